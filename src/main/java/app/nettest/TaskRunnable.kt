package app.nettest

import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.boost.ui2.AppSessionStore
import app.boost.ui2.FetchTimeTracker
import app.boost.ui2.MainlandRestriction
import app.boost.ui2.UserInfoManager
import app.core2.ActionHost
import app.log.EventLogger
import app.log.Logger2
import app.netenv.DetailFormatter
import app.subscription.SaveSystemInfoRunnable
import com.appsflyer.internal.AFb1vSDK
import com.sybetro.utils.NativeUtils
import com.melviza.booster.R
import com.melviza.booster.model.log.AppStartUpLog
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.activity.MainActivity
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.utils.NetworkMonitor
import com.google.firebase.messaging.O_2

/**
 * type selects the branch, and target must be the class that branch casts to, or run() throws
 * ClassCastException.
 */
class TaskRunnable(val type: Int, val target: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val scene = target as BaseSpeedTestScene
                // Looper.myQueue() uses the calling thread's queue, so this must run on a Looper
                // thread; the tasks are picked up when that queue goes idle.
                Looper.myQueue().addIdleHandler(TaskIdleHandler(scene, scene.tasks))
            }
            1 -> AFb1vSDK.c(target as AFb1vSDK)
            2 -> {
                val request = target as O_2.a_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + request.a.action + " finishing."
                )
                // The request is completed with null only after the warning is logged.
                request.b.c(null)
            }
            3 -> (target as ActionHost.PendingAction).run()
            4 -> (target as BoostDetailActivity2).boostPanelFragment.binding.lockLayout.setLock(false)
            5 -> {
                val activity = target as MainActivity
                if (NativeUtils.checkDeviceRoot()) {
                    Toast.makeText(activity, R.string.root_warning, Toast.LENGTH_LONG).show()
                }
                UserInfoManager.fetchUserInfo(null, null)
                val tracker = FetchTimeTracker.instance
                if (tracker.pending) {
                    // Details are formatted before the timer is stopped below.
                    val details = DetailFormatter().format(tracker)
                    // Stop the startup timer and read the total cost
                    val timer = tracker.timer
                    // Adds the running span to the total; startTime 0 marks the timer stopped.
                    // With total 300 and elapsed 450, cost is 750 ms.
                    timer.total += timer.elapsed()
                    timer.startTime = 0L
                    val cost = timer.total
                    // A missing key reads as true, so only the first report after install is
                    // tagged first_boot.
                    if (AppSessionStore.getPrefs().getBoolean("is_first_launch", true)) {
                        AppSessionStore.getPrefs().edit().putBoolean("is_first_launch", false).apply()
                        Logger2.log("BOOT", "The first start time:${cost}ms")
                        EventLogger.submit(AppStartUpLog("first_boot", cost, details))
                    } else {
                        Logger2.log("BOOT", "Cold start time:${cost}ms")
                        EventLogger.submit(AppStartUpLog("cold_boot", cost, details))
                    }
                    Logger2.log("BOOT", "Start time details:$details")
                    // Cleared so later runs of this branch do not report startup time again.
                    tracker.pending = false
                }
                activity.intentRouter?.route(activity.intent)
                // Saving system info waits 5000 ms, after routing the launch intent.
                activity.window.decorView.postDelayed(SaveSystemInfoRunnable(), 5000L)
                activity.startupTask = null
            }
            6 -> (target as NetworkMonitor).handler?.handle()
            else -> {
                val activity = target as Subscription2Activity
                if (MainlandRestriction.showMainlandLimitDialog(activity, null, 0)) {
                    Logger2.log("PAY", "pay not available from user guide")
                }
            }
        }
    }
}
