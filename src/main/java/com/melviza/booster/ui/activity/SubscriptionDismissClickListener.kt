/*
 * Closes the universal-pay chooser sheet and logs the close as chooser button 4, together with the
 * activity's current plan id and scene type.
 */
package com.melviza.booster.ui.activity

import android.view.View
import dialog.TrackedBottomSheetDialog as CompactBottomSheetDialog
import listener.ViewClickListener
import com.melviza.booster.model.log.universalPayChooserClick

class SubscriptionDismissClickListener(
    private val activity: Subscription2Activity, private val dialog: CompactBottomSheetDialog
) : ViewClickListener() {
    /**
     * Dismisses the sheet, then logs chooser button 4 with the selected plan.
     */
    override fun onViewClick(view: View) {
        dialog.dismiss()
        // The plan id comes from getCurrentPlanId, not from indexing the price list.
        universalPayChooserClick(activity.getCurrentPlanId(), activity.getSceneType(), 4)
    }
}
