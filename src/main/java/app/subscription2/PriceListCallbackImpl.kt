package app.subscription2

import app.boost.ui2.UserInfoManager
import com.melviza.booster.model.pay.SubsItemPrice

/**
 * Receives the end of a plan's product loading (products loaded, Play offers matched, VIP-only
 * check) and updates the page: the VIP state for a VIP user, error 1006 when the server's
 * products did not load, the price list when Play offered the plans, else placeholder plans.
 * Answers may come from the billing thread, so values are posted.
 */
class PriceListCallbackImpl(private val viewModel: Subscription2ViewModel) : (Boolean, Boolean, Boolean) -> Unit {
    override fun invoke(productsLoaded: Boolean, offersMatched: Boolean, vipCheck: Boolean) {
        viewModel.loading.postValue(false)
        val prices = viewModel.getCurrentPlan().subsItemPrices
        if (vipCheck && UserInfoManager.getUserInfo()?.isVipUser == true) {
            viewModel.vip.postValue(true)
        } else if (!productsLoaded) {
            viewModel.errorCode.postValue(1006)
        } else if (offersMatched && !prices.isNullOrEmpty()) {
            viewModel.priceList.postValue(prices)
        } else {
            // Play offers none of the server's plans: placeholders, as on the universal pay page,
            // which the page tells apart (hasValidPlan) and answers with "not available".
            viewModel.priceList.postValue(List(3) { SubsItemPrice("-", "P1M", "-", "-") })
        }
    }
}
