package app.pay

import com.melviza.booster.model.pay.SubsProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs once the billing connection answers: on success it matches the server's products with
 * Play's; on failure the waiting listeners are told that no Play offer matched.
 */
class ProductSyncTask(private val manager: SubscriptionManager, private val products: List<SubsProduct>) : (Boolean, Int) -> Unit {
    override fun invoke(connected: Boolean, code: Int) {
        if (connected) {
            CoroutineScope(Dispatchers.Main).launch {
                ProductSyncCoroutine(manager, products)()
            }
        } else {
            manager.queryBillingConfig(false)
        }
    }
}
