package app.crash

import app.sentry.SentryInitAction
import com.melviza.booster.core.GbApplication
import kotlinx.coroutines.CoroutineScope

/**
 * Runs off the main thread at start: brings up crash reporting once the user has seen the
 * agreement.
 */
class CrashStartupTask(private val application: GbApplication) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SentryInitAction(application).initSentry()
    }
}
