/*
 * Turns one subscription offer into a single-line log string: base plan, offer id, tags, then each
 * pricing phase as formatted by ProductKeyMapper.
 */
package app.pay

import com.android.billingclient.api.ProductDetails

object OfferDetailFormatter : (ProductDetails.SubscriptionOfferDetails) -> String {
    override fun invoke(offer: ProductDetails.SubscriptionOfferDetails) =
        "basePanId=${offer.basePlanId},offerId=${offer.offerId},offerTags=[${offer.offerTags.joinToString()}]," +
            "pricingPhases=[${
                offer.pricingPhases.pricingPhaseList.joinToString(transform = ProductKeyMapper)
            }]"
}
