/*
 * Picks the subscription offer matching the user's flash-sale type from the plan returned by
 * getCurrentPlan, pairing the product details and the offer whose base plan id equals the chosen
 * price's plan id.
 */
package app.subscription2

import com.android.billingclient.api.ProductDetails
import com.melviza.booster.model.pay.SubsItemPrice

class SubsPlanFinder : Subscription2ViewModel() {

    override fun getProductOffer(productType: Int): Pair<ProductDetails, ProductDetails.SubscriptionOfferDetails>? {
        val rs = getCurrentPlan()
        val response = rs.subsItemPrices ?: return null
        var currentPrice: SubsItemPrice? = null
        for (price in response) {
            val priceUserType = price.flashSaleUserType
            val currFsUserType = app.boost.ui2.FlashSaleManager.getFlashSaleUserType()
            // 用户类型 2 和 3 可以互相匹配
            if (currFsUserType == priceUserType ||
                (priceUserType == 2 &&
                        currFsUserType == 3) ||
                (priceUserType == 3 &&
                        currFsUserType == 2)) {
                currentPrice = price
                break
            }
        }
        if (currentPrice == null) {
            return null
        }
        val planId = currentPrice!!.planId
        val offer = rs.gpOfferList?.firstOrNull { it.basePlanId == planId }
        // Returns null unless both the product details and the offer exist for that plan id.
        return rs.productDetailsById[planId]?.let { productDetails ->
            offer?.let {
                productDetails to it
            }
        }
    }
}
