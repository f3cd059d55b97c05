package utils

import io.sentry.Sentry
import io.sentry.SentryLevel

/**
 * Reports subscription payment errors (codes 1000 to 1005) to crash reporting, so each failure
 * kind is counted there.
 */
object PayErrorCounter {
    @JvmStatic
    fun record(code: Int) {
        Sentry.captureMessage("subscription pay error $code", SentryLevel.ERROR)
    }
}
