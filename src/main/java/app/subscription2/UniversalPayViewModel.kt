/*
 * Runs a server-backed payment flow in which each step sends a request through NetworkHolder, and
 * a listener writes the answer back into this view model or into a caller's callback.
 * selectProductType loads products, and ProductsListener fills payMethods and the price list
 * through updateProductState. observePayMethod then creates an order for a listed product,
 * observeOrderId queries that order, and observePayResult sends a cancel request. getProductOffer
 * always returns null, and loadUserType only logs.
 */
package app.subscription2

import com.android.billingclient.api.ProductDetails
import app.boost.ui2.UserInfoManager
import app.log.Logger2 as Logger
import app.net2.PurchaseCancelGuideResponse
import app.net.NameValuePair
import network.NetworkHolder
import app.pay.request.UniversalPayCancelRequest
import app.pay.request.UniversalPayOrderCreateRequest
import app.pay.request.UniversalPayOrderQueryRequest
import app.pay.request.UniversalPayProductRequest
import com.melviza.booster.model.pay.UniversalPayOrderCreateResponse
import com.melviza.booster.model.pay.UniversalPayOrderQueryResponse
import app.system.AppContextHolder
import api.PayUrls
import com.melviza.booster.model.pay.SubsItemPrice
import com.melviza.booster.model.pay.UniversalPayMethod
import org.json.JSONObject

class UniversalPayViewModel : Subscription2ViewModel() {
    /**
     * Holds the pay methods from the last successful product response. It stays null until then,
     * and observePayMethod falls back to the default method while it is null.
     */
    var payMethods: List<UniversalPayMethod>? = null

    override fun getProductOffer(which: Int): Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails>? {
        Logger.warn("PAY", "universal pay get subs product info $which null")
        return null
    }

    override fun loadUserType(callback: (PurchaseCancelGuideResponse) -> Unit) {
        Logger.warn("PAY", "universal pay ignore purchase cancel guide request")
    }

    override fun selectProductType(position: Int, forceRefresh: Boolean) {
        // A stored VIP user skips the product request unless a refresh is forced, and vip is set
        // directly instead.
        if (!forceRefresh && UserInfoManager.getUserInfo()?.isVipUser == true) {
            vip.value = true
            return
        }

        // Both values are settled again by updateProductState once ProductsListener receives any
        // outcome.
        loading.value = true
        errorCode.value = 0

        val client = NetworkHolder.getInstance(AppContextHolder.get())
        val responseHandler = ProductsListener(this, forceRefresh)
        val request = UniversalPayProductRequest(
            0, PayUrls.productsUrl, null, null, responseHandler
        )
        client.addRequest(request)
    }

    override fun observePayResult(onNext: (Boolean) -> Unit) {
        super.observePayResult(onNext)

        val client = NetworkHolder.getInstance(AppContextHolder.get())
        val responseHandler = CancelSubscriptionListener(onNext)
        val request = UniversalPayCancelRequest(
            1, PayUrls.subscriptionCancelUrl,
            null, null, responseHandler
        )
        client.addRequest(request)
    }

    override fun observePayMethod(
        index: Int, payMethod: String, from: Int, onNext: (String?, UniversalPayOrderCreateResponse?, String) -> Unit
    ) {
        super.observePayMethod(index, payMethod, from, onNext)
        Logger.debug("PAY", "universal pay purchase product index = $index, method = $payMethod")
        // The default method is used when payMethods is null or when no entry's payMethod matches
        // the requested one.
        val method2 = payMethods?.firstOrNull { it.payMethod == payMethod }
            ?: UniversalPayMethod.defaultPayMethod()
        this.payMethod = method2

        // With no price list set, this method sends no order request and does not call onNext.
        val item = priceList.value?.get(index) ?: return
        Logger.debug("PAY", "universal pay user want to buy ${item.planId}")

        val client = NetworkHolder.getInstance(AppContextHolder.get())
        val responseHandler = OrderCreateListener(onNext, this)
        val request = UniversalPayOrderCreateRequest(
            1, PayUrls.orderCreateUrl, null,
            JSONObject().apply {
                // A JSON error while the body is being filled is printed, and the fields already
                // put stay in the body, so the request is still sent.
                runCatching {
                    putOpt("product_id", item.planId)
                    putOpt("pay_type", method2.payType)
                    putOpt("pay_method", method2.payMethod)
                    putOpt("enter_source", from)
                }.onFailure { it.printStackTrace() }
            }.toString(), responseHandler
        )
        client.addRequest(request)
    }

    override fun observeOrderId(outerOrderId: String, onNext: (String?, UniversalPayOrderQueryResponse?, String) -> Unit) {
        super.observeOrderId(outerOrderId, onNext)
        Logger.debug("PAY", "universal pay query order $outerOrderId")
        // An empty id is reported without a status or response, and no query is sent.
        if (outerOrderId.isEmpty()) {
            onNext(null, null, "universal pay query empty order id")
            return
        }

        val client = NetworkHolder.getInstance(AppContextHolder.get())
        val responseHandler = OrderQueryListener(this, onNext)
        val request = UniversalPayOrderQueryRequest(
            0, PayUrls.orderQueryUrl,
            arrayOf(NameValuePair("order_id", outerOrderId)), null, responseHandler
        )
        client.addRequest(request)
    }

    /**
     * Ends loading and sets one state by priority. A VIP user with forceRefresh false gets vip,
     * even if products arrived. A non-VIP user with hasProducts false gets errorCode 1006. When
     * hasProducts is true but showProducts is false, three placeholder plans are shown.
     */
    fun updateProductState(
        forceRefresh: Boolean,
        hasProducts: Boolean,
        showProducts: Boolean,
        products: List<SubsItemPrice> = emptyList()
    ) {
        val isVip = UserInfoManager.getUserInfo()?.isVipUser ?: false
        loading.value = false
        if (isVip && !forceRefresh) {
            vip.value = true
        } else if (!hasProducts) {
            errorCode.value = 1006
        } else if (showProducts) {
            priceList.value = products
        } else {
            // placeholder entries shown when no product list is available
            val defaultProduct = SubsItemPrice("-", "P1M", "-", "-")
            priceList.value = List(3) { defaultProduct }
        }
    }
}
