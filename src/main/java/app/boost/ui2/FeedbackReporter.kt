package app.boost.ui2

import io.sentry.Breadcrumb
import io.sentry.C0_2
import io.sentry.SentryLevel

object FeedbackReporter {
    fun report(log: String, level: String) {
        C0_2.b().a(Breadcrumb().apply {
            s = "feedback"
            e = log
            // valueOf needs an exact enum name: "INFO" works, while "info" throws
            // IllegalArgumentException.
            t = SentryLevel.valueOf(level)
        })
    }

    fun reportThrowable(throwable: Throwable) {
        C0_2.b().l(throwable)
    }
}
