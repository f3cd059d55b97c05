/*
 * Receives the outcome of restoring the user after the server asked for recovery during order
 * creation. On success it creates the order again with a new CreateOrderResultCallback that
 * carries the same product, offer, dialog and settings, so another recover-user reply would start
 * a further round. On failure it logs code 1002 and shows a failure toast.
 */
package app.subscription

import app.boost.ui2.ToastUtils
import app.log.Logger2 as Logger
import com.melviza.booster.R
import com.melviza.booster.model.log.subsStoreStartLog
import com.melviza.booster.ui.activity.Subscription2Activity
import dialog.LoadingDialog
import com.android.billingclient.api.ProductDetails

class RecoverUserCallback(private val activity: Subscription2Activity, private val product: ProductDetails, private val offer: ProductDetails.SubscriptionOfferDetails,
    private val loadingDialog: LoadingDialog, private val subsType: Int, private val forceShow: Boolean, private val errorMessage: String): Function3<Boolean, String?, String?, Unit> {
    override fun invoke(isSuccess: Boolean, status: String?, message: String?) {
        if (isSuccess) {
            activity.subscriptionVm.createOrder(product, offer, CreateOrderResultCallback(loadingDialog, activity, product, offer, subsType, forceShow))
        } else {
            Logger.error("PAY", "recover user failed, status:$status[$message]")
            // The reason joins both messages; for example, an original message "busy" with a null
            // recovery message becomes "busy[null]".
            subsStoreStartLog(activity.getSceneType(), activity.getCurrentPlanId(), 1002,
                errorMessage + "[" + message +"]", activity.getOpId())
            loadingDialog.dismiss()
            ToastUtils.showToast(R.string.subs_subscription_failed)
        }
    }
}
