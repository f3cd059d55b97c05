package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.model.pay.UniversalPayMethod
import dialog.TrackedBottomSheetDialog as ActivityDialog
import listener.ViewClickListener
import payment.UniversalPayManager

/**
 * With mode 0, target must be a Subscription2Activity; with any other mode it must be a
 * UniversalPayManager. A wrong type throws ClassCastException.
 */
class PayChooserClickListener(
    @JvmField val target: Any,
    @JvmField val dialog: ActivityDialog,
    @JvmField val mode: Int,
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        when (mode) {
            0 -> {
                val activity = target as Subscription2Activity
                Subscription2Activity.payWithUniversalMethod(activity, UniversalPayMethod.newTinkOff())
                // planId is null when no price list is loaded; selectedIndex must be within the
                // list.
                val planId = activity.viewModel.priceList.value?.get(activity.selectedIndex)?.planId
                universalPayChooserClick(planId, activity.getSceneType(), 0)
                dialog.dismiss()
            }
            else -> {
                val manager = target as UniversalPayManager
                manager.selectMethod(UniversalPayMethod.newTinkOff())
                // This path always logs the first price entry's plan.
                val planId = manager.viewModel.priceList.value?.get(0)?.planId
                universalPayChooserClick(planId, manager.payTypeProvider.invoke().toInt(), 0)
                dialog.dismiss()
            }
        }
    }
}
