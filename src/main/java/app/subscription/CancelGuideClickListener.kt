package app.subscription

import android.app.Dialog
import android.view.View
import app.net2.findPriceIndex
import app.system.DialogUtils
import app.boost.ui2.LogParams
import listener.ViewClickListener
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.Subscription2Activity

class CancelGuideClickListener(private val activity: Subscription2Activity, private val dialog: Dialog) : ViewClickListener() {
    override fun onViewClick(v: View) {
        saveOthersLog(
            "SUBS_CANCELGUIDE_CLICK",
            "enter_source" to activity.getSceneType(),
            LogParams.vipParam(),
            activity.purchaseCancelGuide?.dialog?.id?.let {
                "window_id" to it
            }
        )
        // The scene extra is set before buyItem reads the intent.
        activity.intent?.putExtra("scene", 100023)
        if (DialogUtils.isDialogContextAlive(dialog)) {
            dialog.dismiss()
        }
        val priceList = activity.viewModel.priceList.value
        // If there is no price list or the index is negative, selectedIndex stays as it was.
        // buyItem runs in every case.
        val index = priceList?.let { priceList.findPriceIndex(activity.purchaseCancelGuide?.dialog?.productType) }
        index?.takeIf { it >= 0 }?.let { activity.selectedIndex = it }
        activity.buyItem()
    }

}
