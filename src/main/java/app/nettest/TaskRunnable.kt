package app.nettest

import android.os.Looper
import com.melviza.booster.ui.activity.BoostDetailActivity2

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
        }
    }
}
