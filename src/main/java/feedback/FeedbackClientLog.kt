package feedback

import app.log.Logger2

private const val TAG = "Feedback"

/** The feedback client's debug log; the message is built only when debug lines are kept. */
internal object logger {
    inline fun d(message: () -> String) {
        if (Logger2.instance.enabled) Logger2.debug(TAG, message())
    }
}

/** The feedback page bridge's log, in the app log. */
internal object FbLog {
    fun i(tag: String, msg: String) = Logger2.info(tag, msg)

    fun w(error: Throwable) = Logger2.warn(TAG, error.toString())

    fun e(msg: String) = Logger2.error(TAG, msg)

    fun e(error: Throwable?) = Logger2.error(TAG, error.toString())
}
