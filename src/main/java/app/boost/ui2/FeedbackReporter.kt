/*
 * Sends feedback text to Sentry as breadcrumbs in the feedback category, and reports throwables as
 * captured exceptions.
 */
package app.boost.ui2

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

object FeedbackReporter {
    @JvmStatic
    fun report(log: String, level: String) {
        Sentry.addBreadcrumb(Breadcrumb().apply {
            category = "feedback"
            message = log
            // Enum valueOf needs the exact constant name, such as "INFO", and throws
            // IllegalArgumentException for any other string.
            this.level = SentryLevel.valueOf(level)
        })
    }

    @JvmStatic
    fun report(throwable: Throwable) {
        Sentry.captureException(throwable)
    }
}
