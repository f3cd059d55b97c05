package app.pay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs once the billing connection answers: on success it checks whether the stored Play product
 * offers a free trial; on failure the callback gets false.
 */
class CheckFreeTrialTask(private val callback: DualChannelManager, private val manager: SubscriptionManager) : (Boolean, Int) -> Unit {
    override fun invoke(connected: Boolean, code: Int) {
        if (connected) {
            CoroutineScope(Dispatchers.Main).launch {
                CheckFreeTrialCoroutine(manager, callback, false)()
            }
        } else {
            callback(false)
        }
    }
}
