package feedback

import java.io.File

/**
 * FeedbackLogFile's pair plus url; equality compares all three fields.
 */
data class FeedbackUploadFile(
    val file: File,
    val showName: String,
    val url: String
)
