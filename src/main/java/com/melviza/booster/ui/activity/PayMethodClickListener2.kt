package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.model.pay.UniversalPayMethod
import app.boost.dialogs.CompactBottomSheetDialog
import listener.ViewClickListener
import app.monitor.UniversalPayFlow

/**
 * Mode 0 expects a Subscription2Activity target; any other mode expects a UniversalPayFlow.
 */
class PayMethodClickListener2(
    private val target: Any,
    private val dialog: CompactBottomSheetDialog,
    private val mode: Int,
) : ViewClickListener() {
    override fun onViewClick(view: View) {
        when (mode) {
            // Pays with TinkOff, then logs the plan at selectedIndex. planId is null while prices
            // are not loaded.
            0 -> run {
                val tinkOff = UniversalPayMethod.newTinkOff()
                val activity = target as Subscription2Activity
                activity.payWithUniversalMethod(tinkOff)
                val planId =
                    activity.payViewModel.subsPrices.value?.get(activity.selectedIndex)?.planId
                universalPayChooserClick(
                    planId,
                    activity.getSourceType(),
                    0
                )
                // The sheet closes only after the payment call and the log.
                dialog.dismiss()
            }
            else -> run {
                val tinkOff = UniversalPayMethod.newTinkOff()
                val universalPayFlow = target as UniversalPayFlow
                universalPayFlow.payWithMethod(tinkOff)
                // The plan id always comes from the first price, whatever plan is selected.
                val planId = universalPayFlow.viewModel.subsPrices.value?.get(
                    0
                )?.planId
                universalPayChooserClick(
                    planId,
                    universalPayFlow.enterSourceProvider(),
                    0
                )
                dialog.dismiss()
            }
        }
    }
}
