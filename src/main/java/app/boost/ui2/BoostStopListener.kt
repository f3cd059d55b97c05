/*
 * When the A/B test result is true, schedules stopping the boost for gameId on the main looper
 * after the configured buffer time, or after 60 minutes when the config gives none.
 */
package app.boost.ui2

import android.os.Handler
import android.os.Looper
import app.callback.ABTestResultCallback
import app.log.Logger2 as AppLogger
import kotlin.time.Duration.Companion.minutes

class BoostStopListener(
    val gameId: String
) : ABTestResultCallback<Any?> {
    override fun onResult(isolate: Any?) {
        if ((isolate as Boolean?)!!) {
            AppSessionStore.loadConfig()
            val delay =
                AppSessionStore.config?.bufferTimeBeforeVpnDisconnect?.toLong() ?: 60.minutes.inWholeMilliseconds
            AppLogger.log("BOOST", "will stop boost after ${delay}ms")
            Handler(Looper.getMainLooper()).postDelayed({ BoostStopper.stopBoostForGame(gameId) }, delay)
        }
    }
}
