/*
 * Drives a subscription purchase screen: it picks one SubscriptionManager plan from
 * subsProductType, loads its prices, and talks to the pay and account servers through
 * NetworkHolder requests. Price loading and membership state reach observers through the loading,
 * errorCode, vip and priceList LiveData fields. Order, verify and restore results go back through
 * the onNext lambdas that each caller passes in. Orders are created by createOrder and checked by
 * verifyPurchase, which restorePurchases also uses for purchases that are not yet acknowledged.
 */
package app.subscription2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.AccountUrls
import api.PayUrls
import app.boost.ui2.UserInfoManager
import app.net.NameValuePair
import network.NetworkHolder
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import app.net2.PurchaseCancelGuideRequest
import app.net2.PurchaseCancelGuideResponse
import app.pay.SubscriptionManager
import app.pay.request.OrderCreateRequest
import app.pay.request.OrderVerifyRequest
import app.restore.RestorePurchaseRequest
import com.melviza.booster.model.pay.UniversalPayOrderCreateResponse
import com.melviza.booster.model.pay.UniversalPayOrderQueryResponse
import app.system.AppContextHolder
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.melviza.booster.model.pay.OrderCreateResponse
import com.melviza.booster.model.pay.OrderVerifyResponse
import com.melviza.booster.model.pay.SubsItemPrice
import com.melviza.booster.model.pay.SubsProductType
import com.melviza.booster.model.pay.UniversalPayMethod
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

open class Subscription2ViewModel: ViewModel() {

    /**
     * True while the prices for the selected plan are being fetched; selectProductType sets it
     * before calling init2.
     */
    val loading = MutableLiveData(false)

    /**
     * Zero means no error; selectProductType resets it to 0 at the start of every price load.
     */
    val errorCode = MutableLiveData(0)

    /**
     * 是否已是会员
     */
    val vip = MutableLiveData(false)

    /**
     * 价格列表
     */
    val priceList = MutableLiveData<List<SubsItemPrice>>()

    /**
     * Chooses the plan in getCurrentPlan; the default 0 maps to SUBS_TYPE_SUBS.
     */
    var subsProductType: Int = 0

    var payMethod: UniversalPayMethod? = null

    companion object {

        @JvmStatic
        fun describeError(error: VolleyError): String {
            return "status:${error.networkResponse?.statusCode} ${error.message}"
        }

        @JvmStatic
        fun describeFailure(response: FailureResponse<*>): String {
            return "status:${response.status},data:${response.originResponse}"
        }

        @JvmStatic
        fun verifyWithCallback(onNext: (result: Boolean, errorCode: String?, msg: String?) -> Unit, context: Subscription2ViewModel) {
            val holder = NetworkHolder.getInstance(AppContextHolder.get())
            val request = RestorePurchaseRequest(
                null,
                null,
                null, UserInfoRestoreListener(onNext, context)
            )
            holder.addRequest(request)
        }
    }

    /**
     * Must run in a coroutine; the Play purchase query runs on Dispatchers.IO and the rest resumes
     * on the caller's dispatcher.
     */
    suspend fun restorePurchases(onNext: (result: Boolean, errorCode: String?, msg: String?) -> Unit) {
        val purchases = withContext(Dispatchers.IO) {
            getCurrentPlan().billingHolder?.queryPurchases()
        }
        // Null means either no billing holder or a failed query, so the restore is reported
        // through the wrapper for an unavailable Google Play service.
        if (purchases == null) {
            verifyWithCallback(GpServiceInvalidCallback(onNext), this)
            return
        }
        if (purchases.isEmpty()) {
            verifyWithCallback(NoPurchaseHistoryCallback(onNext), this)
        } else {
            // Only the first returned purchase is used for restoring; any others are ignored.
            val purchase: Purchase = purchases.first()
            // Both the product id and the account profile id are needed by the restore request, so
            // a purchase without either is rejected at once with the same message.
            if (purchase.products.isEmpty() || purchase.products[0].isNullOrEmpty()) {
                onNext(false, "purchases invalid", "restore user purchase info invalid")
                return
            }
            val buildId = purchase.accountIdentifiers?.obfuscatedProfileId
            if (buildId.isNullOrEmpty()) {
                onNext(false, "purchases invalid", "restore user purchase info invalid")
                return
            }
            val acknowledged = purchase.isAcknowledged
            // An acknowledged purchase is restored on the server from its product, profile id and
            // token. An unacknowledged one is sent to order verification instead, with no offer
            // and enter source 0.
            if (acknowledged) {
                val sku = purchase.products[0]
                val buildId2 = purchase.accountIdentifiers?.obfuscatedProfileId
                val purchaseToken = purchase.purchaseToken
                val holder = NetworkHolder.getInstance(AppContextHolder.get())
                val request = RestorePurchaseRequest(
                    sku,
                    buildId2,
                    purchaseToken, UserInfoRestoreListener(onNext, this)
                )
                holder.addRequest(request)
            } else {
                verifyPurchase(purchase.purchaseToken, null, 0, onNext)
            }
        }
    }

