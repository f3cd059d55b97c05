package app.boot

import android.os.MessageQueue
import app.log.EventLogger
import app.log.LogRuntime

/**
 * Requests a log upload once the message queue is idle.
 */
class IdleUploadHandler: MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        // request an upload when uploading is allowed
        val uploader = EventLogger.instance
        if (LogRuntime.canUpload()) {
            uploader.handler.sendMessage(uploader.handler.obtainMessage(1, null))
        }
        // Returning false drops this handler after one run. ActivityTracker adds a fresh one on
        // each resume.
        return false
    }
}
