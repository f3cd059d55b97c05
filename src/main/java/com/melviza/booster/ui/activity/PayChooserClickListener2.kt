package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.model.pay.UniversalPayMethod
import dialog.TrackedBottomSheetDialog as ActivityDialog
import listener.ViewClickListener
import pay.UniversalPayManager

/**
 * With kind 0, target must be a Subscription2Activity. Any other kind requires a
 * UniversalPayManager; a wrong type throws ClassCastException.
 */
class PayChooserClickListener2(val target: Any?, val dialog: ActivityDialog, val kind: Int) : ViewClickListener() {
    override fun onViewClick(view: View) {
        when (kind) {
            0 -> {
                (target as Subscription2Activity).let {
                    Subscription2Activity.payWithUniversalMethod(it, UniversalPayMethod.newBankCard())
                    universalPayChooserClick(
                        it.viewModel.priceList.value?.get(it.selectedIndex)?.planId, it.getSceneType(), 1
                    )
                    dialog.dismiss()
                }
            }

            else -> {
                (target as UniversalPayManager).let {
                    // Bank card is applied before logging, so the log follows the new method.
                    UniversalPayManager.applyPayMethod(it, UniversalPayMethod.newBankCard())
                    universalPayChooserClick(
                        it.viewModel.prices.d()?.get(0)?.getPlanId(), (it.enterSource() as Number).toInt(), 1
                    )
                    dialog.dismiss()
                }
            }
        }
    }
}
