package app.pay

import android.app.Activity
import android.content.Context
import app.tasks.CallbackAdapter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

/**
 * The Play billing connection of one SubscriptionManager: it connects (with retries, see
 * BillingResultListener), queries products and purchases, and starts the purchase flow. Purchase
 * updates go to CallbackAdapter.onPurchasesUpdated, which calls purchaseListener.
 *
 * Where the Play Store's billing service is not there, the connection ends with an error code,
 * the client never becomes ready and every query answers null: a purchase or a restore then ends
 * unpaid, the way the callers handle an unavailable billing service.
 */
class BillingSession {

    /**
     * Outcome of a purchase flow.
     */
    interface Listener {
        fun onAlreadyOwned()
        fun onCancel()
        fun onError(code: Int, message: String)

        /**
         * Purchases that still need the server's order verify.
         */
        fun onPurchased(purchases: ArrayList<Purchase>)
        fun onSuccess() {}
    }

    interface PurchaseListener : Listener

    /**
     * Receives connection errors: the response code, the stage and the debug message.
     */
    fun interface ConnectionErrorCallback {
        fun onError(code: Int, stage: String, message: String)
    }

    /**
     * Back-off for reconnecting; delayMillis doubles on every retry up to maxRetries.
     */
    open class RetryStrategy(val subscriptionManager: SubscriptionManager) {
        var maxRetries: Int = 8
        var delayMillis: Long = 1000L
    }

    lateinit var billingClient: BillingClient
    lateinit var connectRetryStrategy: RetryStrategy
    var retryCount = 0
    var connectNotified = false
    var connectionListener: ((Boolean, Int) -> Unit)? = null
    var connectionErrorCallback: ConnectionErrorCallback? = null
    var purchaseListener: Listener? = null

    /**
     * The listener as CallbackAdapter reads it.
     */
    val listener: Listener?
        get() = purchaseListener

    val billingHelper: BillingSession
        get() = this

    fun setup(context: Context, retryStrategy: RetryStrategy) {
        connectRetryStrategy = retryStrategy
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener { result, purchases -> CallbackAdapter(this).onPurchasesUpdated(result, purchases) }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    fun setOnNext(listener: (Boolean, Int) -> Unit) {
        connectionListener = listener
    }

    fun setHandler(handler: SubscriptionManager.BillingLogHandler) {
        connectionErrorCallback = ConnectionErrorCallback { code, stage, message -> handler.log(code, stage, message) }
    }

    fun start() {
        connect()
    }

    fun connect() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                BillingResultListener(this@BillingSession).onBillingResult(billingResult)
            }

            override fun onBillingServiceDisconnected() {
                connectionErrorCallback?.onError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "disconnected", "billing service disconnected")
            }
        })
    }

    /**
     * Details of the given subscription products; null while the client is not connected or when
     * Play answers with an error.
     */
    suspend fun queryProductDetails(productIds: List<String>): List<ProductDetails>? {
        if (!billingClient.isReady) {
            return null
        }
        val products = ArrayList(productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        })
        val result = QuerySubsProductsCoroutine(this, products).invokeSuspend()
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            connectionErrorCallback?.onError(result.billingResult.responseCode, "query products", result.billingResult.debugMessage)
            return null
        }
        return result.productDetailsList
    }

    /**
     * The user's subscription purchases; null while the client is not connected or on an error.
     */
    suspend fun queryPurchases(): List<Purchase>? {
        if (!billingClient.isReady) {
            return null
        }
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        val result = billingClient.queryPurchasesAsync(params)
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            connectionErrorCallback?.onError(result.billingResult.responseCode, "query purchases", result.billingResult.debugMessage)
            return null
        }
        return result.purchasesList
    }

    /**
     * Token of the current subscription purchase, sent along when an order is created.
     */
    suspend fun queryPurchaseToken(): String? {
        return queryPurchases()?.firstOrNull()?.purchaseToken
    }

    /**
     * Opens Play's purchase sheet for the offer; the user's uuid and the server's order id ride
     * along as obfuscated profile and account ids, which restore reads back. Returns Play's
     * response code.
     */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails, offerToken: String, uuid: String, orderId: String): Int {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .setObfuscatedAccountId(orderId)
            .setObfuscatedProfileId(uuid)
            .build()
        return billingClient.launchBillingFlow(activity, params).responseCode
    }
}
