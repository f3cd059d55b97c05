/*
 * Asks the current plan's billing session for products, returning null when the plan has none.
 */
package app.subscription2

import com.melviza.booster.model.pay.SubsItemPrice

suspend fun Subscription2ViewModel.restoreUserInfo(): List<SubsItemPrice>? {
    val billingSession = getCurrentPlan().billingSession ?: return null
    return billingSession.queryProducts()
}
