/*
 * Pays through the Tinkoff universal method, logs a chooser click with the selected plan id and
 * action 0, then closes the chooser.
 */
package app.subscription

import com.melviza.booster.model.pay.UniversalPayMethod
import android.view.View
import dialog.TrackedBottomSheetDialog
import listener.ViewClickListener
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.ui.activity.Subscription2Activity

internal class TinkoffPayClickListener(private val activity: Subscription2Activity, private val dialog: TrackedBottomSheetDialog) : ViewClickListener() {
    override fun onViewClick(v: View) {
        // Payment starts before logging and dismissal.
        Subscription2Activity.payWithUniversalMethod(activity, UniversalPayMethod.newTinkOff())
        // planId is null while the price list is unloaded; once loaded, selectedIndex must lie
        // inside it.
        val planId = activity.subscriptionVm.priceList.value?.let {
            it[activity.selectedIndex]
        }?.planId
        universalPayChooserClick(planId, activity.getSceneType(), 0)
        dialog.dismiss()
    }
}
