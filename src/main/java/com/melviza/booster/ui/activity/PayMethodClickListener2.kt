/*
 * Handles a tap on the TinkOff option in a payment chooser sheet. It starts a universal payment on
 * the Subscription2Activity and logs the tap as chooser button 0, then dismisses the sheet. The
 * two modes differ only in which price entry supplies the logged plan id.
 */
package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.model.pay.UniversalPayMethod
import dialog.TrackedBottomSheetDialog as CompactBottomSheetDialog
import listener.ViewClickListener

/**
 * The target is the Subscription2Activity that opened the sheet: mode 0 logs its selected plan,
 * any other mode (the universal-pay chooser) the first price entry's plan.
 */
class PayMethodClickListener2(
    private val target: Any,
    private val dialog: CompactBottomSheetDialog,
    private val mode: Int,
) : ViewClickListener() {
    override fun onViewClick(view: View) {
        when (mode) {
            0 -> run {
                // A new TinkOff method object is built on each click.
                val tinkOff = UniversalPayMethod.newTinkOff()
                val activity = target as Subscription2Activity
                Subscription2Activity.payWithUniversalMethod(activity, tinkOff)
                val planId =
                    activity.viewModel.priceList.value?.get(activity.selectedIndex)?.planId
                universalPayChooserClick(
                    planId,
                    activity.getSceneType(),
                    0
                )
                // The sheet closes only after the payment start and the log call.
                dialog.dismiss()
            }
            else -> run {
                val tinkOff = UniversalPayMethod.newTinkOff()
                val universalPayFlow = target as Subscription2Activity
                Subscription2Activity.payWithUniversalMethod(universalPayFlow, tinkOff)
                // This mode always logs the first price entry's plan, whatever entry is selected.
                val planId = universalPayFlow.viewModel.priceList.value?.get(
                    0
                )?.planId
                universalPayChooserClick(
                    planId,
                    universalPayFlow.getSceneType(),
                    0
                )
                dialog.dismiss()
            }
        }
    }
}
