/*
 * Ends an active boost session and reacts to in-app update state on resume. stopBoost posts stop
 * events and, under the BoostManager lock, clears the cached game if it matches the current one.
 * It then flushes and resets DelayMonitor data for that game, stops a speed-test task belonging to
 * it, posts a finished event and saves the game. handleResume2 attaches a listener to the
 * update-info task, picked by versionResult's updateType; if either field is null, nothing is
 * registered.
 */
package app.boost.ui2

import android.database.sqlite.SQLiteDatabaseLockedException
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import app.consent2.AnalyticsConsentListener
import app.log.Logger2 as AppLogger
import app.log.EventLogger
import app.speedtest2.BoostSpeedTestManager
import app.cmp.bridge.ButtonClickAdapter
import app.cmp.bridge.CmpCallbackAdapter
import com.sybetro.model.GameId
import com.melviza.booster.event.CheckVersionResult
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.log.othersLog
import com.melviza.booster.model.log.saveBoostNetworkState2Log
import com.melviza.booster.model.log.saveBoostNetworkStateLog
import events.BoostFinishedEvent
import events.BoostStatusChangedEvent
import events.StopBoostEvent
import app.subscription2.BoostState
import com.google.android.play.core.appupdate.AppUpdateManager

object BoostController {

    /**
     * Read by handleResume2; while null, no update-info listener is registered.
     */
    @JvmField
    var appUpdateManager: AppUpdateManager? = null
    
    @JvmField
    var versionResult: CheckVersionResult? = null