    fun getCurrentPlan(): SubscriptionManager {
        // Maps 1 to the in-app plan and 2 to the other plan; any other value, including 0, falls
        // back to the subscription plan.
        return when (subsProductType) {
            1 -> SubscriptionManager.SUBS_TYPE_IN_APP
            2 -> SubscriptionManager.SUBS_TYPE_OTHER
            else -> SubscriptionManager.SUBS_TYPE_SUBS
        }
    }

    /**
     * Returns null when the plan has no offer list, when position is past its end, or when no
     * product details are stored under the offer's basePlanId. For example, with three offers,
     * position 3 gives null.
     */
    open fun getProductOffer(position: Int): Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails>? {
        val plan = getCurrentPlan()
        val offerList = plan.gpOfferList
        if (offerList == null || position >= offerList.size) {
            return null
        }
        val productOffer = offerList[position]
        val productDetails = plan.productDetailsById[productOffer.basePlanId]
        return if (productDetails != null) {
            Pair(productDetails, productOffer)
        } else null
    }

    open fun selectProductType(@SubsProductType subsProductType: Int, isTrial: Boolean) {
        this.subsProductType = subsProductType
        // 非试用时已是会员则不再拉取商品价格
        if (!isTrial) {
            val userInfo = UserInfoManager.getUserInfo()
            if (userInfo != null && userInfo.isVipUser()) {
                // Returning here leaves loading and errorCode unchanged and does not call init2.
                vip.value = true
                return
            }
        }
        loading.value = true
        errorCode.value = 0
        getCurrentPlan().init2(isTrial, PriceListCallbackImpl(this))
    }

    /**
     * Posts the purchase token, the enter source and, when an offer is given, the offer ids and
     * every pricing phase to /order/verify. Errors call onNext with a null code, and failures call
     * it with the response status.
     */
    fun verifyPurchase(
        purchaseToken: String,
        offer: ProductDetails.SubscriptionOfferDetails?,
        enterSource: Int,
        onNext: (Boolean, String?, String?) -> Unit
    ) {
        val holder = NetworkHolder.getInstance(AppContextHolder.get())
        val options = object : GbResponseHandler<OrderVerifyResponse>() {
            override fun handleError(error: VolleyError) {
                onNext(false, null, describeError(error))
            }

            override fun handleFailure(response: FailureResponse<OrderVerifyResponse>): Boolean {
                onNext(false, response.status, describeFailure(response))
                return false
            }

            override fun handleSuccess(response: OrderVerifyResponse) {
                val userInfo = response.userInfo
                // vip is only ever raised to true here, never cleared; onNext reports success even
                // when the returned user is not a member.
                if (userInfo != null) {
                    UserInfoManager.saveUserInfo(userInfo)
                    if (userInfo.isVipUser()) vip.value = true
                }
                onNext(true, null, "order verify success")
            }
        }
        val url = PayUrls.payBaseUrl + "/order/verify"
        val payload = JSONObject()
        payload.put("purchase_token", purchaseToken)
        payload.putOpt("enter_source", enterSource)
        if (offer != null) {
            val info = JSONObject()
            // A null offerId is sent as an empty string so the key is always present.
            info.put("offer_id", offer.offerId ?: "")
            info.put("offer_token", offer.offerToken)
            info.put("product_id", offer.basePlanId)
            val phaseList = JSONArray()
            offer.pricingPhases.pricingPhaseList.forEach { phase ->
                val item = JSONObject()
                item.put("format_price", phase.formattedPrice)
                item.put("billing_cycle_count", phase.billingCycleCount)
                item.put("billing_period", phase.billingPeriod)
                item.put("price_amount_micros", phase.priceAmountMicros)
                item.put("price_currency_code", phase.priceCurrencyCode)
                item.put("recurrence_mode", phase.recurrenceMode)
                phaseList.put(item)
            }
            info.put("price_phases", phaseList)
            payload.put("product", info)
        }
        holder.addRequest(
            OrderVerifyRequest(
                1,
                url,
                null,
                payload.toString(),
                options
            )
        )
    }

