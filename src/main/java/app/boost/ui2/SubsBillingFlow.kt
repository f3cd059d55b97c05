/*
 * Runs a subscription purchase from any context. launchSubsBillingFlow resolves the activity and
 * its shared Subscription2ViewModel, and records the launch time and scene. For scene 100034 it
 * goes straight to startFreeTrial. Otherwise it first loads the plan and continues only if loading
 * and product lookup succeed and the user is not VIP. startFreeTrial installs a purchase listener,
 * reuses or creates a loading dialog, and requests an order whose reply goes to
 * CreateOrderCallback. The providers and the launch timestamp live on this object, so each launch
 * overwrites the values that logs from earlier flows read.
 */
package app.boost.ui2

import android.os.SystemClock
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import util.ContextUtils
import analytics.AnalyticsReporter
import app.log.Logger2
import app.pay.SubscriptionManager
import app.scene.toLogScene
import app.subscription2.Subscription2ViewModel
import com.android.billingclient.api.ProductDetails
import com.melviza.booster.R
import com.melviza.booster.model.log.subsPaySuccessLog
import com.melviza.booster.model.log.subsRestoreLog
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity
import dialog.LoadingDialog

object SubsBillingFlow {

    /**
     * These return 0 and an empty string until launchSubsBillingFlow and startFreeTrial replace
     * them with lambdas that capture the current scene and offer.
     */
    var sceneIdProvider: () -> Int = ZeroIntProvider
    var basePlanIdProvider: () -> String = DefaultStringProvider
    /**
     * Set when the object is first loaded and reset on each launch. The pay-success and restore
     * logs report elapsedRealtime minus this value.
     */
    var launchElapsedMillis = SystemClock.elapsedRealtime()

    fun startFreeTrial(
        viewModel: Subscription2ViewModel,
        activity: AppCompatActivity,
        scene: Int,
        loadingDialog: LoadingDialog?,
        productId: String?,
        callback: SubscriptionCallback?
    ) {
        // Without a free offer, only an error is logged, and the order is never requested.
        val pair = viewModel.getCurrentPlan().findFreeOffer()
        if (pair != null) {
            val productDetails = pair.first
            val offer = pair.second
            // Replaced with a lambda capturing this offer, so later logs report its base plan id.
            basePlanIdProvider = { offer.basePlanId }
            // A new set for each attempt, shared with the purchase listener. logSubsBuySuccess
            // uses it to log each base plan once.
            val buySuccess = LinkedHashSet<String>()
            viewModel.getCurrentPlan().billingHolder?.purchaseListener =
                SubsPurchaseListener(activity, viewModel, offer, buySuccess, scene, productId, callback)

            // A dialog passed in by the caller is reused as is. Otherwise a new one is created and
            // shown here.
            val loadingDialog = loadingDialog ?: run {
                val dialog = LoadingDialog(activity, 300)
                dialog.show()
                dialog
            }

            val isFreeTrialAvailable = offer.offerToken != null
            // This local `callback` shadows the SubscriptionCallback parameter, which was already
            // handed to SubsPurchaseListener above.
            val callback = CreateOrderCallback(loadingDialog, viewModel, activity, productDetails, offer, isFreeTrialAvailable)
            viewModel.createOrder(productDetails, offer, callback)
        } else {
            Logger2.error("PAY", "SubsBillingFlow No free trial product found, scene = $scene")
        }
    }

    /**
     * Logs a successful purchase once per base plan id in buySuccess. Repeat calls for the same
     * plan only write a warning.
     */
    fun logSubsBuySuccess(offer: ProductDetails.SubscriptionOfferDetails, buySuccess: LinkedHashSet<String>) {
        val basePlanId = offer.basePlanId
        if (!buySuccess.contains(basePlanId)) {
            val phases = offer.pricingPhases.pricingPhaseList
            // A phase priced at 0 micros marks the offer as free.
            val free = phases.any { it.priceAmountMicros == 0L }
            // 第一个付费阶段；含免费阶段时价格记为0
            val paidPhase = phases.firstOrNull { it.priceAmountMicros > 0L }
            // Micros are divided by 1,000,000. For example, phases [0, 9,990,000] give 0, while a
            // single 4,990,000 phase gives 4.99.
            val price = (if (!free && paidPhase != null) paidPhase.priceAmountMicros else 0L) / 1000000f
            val currencyCode = paidPhase?.formattedPrice ?: ""

            subsPaySuccessLog(
                SubsBillingFlow.sceneIdProvider() as Int,
                0,
                basePlanId,
                price,
                currencyCode,
                SystemClock.elapsedRealtime() - launchElapsedMillis,
                "",
                ""
            )
            AnalyticsReporter.reportSubsPurchase(
                basePlanId,
                price,
                currencyCode
            )
            // The id is added only after both logs are sent, so a second call for the same plan
            // takes the warning branch.
            buySuccess.add(basePlanId)
        } else {
            Logger2.warn("PAY", "SubsBillingFlow logSubsBuySuccess, the $basePlanId has been logged, ignore")
        }
    }

