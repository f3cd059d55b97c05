/*
 * Handles the server's subscription product list. On a network error or a failed response it falls
 * back to the manager's billing config query and, when a UI callback exists, reports purchase
 * error 1006. On success it stores the products and saves the first product id for
 * CheckFreeTrialCoroutine to read. It then passes initBillingClient two tasks: a free-trial check
 * and a store sync.
 */
package app.pay

import app.boost.ui2.FeedbackHelper
import app.boost.ui2.FlashSaleManager
import app.boost.ui2.AppPreferences as SceneUrls
import common.DebugDump
import app.log.Logger2
import app.net.options.GbResponseHandler
import com.melviza.booster.model.pay.SubsProductsResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.android.volley.VolleyError

class ProductListCallback(private val manager: SubscriptionManager,
                          private val callback: ((Boolean, Boolean, Boolean) -> Unit)?) : GbResponseHandler<SubsProductsResponse>() {
    override fun handleError(error: VolleyError) {
        Logger2.i("PAY", "request product list error: " + error.message)
        manager.queryBillingConfig(fromCreate = false)
        // The error is reported only when a caller supplied a callback.
        callback?.let { FeedbackHelper.reportPurchaseError(1006) }
    }

    override fun handleFailure(response: FailureResponse<SubsProductsResponse>): Boolean {
        Logger2.i("PAY", "request product list failed: " + response.status)
        manager.queryBillingConfig(fromCreate = false)
        callback?.let { FeedbackHelper.reportPurchaseError(1006) }
        return false
    }

    override fun handleSuccess(response: SubsProductsResponse) {
        val productsResp = response
        // Products of type 1 are also saved for the flash sale manager.
        if (manager.subsProductType == 1) {
            FlashSaleManager.saveFlashSaleProducts2(productsResp)
        }
        // A null group list ends here, so neither task runs and subsProducts keeps its earlier
        // value.
        val products = productsResp.productGroups ?: return
        Logger2.log("PAY", "get products(${products.size}) from server, ${DebugDump().dump(productsResp)}")
        manager.subsProducts = products

        val product = products.firstOrNull()
        val productId = product?.productId
        // An empty list writes an empty string, and CheckFreeTrialCoroutine later queries that
        // empty id.
        SceneUrls.prefs.edit().putString("pref_key_play_store_product_id", productId.orEmpty()).apply()

        // The free-trial check is handed over before the product sync.
        manager.initBillingClient(CheckFreeTrialTask(DualChannelManager, manager))

        manager.initBillingClient(ProductSyncTask(manager, products))
    }
}
