package app.subscription

import android.view.View
import dialog.TrackedBottomSheetDialog
import listener.ViewClickListener
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.ui.activity.Subscription2Activity

internal class TinkoffPayClickListener(private val activity: Subscription2Activity, private val dialog: TrackedBottomSheetDialog) : ViewClickListener() {
    override fun onViewClick(v: View) {
        Subscription2Activity.payWith(activity, "TINKOFF_PAY")
        // planId is null while the price list has no value. The click is still logged, with action
        // 0.
        val planId = activity.viewModel.priceList.value?.let {
            it[activity.selectedIndex]
        }?.planId
        universalPayChooserClick(planId, activity.enterSource, 0)
        dialog.dismiss()
    }
}
