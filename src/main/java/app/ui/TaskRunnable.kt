/*
 * Runs one small UI step chosen by action, usually posted to run later. The step can show a
 * progress bar, reveal the search views, right-align a server tag in right-to-left layouts, force
 * the boost state to boosted after a divider failure, check a feedback token or refresh a tooltip.
 * Any other code passes target, as a Context, to a UiActionRunnable with code 12 on a new executor
 * with at most one thread.
 */
package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import app.boost.ui.BoostFragment
import app.boost.ui.MainFragment
import app.boost.ui2.BoostController
import app.boost.ui2.GameTagViews
import app.nettest.UiActionRunnable
import app.subscription2.BoostState
import app.ui.gamelist.GameLeaderboardAdapter
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.ui.activity.SearchGameActivity
import com.melviza.booster.utils.ViewTooltip
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * action selects the branch, and target must match the type that branch casts to. Any value
 * outside 5 to 12 falls to the last branch.
 */
class TaskRunnable(
    val action: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        when (action) {
            5 -> {
                val progressBar = target as ContentLoadingProgressBar
                System.currentTimeMillis()
                progressBar.visibility = View.VISIBLE
            }

            8 -> {
                val activity = target as SearchGameActivity
                // Only an auto-search screen is revealed; alpha 1 makes both views fully opaque.
                if (activity.autoSearch) {
                    activity.binding.editSearch.isVisible = true
                    activity.binding.textTitle.isVisible = true
                    activity.binding.editSearch.alpha = 1f
                    activity.binding.textTitle.alpha = 1f
                }
            }

            9 -> {
                val holder = target as GameLeaderboardAdapter.GameViewHolder
                // Right alignment applies only when the tag's layout is right-to-left.
                if (GameTagViews.isLayoutRtl(holder.part.serverTag)) {
                    holder.part.serverTag.setGravity(Gravity.RIGHT)
                }
            }

            10 -> {
                val listener = target as BoostFragment.BoostListener
                // The fragment is held weakly; nothing happens if it is gone, detached or its
                // activity is finishing.
                listener.fragmentRef.get()?.let { fragment ->
                    if (fragment.isAdded && !fragment.requireActivity().isFinishing) {
                        BoostController.onBoostError(ErrorCodeManager.RUN_DIVIDER_FAILED)
                        // Writes the state only if it differs, so an already boosted state is not
                        // set again.
                        if (fragment.viewModel.state.value != BoostState.BOOSTED) {
                            fragment.viewModel.state.value = BoostState.BOOSTED
                        }
                    }
                }
            }

            11 -> {
                (target as MainFragment).checkFeedbackToken()
            }

            12 -> {
                (target as ViewTooltip.TooltipView).update()
            }

            else -> {
                // With no core threads and a zero keep-alive, the single worker thread ends once
                // the queue is empty.
                val executor = ThreadPoolExecutor(
                    0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()
                )
                executor.execute(UiActionRunnable(12, target as Context))
            }
        }
    }
}
