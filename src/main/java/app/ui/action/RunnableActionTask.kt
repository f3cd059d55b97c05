/*
 * Runs one deferred action chosen by mode, and the one-argument constructor wraps a Kotlin
 * function as mode 1.
 */
package app.ui.action

import android.view.Gravity
import android.view.View
import app.ui.gamelist.BannerAdapter
import app.boost.ui2.GameTagViews
import com.melviza.booster.ui.activity.Subscription2Activity

class RunnableActionTask(
    val mode: Int,
    val target: Any?
) : Runnable {
    constructor(function: Function0<*>) : this(1, function)

    override fun run() {
        // Modes with no branch here, such as 0, 2, 4 or 5, do nothing when run.
        when (mode) {
            1 -> (target as Function0<*>).invoke()

            // Clears the first flag in a shared array, so the array needs at least one element.
            3 -> (target as BooleanArray)[0] = false

            6 -> {
                val act = target as Subscription2Activity
                act.binding.svSubsRect.fullScroll(View.FOCUS_DOWN)
            }

            7 -> {
                val banner = target as BannerAdapter.BannerViewHolder
                if (GameTagViews.isLayoutRtl(banner.binding.tvGameName)) {
                    banner.binding.tvGameName.gravity = Gravity.RIGHT
                }
            }
        }
    }
}
