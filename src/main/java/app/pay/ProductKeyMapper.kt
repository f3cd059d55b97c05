package app.pay

import com.android.billingclient.api.ProductDetails

/**
 * 用'/'连接两个字段生成key
 */
object ProductKeyMapper : (ProductDetails.PricingPhase?) -> String {
    /**
     * A null item throws NullPointerException despite the nullable type. For example, priceAmountMicros 4990000 and billingCycleCount
     * 3 give the key "4990000/3".
     */
    override fun invoke(item: ProductDetails.PricingPhase?) = item!!.run { "$priceAmountMicros/$billingCycleCount" }
}
