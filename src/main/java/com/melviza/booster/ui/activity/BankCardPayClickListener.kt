/*
 * Handles a tap on the bank-card option of a payment chooser bottom sheet. It starts a bank-card
 * payment through Subscription2Activity, then logs the chooser click with a plan id, the scene
 * type and method code 1, and finally dismisses the sheet.
 */
package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.model.pay.UniversalPayMethod
import dialog.TrackedBottomSheetDialog as CompactBottomSheetDialog
import listener.ViewClickListener

class BankCardPayClickListener(private val activity: Any, private val bottomSheetDialog: CompactBottomSheetDialog, private val alphaBottomSheetType: Int) : ViewClickListener() {
    override fun onViewClick(p0: View) {
        // Either type requires the host to be a Subscription2Activity (type 0 logs the selected
        // plan, any other type the first price entry); another host throws ClassCastException.
        when(alphaBottomSheetType) {
            0 -> {
                (activity as Subscription2Activity).let {
                    Subscription2Activity.payWithUniversalMethod(it, UniversalPayMethod.newBankCard())
                    // Uses the plan at the activity's current selection; a null price list logs a
                    // null plan id.
                    val subscription = it.viewModel.priceList.value?.get(it.selectedIndex)
                    universalPayChooserClick(subscription?.planId, it.getSceneType(), 1)
                    bottomSheetDialog.dismiss()
                }
            }
            else -> {
                (activity as Subscription2Activity).let {
                    Subscription2Activity.payWithUniversalMethod(it, UniversalPayMethod.newBankCard())
                    // Uses the first price entry whatever the selection is; a null price list logs
                    // a null plan id.
                    val subscription = it.viewModel.priceList.value?.get(0)
                    universalPayChooserClick(subscription?.planId, it.getSceneType(), 1)
                    bottomSheetDialog.dismiss()
                }
            }
        }
    }
}