    open fun observePayResult(onNext: (Boolean) -> Unit) {

    }

    open fun observeOrderId(outerOrderId: String, onNext: (String?, UniversalPayOrderQueryResponse?, String) -> Unit) {

    }

    open fun observePayMethod(payType: Int, payMethod: String, sourceType: Int, onNext: (String?, UniversalPayOrderCreateResponse?, String) -> Unit) {

    }

    /**
     * Starts on the main dispatcher, looks up any existing purchase token on Dispatchers.IO, then
     * posts the order. onNext receives status, order id, subscribe flag and a readable
     * description; both error paths pass true as the subscribe flag and a null order id.
     */
    fun createOrder(
        productDetails: ProductDetails,
        price: ProductDetails.SubscriptionOfferDetails,
        onNext: (status: String?, orderId: String?, enableSubs: Boolean?, desc: String?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            val purchaseToken = withContext(Dispatchers.IO) {
                getCurrentPlan().billingHolder?.queryPurchaseToken()
            }
            val holder = NetworkHolder.getInstance(AppContextHolder.get())
            // group_id carries the product id, while product_id carries the base plan id of the
            // chosen offer.
            val groupId = productDetails.productId
            val url = PayUrls.payBaseUrl + "/order/create"
            val payload = JSONObject()
            payload.put("group_id", groupId)
            payload.put("product_id", price.basePlanId)
            // discount_id is added only when the offer has an id; purchase_token is added only
            // when the query found one.
            price.offerId?.run {
                payload.put("discount_id", this)
            }
            if (purchaseToken != null) {
                payload.put("purchase_token", purchaseToken)
            }

            val request = OrderCreateRequest(
                1,
                url,
                null, payload.toString(), object : GbResponseHandler<OrderCreateResponse>() {
                    override fun handleError(error: VolleyError) {
                        onNext(null, null, true, describeError(error))
                    }

                    override fun handleFailure(response: FailureResponse<OrderCreateResponse>): Boolean {
                        // The kicked-user handling runs before the caller's onNext sees the
                        // failure.
                        UserInfoManager.handleKickedFailure(response)
                        onNext(
                            response.status,
                            null,
                            true,
                            describeFailure(response)
                        )
                        return false
                    }

                    override fun handleSuccess(response: OrderCreateResponse) {
                        onNext(
                            response.status,
                            response.orderId,
                            response.enableSubscribe,
                            "status:${response.status},orderId:${response.orderId},enableSubs:${response.enableSubscribe}"
                        )
                    }
                }
            )
            holder.addRequest(request)
        }
    }

    /**
     * True only when at least one loaded price has a planId other than "-"; it is false while the
     * list is null or empty.
     */
    fun hasValidPlan(): Boolean {
        val plans = priceList.value
        return plans != null && plans.isNotEmpty() && plans.any {
            (it as SubsItemPrice).planId != "-"
        }
    }

    fun restoreUserInfo(onNext: (result: Boolean, errorCode: String?, msg: String?) -> Unit) {
        // Wraps the suspend restorePurchases so that plain callers can start it.
        viewModelScope.launch(Dispatchers.Main) { restorePurchases(onNext) }
    }

    /**
     * Asks the account server for the purchase-cancel guide, always for the subscription plan.
     * user_type is 1 when that plan is trial eligible or no user is stored, 3 when the stored user
     * has remaining time, and 2 otherwise. For example, a stored user with a remainTime of 0 and
     * no trial eligibility sends 2.
     */
    open fun loadUserType(callback: (PurchaseCancelGuideResponse) -> Unit) {
        val holder = NetworkHolder.getInstance(AppContextHolder.get())
        val options = PurchaseCancelGuideListener(callback)
        val url = AccountUrls.purchaseCancelDialogUrl
        val plan = SubscriptionManager.SUBS_TYPE_SUBS
        val param = NameValuePair(
            "user_type",
            if (plan.isTrialEligible(false)) {
                1
            } else {
                val info = UserInfoManager.getUserInfo()
                if (info != null) {
                    if (info.remainTime() > 0L) {
                        3
                    } else {
                        2
                    }
                } else {
                    1
                }
            }
        )
        val params = arrayListOf(param)
        // user_area is sent only when the plan's billing config key is not empty.
        if (plan.billingConfigKey.isNotEmpty()) {
            params.add(NameValuePair("user_area", plan.billingConfigKey))
        }
        val request = PurchaseCancelGuideRequest(
            0,
            url,
            params.toTypedArray(),
            null,
            options
        )
        holder.addRequest(request)
    }
}
