/*
 * Feeds the product-list response into UniversalPayViewModel.updateProductState and passes along
 * whether the load was forced. Errors and failures both report no products, which ends loading and
 * then either sets vip or sets error code 1006. A success stores the pay methods and hands over
 * the converted product list.
 */
package app.subscription2

import com.melviza.booster.model.pay.UniversalPayProductResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler

class ProductsListener(
    private val viewModel: UniversalPayViewModel,
    private val forceRefresh: Boolean
) : GbResponseHandler<UniversalPayProductResponse>() {
    override fun handleError(error: VolleyError) {
        viewModel.updateProductState(forceRefresh, false, false)
    }

    override fun handleFailure(response: FailureResponse<UniversalPayProductResponse>): Boolean {
        viewModel.updateProductState(forceRefresh, false, false)
        return true
    }

    override fun handleSuccess(response: UniversalPayProductResponse) {
        viewModel.payMethods = response.payTypeMethod
        viewModel.updateProductState(forceRefresh, true, true, response.products.map { it.toSubsItemPrice() })
    }
}
