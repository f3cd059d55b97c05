/*
 * Starts Sentry error reporting for the application, with CallbackAdapter setting its options, but
 * only once the user agreement has been displayed.
 */
package app.sentry

import app.boost.ui2.AppSessionStore
import app.log.Logger2
import app.tasks.CallbackAdapter
import com.melviza.booster.core.GbApplication
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid

class SentryInitAction(private val application: GbApplication) {
    suspend fun initSentry() {
        // Returns without initializing, so a later call can still start Sentry.
        if (!AppSessionStore.hasDisplayedAgreement()) {
            return
        }

        Logger2.log("BOOT", "Initialize Sentry")


        SentryAndroid.init(application, AndroidLogger()) { options -> CallbackAdapter(application).configure(options) }
    }
}
