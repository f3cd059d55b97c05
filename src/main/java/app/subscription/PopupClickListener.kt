/*
 * Click listener with two modes chosen by type, and owner and extra are cast to match the mode.
 * Type 0 needs a CloseAction and an LtoPopupHelper; any other type needs a Subscription2Activity
 * and a TrackedBottomSheetDialog. A mismatched pairing throws ClassCastException on the first
 * click.
 */
package app.subscription

import com.melviza.booster.model.pay.UniversalPayMethod
import android.view.View
import com.melviza.booster.model.log.universalPayChooserClick
import com.melviza.booster.ui.activity.Subscription2Activity
import dialog.TrackedBottomSheetDialog
import listener.ViewClickListener

class PopupClickListener(
    val type: Int,
    val owner: Any,
    val extra: Any
) : ViewClickListener() {
    /**
     * Type 0 closes the LTO popup and needs a CloseAction and an LtoPopupHelper. Any other type
     * opens the bank card channel.
     */
    override fun onViewClick(view: View) {
        when (this.type) {
            0 -> {
                val action = this.owner as CloseAction
                action.invoke()
                val helper = this.extra as LtoPopupHelper
                val countDownTimer = helper.countDownTimer
                // The timer is null when no countdown was started, and then nothing is cancelled.
                countDownTimer?.cancel()
                helper.logPopupClick("lto_popup_close")
            }
            else -> {
                val activity = this.owner as Subscription2Activity
                Subscription2Activity.payWithUniversalMethod(activity, UniversalPayMethod.newBankCard())
                val item = activity.subscriptionVm.priceList.value?.get(activity.selectedIndex)
                // Logged with the selected plan's id, which is null if the price list is not
                // loaded, and with a fixed value of 1.
                universalPayChooserClick(item?.planId, activity.getSceneType(), 1)
                val dialog = this.extra as TrackedBottomSheetDialog
                // The chooser sheet closes only after the bank card payment has been started and
                // logged.
                dialog.dismiss()
            }
        }
    }
}
