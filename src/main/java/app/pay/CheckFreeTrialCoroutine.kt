/*
 * Decides whether a free trial is offered. It reads the product id that ProductListCallback saved
 * in prefs, queries that product's store details through billingHolder, and passes one Boolean to
 * the callback.
 */
package app.pay

import app.boost.ui2.AppPreferences as SceneUrls

class CheckFreeTrialCoroutine(private val manager: SubscriptionManager,
                              private val callback: DualChannelManager,
                              private val isDefault: Boolean) {
    suspend operator fun invoke() {
        val productDetails = manager.billingHolder?.run {
            val pref = SceneUrls.prefs
            val productId = pref.getString("pref_key_play_store_product_id", "")
            queryProductDetails(listOf(productId.orEmpty()))
        }

        if (!productDetails.isNullOrEmpty()) {
            callback.invoke(productDetails.any { productDetail ->
                val subscriptionOfferDetails = productDetail.subscriptionOfferDetails
                // A product with no offer list counts as isDefault. Any offer with a positive
                // billing period makes the whole answer true.
                subscriptionOfferDetails?.any { offerDetail ->
                    manager.getBillingPeriodDays(offerDetail) > 0
                } ?: isDefault
            })
        } else {
            // Reached when billingHolder is null or the query returns null or an empty list.
            callback.invoke(isDefault)
        }
    }
}