    @JvmStatic
    fun stopBoost(id: GameId?, finishVpn: Boolean) {
        // Nothing happens without a current game. Unless finishVpn is true, the given id must also
        // be boosting, and a null id passes a null remoteId to isBoosting.
        val boostedGame = BoostManager.currentGame() ?: return
        if (!finishVpn && !BoostManager.isBoosting(id?.remoteId)) {
            return
        }

        // These events go out before the cache check below, so they are posted even when that
        // check fails and the rest of the cleanup is skipped.
        org.greenrobot.eventbus.EventBus.getDefault().post(StopBoostEvent(boostedGame.gid))
        org.greenrobot.eventbus.EventBus.getDefault().post(BoostStatusChangedEvent())

        // Holding the BoostManager lock keeps the compare-and-clear of cachedGame and the
        // boostedIds reset together.
        synchronized(BoostManager) {
            if (boostedGame.gid != BoostManager.cachedGame?.gid) {
                AppLogger.warn(
                    "BOOST",
                    "stop boost triggered, but cannot match boosted game, cache id = " +
                        "${BoostManager.cachedGame?.gid}, current id = ${boostedGame.gid}"
                )
                // This return leaves stopBoost entirely, so monitor flushing, speed-test teardown,
                // the finished event and the save are all skipped.
                return
            }
            BoostManager.cachedGame = null
            io.sentry.Sentry.configureScope(AnalyticsConsentListener())
            val boostedIds = BoostManager.boostedIds
            // Notification runs before the clear, so it is handed the still-populated id set.
            BoostManager.notifyBoostChanged(boostedIds, BoostState.INITIAL)
            boostedIds.clear()
        }

        // Monitor data is logged and reset only when it belongs to the game being stopped.
        if (DelayMonitor.boostData?.gid?.remoteId == boostedGame.gid) {
            BoostSpeedTestManager.removeListener(DelayMonitor)
            for (points in listOf(DelayMonitor.primaryPoints, DelayMonitor.dupPoints)) {
                points.clear()
            }
            
            for ((key, overallDelay) in DelayMonitor.delayInfos) {
                // Loss is a float ratio, so 3 lost of 60 gives 0.05, and final_delay is avg plus
                // rearDelay, so 40 + 15 gives 55. A zero total gives NaN or Infinity, not an
                // exception.
                AppLogger.info(
                    "NETWORK",
                    "[front_network_stat] overall, $key" +
                        "min/avg/max = ${overallDelay.min}/${overallDelay.avg}/${overallDelay.max}, " +
                        "loss = ${(1.0f * overallDelay.lossCount / overallDelay.total)}" +
                        "(${overallDelay.lossCount}/${overallDelay.total}), " +
                        "rear_delay = ${overallDelay.rearDelay}, " +
                        "final_delay = ${overallDelay.avg + overallDelay.rearDelay}"
                )
            }

            // Network state is only persisted once more than a minute has passed since the last update
            if (SystemClock.elapsedRealtime() - DelayMonitor.lastUpdateTime > 60000) {
                // The id comes from boostData rather than boostedGame, and the log is skipped if
                // it is null.
                val remoteId = DelayMonitor.boostData?.gid?.remoteId
                if (remoteId != null) {
                    saveBoostNetworkStateLog(remoteId, DelayMonitor.delayInfos.values.toList())
                }
            }
            
            // Each RTT series is saved only when present, all under the stopped game's gid.
            DelayMonitor.singleRtts?.let { saveBoostNetworkState2Log(boostedGame.gid, it) }
            DelayMonitor.dualWifiRtts?.let { saveBoostNetworkState2Log(boostedGame.gid, it) }
            DelayMonitor.dualCellularRtts?.let { saveBoostNetworkState2Log(boostedGame.gid, it) }
            
            val speedStats = DelayMonitor.speedStatistics
            if (speedStats != null) {
                EventLogger.logEvent(
                    othersLog(
                        "BOOST_DETAIL_SPEED_TEST",
                        Pair("gid", boostedGame.gid),
                        Pair("ping", speedStats.avgDelay),
                        Pair("loss", speedStats.lossRate)
                    )
                )
                DelayMonitor.speedStatistics = null
            }
            
            // These resets and the executor shutdown leave DelayMonitor empty. Nulling executor
            // keeps later code from reaching the shut-down instance through this field.
            DelayMonitor.delayInfos.clear()
            DelayMonitor.singleRtts = null
            DelayMonitor.dualWifiRtts = null
            DelayMonitor.dualCellularRtts = null
            DelayMonitor.lastUpdateTime = 0L
            DelayMonitor.executor?.shutdown()
            DelayMonitor.executor = null
        }

        // This listener is removed whenever an instance exists, whichever game it was tracking.
        val trafficIdentify = TrafficIdentifyState.instance
        if (trafficIdentify != null) {
            BoostSpeedTestManager.removeListener(trafficIdentify.speedTestListener)
        }

        val listenersById = BoostSpeedTestManager.listenersById
        val currentTaskInfo = BoostSpeedTestManager.currentTaskInfo
        
        // The tester is stopped and all four task caches are cleared only when the running
        // speed-test task belongs to the stopped game.
        if (currentTaskInfo?.id == boostedGame.gid) {
            BoostSpeedTestManager.speedTester?.apply {
                this.running = false
                this.stopReceivers()
            }
            BoostSpeedTestManager.speedTester = null
            BoostSpeedTestManager.currentTaskInfo = null
            
            val caches = listOf(
                BoostSpeedTestManager.boostedTaskCache,
                BoostSpeedTestManager.dupIngressTaskCache,
                BoostSpeedTestManager.mockDirectTaskCache,
                BoostSpeedTestManager.mockBoostTaskCache
            )
            for (cache in caches) {
                cache.clear()
            }
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(BoostFinishedEvent())
        
        try {
            // Saving comes last. A locked database is printed and reported but not rethrown, while
            // other exceptions propagate.
            BoostManager.saveGame(boostedGame)
        } catch (e: SQLiteDatabaseLockedException) {
            e.printStackTrace()
            FeedbackReporter.report(e)
        }
    }

    @JvmStatic
    fun handleResume2(activity: FragmentActivity) {
        AppLogger.info("OTHERS", "InAppUpdate handleResume() called")
        
        try {
            val currentVersionResult = versionResult
            // An updateType of 1 hands the update info to UpdateWindowShowHandler and 0 hands it
            // to the connection handler; any other value registers nothing.
            if (currentVersionResult != null && currentVersionResult.updateType == 1) {
                appUpdateManager?.appUpdateInfo?.addOnSuccessListener(CmpCallbackAdapter(UpdateWindowShowHandler(activity)))
            } else if (currentVersionResult != null && currentVersionResult.updateType == 0) {
                appUpdateManager?.appUpdateInfo?.addOnSuccessListener(ButtonClickAdapter(ConnectionEventHandler.instance))
            }
        } catch (e: Throwable) {
            // Any throwable here is reported rather than allowed to escape resume handling.
            FeedbackReporter.report(e)
        }
    }

    @JvmStatic
    fun onBoostError(error: BoostErrorCode) {
    }
}
