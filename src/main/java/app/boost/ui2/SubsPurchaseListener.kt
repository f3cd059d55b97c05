/*
 * Reacts to the outcome of a subscription billing flow. Each outcome logs a store pay result
 * through subsStorePayResultLog, with the scene and base plan taken from SubsBillingFlow's
 * providers. Success-like outcomes log 0, a cancel logs 1, and an error logs its own code. An
 * already owned item triggers a purchase restore. A new purchase is verified through the view
 * model behind a loading dialog. A direct success goes to SubsBillingFlow.handleSubscribeSuccess.
 */
package app.boost.ui2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.Purchase
import com.melviza.booster.R
import com.melviza.booster.model.log.subsStorePayResultLog
import dialog.LoadingDialog
import app.log.Logger2
import app.pay.BillingSession
import com.android.billingclient.api.ProductDetails
import app.subscription2.Subscription2ViewModel

/**
 * requestCode is passed on as the scene for verification and success handling, while the logged
 * scene comes from SubsBillingFlow.sceneIdProvider. productId is passed to OrderVerifyCallback as
 * the base plan id.
 */
class SubsPurchaseListener(
    val activity: AppCompatActivity,
    val billing: Subscription2ViewModel,
    val orderInfo: ProductDetails.SubscriptionOfferDetails,
    val pendingIds: LinkedHashSet<String>,
    val requestCode: Int,
    val productId: String?,
    val successHandler: SubscriptionCallback?
) : BillingSession.Listener {
    override fun onAlreadyOwned() {
        subsStorePayResultLog(
            SubsBillingFlow.sceneIdProvider(),
            true,
            0,
            SubsBillingFlow.basePlanIdProvider(),
            ""
        )
        // Logged as a successful buy before the existing purchase is restored.
        SubsBillingFlow.logSubsBuySuccess(orderInfo, pendingIds)
        Logger2.log("PAY", "SubsBillingFlow item already owned")
        SubsBillingFlow.restorePurchases(activity, billing)
    }

    override fun onCancel() {
        subsStorePayResultLog(
            SubsBillingFlow.sceneIdProvider(),
            false,
            1,
            SubsBillingFlow.basePlanIdProvider(),
            ""
        )
        // A cancel only logs; no restore or verification follows.
        Logger2.log("PAY", "SubsBillingFlow user cancel subscription")
    }

    override fun onError(i: Int, message: String) {
        Logger2.i("PAY", "SubsBillingFlow purchase result error($i) $message")
        subsStorePayResultLog(
            SubsBillingFlow.sceneIdProvider(),
            false,
            i,
            SubsBillingFlow.basePlanIdProvider(),
            ""
        )
    }

    override fun onPurchased(purchases: ArrayList<Purchase>) {
        subsStorePayResultLog(
            SubsBillingFlow.sceneIdProvider(),
            true,
            0,
            SubsBillingFlow.basePlanIdProvider(),
            ""
        )
        Logger2.log("PAY", "SubsBillingFlow purchase need acknowledge, request order verify")
        // Only the first purchase's token is sent for verification; any others in the list are not
        // used here.
        val orderToken = purchases.first()
        // The loading text is set only when the dialog's binding and text view are non-null; the
        // dialog is shown either way.
        val loadingDialog = LoadingDialog(activity).apply {
            binding?.textView?.apply {
                setText(R.string.subloading_toast_des)
                visibility = View.VISIBLE
            }
        }
        loadingDialog.show()

        val purchaseToken = orderToken.purchaseToken
        billing.verifyPurchase(
            purchaseToken,
            orderInfo,
            SubsBillingFlow.sceneIdProvider(),
            OrderVerifyCallback(
                dialog = loadingDialog,
                activity = activity,
                viewModel = billing,
                productOffer = orderInfo,
                skuSet = pendingIds,
                scene = requestCode,
                basePlanId = productId,
                subsBuyListener = successHandler
            )
        )
    }

    override fun onSuccess() {
        subsStorePayResultLog(
            SubsBillingFlow.sceneIdProvider(),
            true,
            0,
            SubsBillingFlow.basePlanIdProvider(),
            ""
        )
        SubsBillingFlow.logSubsBuySuccess(orderInfo, pendingIds)
        Logger2.log("PAY", "SubsBillingFlow purchase success")
        SubsBillingFlow.handleSubscribeSuccess(
            viewModel = billing,
            activity = activity,
            scene = requestCode,
            productId = productId,
            callback = successHandler
        )
    }
}
