package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.model.pay.UniversalPayMethod
import dialog.TrackedBottomSheetDialog as ActivityDialog
import listener.ViewClickListener

/**
 * The bank-card row of the pay chooser sheet: target is the Subscription2Activity that opened the
 * sheet. Kind 0 logs the selected plan; any other kind (the universal-pay chooser, whose manager is
 * the page itself) logs the first price entry's plan.
 */
class PayChooserClickListener2(val target: Any?, val dialog: ActivityDialog, val kind: Int) : ViewClickListener() {
    override fun onViewClick(view: View) {
        val activity = target as Subscription2Activity
        Subscription2Activity.payWithUniversalMethod(activity, UniversalPayMethod.newBankCard())
        val index = if (kind == 0) activity.selectedIndex else 0
        universalPayChooserClick(
            activity.viewModel.priceList.value?.getOrNull(index)?.planId, activity.getSceneType(), 1
        )
        dialog.dismiss()
    }
}
