package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.model.pay.UniversalPayMethod
import dialog.TrackedBottomSheetDialog as ActivityDialog
import listener.ViewClickListener

/**
 * The TinkOff row of the pay chooser sheet: target is the Subscription2Activity that opened the
 * sheet. Mode 0 logs the selected plan; any other mode (the universal-pay chooser, whose manager
 * is the page itself) logs the first price entry's plan.
 */
class PayChooserClickListener(
    @JvmField val target: Any,
    @JvmField val dialog: ActivityDialog,
    @JvmField val mode: Int,
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        val activity = target as Subscription2Activity
        Subscription2Activity.payWithUniversalMethod(activity, UniversalPayMethod.newTinkOff())
        // planId is null when no price list is loaded.
        val index = if (mode == 0) activity.selectedIndex else 0
        val planId = activity.viewModel.priceList.value?.getOrNull(index)?.planId
        universalPayChooserClick(planId, activity.getSceneType(), 0)
        dialog.dismiss()
    }
}
