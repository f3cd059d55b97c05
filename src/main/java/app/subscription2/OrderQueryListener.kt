/*
 * Reports an order query through the same (status, response, message) callback shape used for
 * order creation, with errors and failures described by Subscription2ViewModel's helpers. A
 * success may also mark the user as VIP before the callback runs.
 */
package app.subscription2

import app.boost.ui2.UserInfoManager
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import com.melviza.booster.model.pay.UniversalPayOrderQueryResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse

class OrderQueryListener(
    private val viewModel: UniversalPayViewModel,
    private val callback: (String?, UniversalPayOrderQueryResponse?, String) -> Unit
) : GbResponseHandler<UniversalPayOrderQueryResponse>() {
    override fun handleError(error: VolleyError) {
        val message = Subscription2ViewModel.describeError(error)
        callback(null, null, message)
    }

    override fun handleFailure(response: FailureResponse<UniversalPayOrderQueryResponse>): Boolean {
        val message = Subscription2ViewModel.describeFailure(response)
        callback(response.status, null, message)
        return false
    }

    override fun handleSuccess(response: UniversalPayOrderQueryResponse) {
        // Both a successful order and non-null user info are needed. A successful order without
        // user info still reaches the callback, but it leaves the stored user and the vip flag
        // unchanged.
        if (response.orderInfo?.success() == true && response.userInfo != null) {
            UserInfoManager.saveUserInfo(response.userInfo)
            viewModel.vip.value = true
        }
        callback(response.status, response, "")
    }
}
