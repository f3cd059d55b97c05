/*
 * Runs one of several deferred actions chosen by type, casting target to the class that action
 * needs, so a target of the wrong class throws ClassCastException. Type 0 attaches an
 * IdleTaskHandler for a scene's task queue, 4 unlocks a scroll view, 5 runs main screen startup
 * work, and every other value shows the mainland limit dialog on a subscription screen.
 */
package app.nettest

import android.os.Looper
import android.widget.Toast
import app.boost.ui2.AppSessionStore
import app.boost.ui2.FetchTimeTracker
import app.boost.ui2.MainlandRestriction
import app.boost.ui2.UserInfoManager
import app.log.EventLogger
import app.log.Logger2
import app.subscription.SaveSystemInfoRunnable
import com.sybetro.utils.NativeUtils
import com.melviza.booster.R
import com.melviza.booster.model.log.AppStartUpLog
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.activity.MainActivity
import com.melviza.booster.ui.activity.Subscription2Activity
import common.DebugDump

class TaskRunnable(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val scene = target as BaseSpeedTestScene
                // Looper.myQueue needs a Looper on the running thread; the idle handler is
                // registered on that thread's queue.
                Looper.myQueue().addIdleHandler(IdleTaskHandler(scene, scene.tasks))
            }
            4 -> (target as BoostDetailActivity2).panelFragment.binding.scrollView.lock = false
            5 -> {
                val activity = target as MainActivity
                if (NativeUtils.checkDeviceRoot()) {
                    Toast.makeText(activity, R.string.root_warning, Toast.LENGTH_LONG).show()
                }
                UserInfoManager.fetchUserInfo(null, null)
                val tracker = FetchTimeTracker.instance
                if (tracker.enabled) {
                    val details = DebugDump().dump(tracker)
                    // Stop the startup timer and read the time since AppBootstrap started it;
                    // startTime 0 marks the timer stopped.
                    val timer = tracker.startupTime
                    val cost = timer.captureElapsedSinceStart()
                    timer.startTime = 0L
                    // is_first_launch defaults to true, so the first run reports first_boot and
                    // flips the flag; every later run reports cold_boot.
                    if (AppSessionStore.getPreferences().getBoolean("is_first_launch", true)) {
                        AppSessionStore.getPreferences().edit().putBoolean("is_first_launch", false).apply()
                        Logger2.log("BOOT", "The first start time:${cost}ms")
                        EventLogger.logEvent(AppStartUpLog("first_boot", cost, details))
                    } else {
                        Logger2.log("BOOT", "Cold start time:${cost}ms")
                        EventLogger.logEvent(AppStartUpLog("cold_boot", cost, details))
                    }
                    Logger2.log("BOOT", "Start time details:$details")
                    // Cleared so later runs of this branch do not report startup time again; warm
                    // starts are reported from then on (ForegroundObserver).
                    tracker.enabled = false
                }
                // The launch intent is handed to mainFragment only when it exists; system info is
                // saved 5000 ms later through the decor view.
                activity.mainFragment?.handleIntent(activity.intent)
                activity.window.decorView.postDelayed(SaveSystemInfoRunnable(), 5000L)
            }
            else -> {
                val activity = target as Subscription2Activity
                // The log line is written only when showMainlandLimitDialog returns true.
                if (MainlandRestriction.showMainlandLimitDialog(activity, null, 0)) {
                    Logger2.log("PAY", "pay not available from user guide")
                }
            }
        }
    }
}
