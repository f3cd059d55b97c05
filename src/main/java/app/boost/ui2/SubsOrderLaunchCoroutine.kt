/*
 * Starts the Google Play purchase flow for the chosen offer through the current plan's billing
 * holder, passing the order uuid and order id. It then logs the launch result with the current
 * scene and base plan.
 */
package app.boost.ui2

import androidx.appcompat.app.AppCompatActivity
import app.log.Logger2 as AppLogger
import app.subscription2.Subscription2ViewModel
import com.android.billingclient.api.ProductDetails
import com.melviza.booster.model.log.subsStoreStartLog
import kotlinx.coroutines.CoroutineScope

/**
 * Implements a suspend function type, so an instance can be passed directly as a coroutine block.
 */
class SubsOrderLaunchCoroutine(private val viewModel: Subscription2ViewModel, private val activity: AppCompatActivity, private val productDetails: ProductDetails, private val offer: ProductDetails.SubscriptionOfferDetails, private val uuid: String, private val orderId: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppLogger.d("PAY", "SubsBillingFlow start launch gp billing flow")
        // The current plan's billing holder must be set before this runs; a null one throws here and
        // nothing is logged.
        val result = viewModel.getCurrentPlan().billingHolder!!.launchBillingFlow(activity, productDetails, offer.offerToken, uuid, orderId)
        val sceneId = SubsBillingFlow.sceneIdProvider.invoke()
        // The launch result is logged twice, as the code and inside the message; for example, 0
        // gives "launch gp flow:0".
        subsStoreStartLog(sceneId, SubsBillingFlow.basePlanIdProvider(), result, "launch gp flow:$result", "")
    }
}
