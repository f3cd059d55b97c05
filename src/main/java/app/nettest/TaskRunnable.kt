package app.nettest

import android.os.Looper
import app.boost.ui2.MainlandRestriction
import app.log.Logger2
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.activity.Subscription2Activity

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
                Looper.myQueue().addIdleHandler(IdleTaskHandler(scene, scene.tasks))
            }
            4 -> (target as BoostDetailActivity2).panelFragment.binding.scrollView.lock = false
            else -> {
                val activity = target as Subscription2Activity
                if (MainlandRestriction.showMainlandLimitDialog(activity, null, 0)) {
                    Logger2.log("PAY", "pay not available from user guide")
                }
            }
        }
    }
}
