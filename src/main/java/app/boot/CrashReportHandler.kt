/*
 * Handles uncaught exceptions by recording the crash time and logging the full stack trace as a
 * string. It then forwards to the wrapped handler; when that handler is null, nothing runs
 * afterwards.
 */
package app.boot

import app.boost.ui2.AppUtils2
import app.log.Logger2
import app.system.AppContextHolder
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Logs uncaught exceptions before passing them to the previous handler.
 */
class CrashReportHandler(val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        AppUtils2.recordCrashTime(AppContextHolder.getContext())
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        ex.printStackTrace(pw)
        Logger2.info("BOOT", sw.toString())
        defaultHandler?.uncaughtException(thread, ex)
    }
}
