package app.boost.ui2

import android.util.Log
import io.sentry.Sentry

/**
 * Sends caught exceptions to the crash reporting service, and keeps a trace in the log.
 */
object CrashReporter {

    private const val TAG = "CrashReporter"

    @JvmStatic
    fun report(throwable: Throwable) {
        Log.w(TAG, "reported", throwable)
        Sentry.captureException(throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        report(throwable)
    }
}
