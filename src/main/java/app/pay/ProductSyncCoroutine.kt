/*
 * Suspending wrapper that passes the server product list to the manager's queryFromGpStore2.
 */
package app.pay

import com.melviza.booster.model.pay.SubsProduct

class ProductSyncCoroutine(private val manager: SubscriptionManager, private val products: List<SubsProduct>) {
    suspend operator fun invoke() {
        manager.queryFromGpStore2(products)
    }
}
