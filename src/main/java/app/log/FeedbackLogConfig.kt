/*
 * Holds feedback-log settings: directory, header provider and info, warning and error handlers. By
 * default it limits app and boost logs to 2 files each and each file to 2,097,152 bytes.
 */
package app.log

import app.install.ErrorHandler
import app.install.HeaderProvider
import app.install.InfoHandler
import app.install.WarningHandler

data class FeedbackLogConfig(
    val dir: String,
    val uploadHeaders: HeaderProvider,
    val handleInfo: InfoHandler,
    val handleWarning: WarningHandler,
    val handleError: ErrorHandler,
    val appLogFileCountLimit: Int = 2,
    val boostFileCountLimit: Int = 2,
    val fileSizeLimit: Long = 2 * 1024 * 1024,
)
