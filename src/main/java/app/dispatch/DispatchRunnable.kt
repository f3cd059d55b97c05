package app.dispatch

import app.boost.ui2.ImageUploadCallback
import app.log.EventLogger
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogCancelClickLog

// Runs one of several small deferred tasks, selected by kind, on the given target and payload.
class DispatchRunnable(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : Runnable {
    /**
     * Each kind casts target and payload to fixed types, so a mismatched pair throws
     * ClassCastException at run time rather than being skipped.
     */
    override fun run() {
        when (kind) {
            3 -> {
                // The callback gets code -1 and the exception message, empty when it has none.
                val message = (payload as Exception).message.orEmpty()
                (target as ImageUploadCallback).onUploadError(-1, message)
            }
            else -> {
                // Every other kind, negatives included, lands here and is treated as the error-dialog
                // cancel log (GbGeneralDialog's cancel action is kind 11).
                val game = payload as Game
                EventLogger.logEvent(ErrorCodeDialogCancelClickLog(target as BoostErrorCode, game.gid))
            }
        }
    }
}
