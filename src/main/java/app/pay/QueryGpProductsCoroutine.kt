/*
 * Queries store details for every server product id. It returns null when the manager has no
 * billingHolder, and otherwise whatever queryProductDetails returns.
 */
package app.pay

import com.android.billingclient.api.ProductDetails
import com.melviza.booster.model.pay.SubsProduct

class QueryGpProductsCoroutine(private val manager: SubscriptionManager, private val products: List<SubsProduct>) {
    suspend operator fun invoke(): List<ProductDetails>? {
        return manager.billingHolder?.run {
            queryProductDetails(products.map { it.productId })
        }
    }
}
