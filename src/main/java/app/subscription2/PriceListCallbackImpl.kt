package app.subscription2

import app.boost.ui2.UserInfoManager

/**
 * Receives the end of a plan's product loading (products loaded, Play offers matched, VIP-only
 * check) and updates the page: the price list when Play offered the plans, the VIP state for a
 * VIP user, else error 1006 (no products). Answers may come from the billing thread, so values
 * are posted.
 */
class PriceListCallbackImpl(private val viewModel: Subscription2ViewModel) : (Boolean, Boolean, Boolean) -> Unit {
    override fun invoke(productsLoaded: Boolean, offersMatched: Boolean, vipCheck: Boolean) {
        viewModel.loading.postValue(false)
        val prices = viewModel.getCurrentPlan().subsItemPrices
        if (vipCheck && UserInfoManager.getUserInfo()?.isVipUser == true) {
            viewModel.vip.postValue(true)
        } else if (productsLoaded && offersMatched && !prices.isNullOrEmpty()) {
            viewModel.priceList.postValue(prices)
        } else {
            viewModel.errorCode.postValue(1006)
        }
    }
}
