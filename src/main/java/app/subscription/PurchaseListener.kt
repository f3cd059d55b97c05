/*
 * Turns each billing-session outcome on the subscription page into a store-pay log plus a next
 * step. Cancel and error only log. Already-owned starts a restore, and a direct success calls
 * onPurchaseSuccess. A purchase that needs acknowledgement is sent for server verification behind
 * a loading dialog, and OrderVerifyCallback receives the result.
 */
package app.subscription

import androidx.core.view.isVisible
import app.pay.BillingSession
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.melviza.booster.R
import com.melviza.booster.model.log.subsStorePayResultLog
import com.melviza.booster.ui.activity.Subscription2Activity
import dialog.LoadingDialog
import app.log.Logger2

internal class PurchaseListener(private val activity: Subscription2Activity) : BillingSession.PurchaseListener {
    override fun onCancel() {
        // A cancel is logged as a failure with code 1.
        subsStorePayResultLog(activity.getSceneType(), false, 1, activity.getCurrentPlanId(), activity.getOpId())
        Logger2.info("PAY", "user cancel subscription")
    }

    override fun onAlreadyOwned() {
        // An owned item counts as a success with code 0 before it is restored.
        subsStorePayResultLog(activity.getSceneType(), true, 0, activity.getCurrentPlanId(), activity.getOpId())
        with(Subscription2Activity) { activity.logBuySuccess() }
        Logger2.info("PAY", "item already owned")
        activity.restorePurchase()
    }

    override fun onPurchased(purchases: ArrayList<Purchase>) {
        subsStorePayResultLog(activity.getSceneType(), true, 0, activity.getCurrentPlanId(), activity.getOpId())
        Logger2.info("PAY", "purchase need acknowledge, request order verify")
        // Only the first purchase is verified; first() throws on an empty list.
        val purchase = purchases.first()
        // The dialog is shown before verification starts and is passed to the callback, which
        // dismisses it.
        val dialog = LoadingDialog(activity).apply {
            binding?.textView?.apply {
                setText(R.string.subloading_toast_des)
                isVisible = true
            }
        }.also { it.show() }
        // The offer comes from the currently selected plan; the pair's second element is cast to
        // SubscriptionOfferDetails and may be null.
        activity.viewModel.verifyPurchase(
            purchase.purchaseToken,
            activity.viewModel.getProductOffer(activity.selectedIndex)?.second as ProductDetails.SubscriptionOfferDetails?,
            activity.getSceneType(),
            OrderVerifyCallback(activity, dialog)
        )
    }

    override fun onError(code: Int, message: String) {
        Logger2.error("PAY", "purchase result error($code) $message")
        // The billing code is logged as received, whereas onCancel always logs 1.
        subsStorePayResultLog(activity.getSceneType(), false, code, activity.getCurrentPlanId(), activity.getOpId())
    }

    override fun onSuccess() {
        subsStorePayResultLog(activity.getSceneType(), true, 0, activity.getCurrentPlanId(), activity.getOpId())
        with(Subscription2Activity) { activity.logBuySuccess() }
        Logger2.info("PAY", "purchase success")
        activity.onPurchaseSuccess()
    }

}
