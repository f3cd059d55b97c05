/*
 * Runs after an attempt to recover the user before buying. On success it creates the order, and
 * CreateOrderCallback takes over the still-open loading dialog. On failure it logs a store-start
 * event with code 1002, closes the dialog, and shows a failure toast.
 */
package app.boost.ui2

import androidx.appcompat.app.AppCompatActivity
import app.log.Logger2 as AppLogger
import app.subscription2.Subscription2ViewModel
import com.android.billingclient.api.ProductDetails
import com.melviza.booster.R
import com.melviza.booster.model.log.subsStoreStartLog
import dialog.LoadingDialog

class SubsRecoverCallback(
    private val activity: AppCompatActivity,
    private val viewModel: Subscription2ViewModel,
    private val productDetails: ProductDetails,
    private val offer: ProductDetails.SubscriptionOfferDetails,
    private val loadingDialog: LoadingDialog,
    private val freeTrialAvailable: Boolean,
    private val errorMsg: String?
) : (Boolean, String?, String?) -> Unit {

    override fun invoke(success: Boolean, status: String?, message: String?) {
        if (success) {
            // The loading dialog is not dismissed here; it is handed to CreateOrderCallback along
            // with the offer and trial flag.
            viewModel.createOrder(productDetails, offer, CreateOrderCallback(loadingDialog, viewModel, activity, productDetails, offer, freeTrialAvailable))
        } else {
            AppLogger.w("PAY", "SubsBillingFlow recover user failed, status:$status[$message]")
            val sceneId = SubsBillingFlow.sceneIdProvider.invoke()
            // The message joins both texts, for example errorMsg "recover" and message "timeout"
            // give "recover[timeout]"; a null part prints as "null".
            subsStoreStartLog(sceneId, SubsBillingFlow.basePlanIdProvider(), 1002, "$errorMsg[$message]", "")
            loadingDialog.dismiss()
            ToastUtils.showToast(R.string.subs_subscription_failed)
        }
    }
}