    fun launchSubsBillingFlow(
        context: Context,
        scene: Int,
        productId: String?,
        callback: SubscriptionCallback?
    ) {
        val activity = context as? AppCompatActivity ?: ContextUtils.findActivity(context)
        // The `is` check is false both when findActivity returns null and when it returns a
        // non-AppCompat activity. In either case the flow stops with an error log.
        if (activity is AppCompatActivity) {
            // ViewModelProvider(activity) returns the activity-scoped instance, so this view model
            // is shared with anything else that uses the same activity.
            val viewModel = ViewModelProvider(activity).get(
                Subscription2ViewModel::class.java
            )
            launchElapsedMillis = SystemClock.elapsedRealtime()
            // Scene and launch time are set before either branch runs, so any logs from this
            // attempt see the new values.
            sceneIdProvider = { scene.toLogScene() }
            if (scene == 100034) {
                viewModel.subsProductType = 0
                startFreeTrial(viewModel, activity, scene, null, productId, callback)
            } else {
                viewModel.subsProductType = 2
                val loadingDialog1 = LoadingDialog(activity, 300)
                loadingDialog1.show()
                // On success, the loading dialog is handed to startFreeTrial, which keeps using it
                // instead of creating a new one. It is dismissed here only on failure or when the
                // user is already VIP.
                viewModel.getCurrentPlan().init2(true) { loadingSuccess: Boolean, getProductSuccess: Boolean, isVipUser: Boolean ->
                    Logger2.info(
                        "PAY",
                        "launchSubsBillingFlow() called with: loadingSuccess = "
                                + loadingSuccess + ", getProductSuccess = "
                                + getProductSuccess + ", isVipUser = "
                                + isVipUser
                    )
                    if (loadingSuccess && getProductSuccess && !isVipUser) {
                        startFreeTrial(viewModel, activity, scene, loadingDialog1, productId, callback)
                    } else {
                        loadingDialog1.dismiss()
                    }
                }
            }
        } else {
            Logger2.error(
                "PAY",
                "SubsBillingFlow launchSubsBillingFlow error, called with: context = $context, scene = $scene"
            )
        }
    }

    /**
     * Shows a loading dialog until restoreUserInfo replies. It then logs the outcome with the time
     * since the last launch and toasts success or not found.
     */
    fun restorePurchases(activity: AppCompatActivity, viewModel: Subscription2ViewModel) {

        val dialog = LoadingDialog(activity)
        dialog.show()

        viewModel.restoreUserInfo { success: Boolean, status: String?, _: String? ->
            subsRestoreLog(
                SubsBillingFlow.sceneIdProvider() as Int,
                success,
                SystemClock.elapsedRealtime() - launchElapsedMillis
            )
            dialog.dismiss()
            ToastUtils.showToast(
                if (success) R.string.subs_recover_successful else R.string.subs_not_found
            )
            Logger2.info("PAY", "SubsBillingFlow restore success($success), status:$status")
        }
    }

    fun handleSubscribeSuccess(
        viewModel: Subscription2ViewModel,
        activity: AppCompatActivity,
        scene: Int,
        productId: String?,
        callback: SubscriptionCallback?
    ) {
        // Clears the purchase listener so later purchase updates no longer reach the one set in
        // startFreeTrial.
        viewModel.getCurrentPlan().billingHolder?.purchaseListener = null
        ToastUtils.showToast(R.string.subs_subscription_successful)
        VipTrialUserGuideActivity.launch(
            activity,
            scene,
            productId,
            null as String?,
            false,
            callback
        )
        // Only scene 100034 finishes the calling activity after the guide is launched.
        if (scene == 100034) {
            activity.finish()
        }
    }

    /**
     * Default providers used until a launch sets real values.
     */
    private object ZeroIntProvider : () -> Int {
        override fun invoke(): Int = 0
    }

    private object DefaultStringProvider : () -> String {
        override fun invoke(): String = ""
    }

    val emptyStringProvider: () -> Any = { "" }
}
