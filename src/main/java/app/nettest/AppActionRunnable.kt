package app.nettest

import android.os.Looper
import android.view.Gravity
import app.gameitem.GameItemState
import com.melviza.booster.ui.widget.SelectServerGroupView
import app.boost.ui2.GameTagViews
import java.io.File

/**
 * type picks both the action and the required class of target; a mismatched target throws
 * ClassCastException.
 */
class AppActionRunnable(val type: Int, val target: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val group = target as BaseSpeedTestScene
                // The scene's queued tasks run one per idle pass of this thread's looper.
                Looper.myQueue().addIdleHandler(IdleTaskHandler(group, group.tasks))
            }

            4 -> {
                // A null array deletes nothing.
                val files = target as Array<File>?
                if (files != null) {
                    for (file in files) {
                        file.deleteRecursively()
                    }
                }
            }

            5 -> {
                target as SelectServerGroupView
                target.expand()
            }

            else -> {
                // Every unlisted type lands here and needs a game row (GameListAdapter posts kind 7
                // once the name is laid out); gravity changes only for RTL layouts.
                with((target as GameItemState).binding.textName) {
                    if (GameTagViews.isLayoutRtl(this)) {
                        gravity = Gravity.RIGHT
                    }
                }
            }
        }
    }
}
