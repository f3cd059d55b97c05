package app.ui.action

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.N_2
import app.function.CallbackFunction
import app.ui.gamelist.BannerAdapter
import app.boost.ui2.GameTagViews
import app.utils.PendingTask
import com.facebook.login.DeviceAuthDialog
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.ui.fragment.BoostPanelFragment
import com.google.android.material.textfield.c_2
import dialog.MergeGameSelectDialog
import io.sentry.SentryOptions

class RunnableActionTask(
    val mode: Int,
    val target: Any?
) : Runnable {
    /**
     * Stores the function as mode 1, so run() invokes it.
     */
    constructor(function: Function0<*>) : this(1, function as CallbackFunction)

    /**
     * Only the flag array is kept. run() sets its first element to false, and the other arguments
     * are not stored.
     */
    constructor(flag: BooleanArray, task: PendingTask, start: Long, end: Long) : this(3, flag)

    override fun run() {
        when (mode) {
            0 -> (target as c_2).t(true)

            1 -> (target as Function0<*>).invoke()

            2 -> (target as N_2).c(false)

            // Throws if the array is empty.
            3 -> (target as BooleanArray)[0] = false

            4 -> {
                val options = target as SentryOptions
                // Each registered observer receives every current option value in one pass.
                for (observer in options.optionsObservers) {
                    observer.setRelease(options.release)
                    observer.setProguardUuid(options.proguardUuid)
                    observer.setSdkVersion(options.sdkVersion)
                    observer.setDist(options.dist)
                    observer.setEnvironment(options.environment)
                    observer.setTags(options.tags)
                }
            }

            5 -> (target as DeviceAuthDialog).t()

            6 -> {
                val act = target as Subscription2Activity
                act.binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }

            7 -> {
                val banner = target as BannerAdapter.BannerViewHolder
                // In right-to-left layouts the name is right-aligned. In left-to-right layouts the
                // gravity is left as it is.
                if (GameTagViews.isLayoutRtl(banner.binding.tvGameName)) {
                    banner.binding.tvGameName.gravity = Gravity.RIGHT
                }
            }

            8 -> {
                val binding = (target as MergeGameSelectDialog.GameAdapter.GameOptionItem).binding
                if (GameTagViews.isLayoutRtl(binding.tvName)) {
                    // Right alignment is combined with vertical centering rather than replacing
                    // it.
                    binding.tvName.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                }
            }
            else -> {
                val frag = target as BoostPanelFragment
                frag.binding.statusPanel.statusView.visibility = View.VISIBLE
            }
        }
    }
}
