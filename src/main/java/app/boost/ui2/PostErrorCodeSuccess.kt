package app.boost.ui2

import files.FileDeleter
import app.log.Logger2 as AppLogger
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class PostErrorCodeSuccess(private val callback: (String) -> Unit) : Lambda<Unit>(1), (JSONObject) -> Unit {
    /**
     * The server's answer reaches the caller as its JSON text.
     */
    override fun invoke(p1: JSONObject) {
        AppLogger.logInfo("OTHERS", "postErrorCode success: $p1")
        // Keep only the last file of each list
        FeedbackHelper.logFiles?.let { entries ->
            for (entry in entries) {
                // A list of three files keeps only its third; one-file lists lose nothing.
                entry.value.forEachIndexed { index, file ->
                    if (index < entry.value.size - 1) {
                        FileDeleter.delete(file)
                    }
                }
            }
        }
        // Cleared so a later report does not delete from these lists again.
        FeedbackHelper.logFiles = null

        callback(p1.toString())
    }
}
