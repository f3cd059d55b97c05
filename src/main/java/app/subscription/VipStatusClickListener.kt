/*
 * On click, shows a loading dialog and asks the view model for the pay result; the nested callback
 * dismisses the dialog and refreshes the subscription UI only when the user is VIP.
 */
package app.subscription

import android.view.View
import listener.ViewClickListener
import com.melviza.booster.ui.activity.Subscription2Activity
import dialog.LoadingDialog

class VipStatusClickListener(private val activity: Subscription2Activity): ViewClickListener() {
    class VipStatusCallback(private val activity: Subscription2Activity, private val dialog: LoadingDialog) : Function1<Boolean, Unit> {
        override fun invoke(isVip: Boolean) {
            dialog.dismiss()
            if (isVip) {
                with(Subscription2Activity) { activity.updateSubsUi() }
            }
        }

    }
    override fun onViewClick(view: View) {
        // A new dialog is made per click and is dismissed only by its callback.
        val dialog = LoadingDialog(activity)
        dialog.show()
        activity.subscriptionVm.observePayResult(VipStatusCallback(activity, dialog))
    }
}
