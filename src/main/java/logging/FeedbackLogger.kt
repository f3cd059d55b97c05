package logging

import app.log.Logger2

/**
 * The feedback client's log: its lines go to the app log at debug level.
 */
object FeedbackLogger {
    @JvmStatic
    fun debug(tag: String, msg: String) = Logger2.debug(tag, msg)
}
