/*
 * Takes an A/B test result and, only when it is true, starts the manager's init2 with the switch
 * flag and the callback.
 */
package app.pay

import app.callback.ABTestResultCallback

class FreeTrialCheckCallback(private val manager: SubscriptionManager,
                             private val isSwitchProduct: Boolean,
                             private val callback: ((Boolean, Boolean, Boolean) -> Unit)?) : ABTestResultCallback<Any?> {
    override fun onResult(result: Any?) {
        if (result as Boolean) {
            manager.init2(isSwitchProduct, callback)
        }
    }
}
