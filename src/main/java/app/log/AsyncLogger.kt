/*
 * Base for loggers that write on their own background thread. write may echo to logcat and then
 * posts the text as message 0 to a LogWriteHandler running on a lazily started HandlerThread named
 * after the logger; subclasses supply the file and the formatting.
 */
package app.log

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.io.File

abstract class AsyncLogger(val name: String) {

    val thread = lazy {
        HandlerThread(name).apply {
            start()
        }
    }
    @JvmField
    var enabled = false
    val handler: Handler by lazy {
        LogWriteHandler(this, thread.value.looper)
    }
    val H: Handler get() = handler

    open fun format(log: String): String = log

    public abstract fun getLogFile(): File?

    public fun write(log: String) {
        if (!LogRuntime.enabled) {
            Companion.logChunked(thread.value.name, log)
        }
        H.sendMessage(H.obtainMessage(0, log))
    }

    abstract fun processMessage(data: Any?)

    companion object {
        // Text over 4000 characters is split at line breaks, but a single line longer than that is
        // still logged in one call.
        fun logChunked(tag: String, log: String) {
            if (log.length > 4000) {
                log.lines().forEach {
                    Log.d(tag, it)
                }
            } else {
                Log.d(tag, log)
            }
        }
    }
}
