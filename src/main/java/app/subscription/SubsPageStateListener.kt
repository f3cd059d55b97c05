/*
 * A status of exactly 0 hides the VIP container (8 is View.GONE). Null or any other value shows it
 * (0 is View.VISIBLE) and logs a page-show event with whether the current plan has a free offer
 * and whether a trial is allowed.
 */
package app.subscription

import com.melviza.booster.model.log.subsPageShowLog
import com.melviza.booster.ui.activity.Subscription2Activity

class SubsPageStateListener(
    val activity: Subscription2Activity
) : Function1<Int?, Unit> {
    override fun invoke(status: Int?) {
        if (status != null && status == 0) {
            activity.binding.vipContainer.root.visibility = 8
            return
        }

        activity.binding.vipContainer.root.visibility = 0
        subsPageShowLog(
            activity.getSceneType(),
            activity.viewModel.getCurrentPlan().findFreeOffer() != null,
            activity.viewModel.getCurrentPlan().isTrialEligible(false),
            activity.getOpId()
        )
    }
}
