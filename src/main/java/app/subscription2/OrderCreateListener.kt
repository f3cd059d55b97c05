/*
 * Maps the order-create response to a callback of (status, response, message). A network error
 * gives a null status and a describeError message. A server failure gives its status and a
 * describeFailure message. A success gives the status, the full response and an empty message.
 */
package app.subscription2

import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import com.melviza.booster.model.pay.UniversalPayOrderCreateResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse

class OrderCreateListener(
    private val callback: (String?, UniversalPayOrderCreateResponse?, String) -> Unit,
    private val viewModel: UniversalPayViewModel
) : GbResponseHandler<UniversalPayOrderCreateResponse>() {
    override fun handleError(error: VolleyError) {
        val message = Subscription2ViewModel.describeError(error)
        callback(null, null, message)
    }

    override fun handleFailure(response: FailureResponse<UniversalPayOrderCreateResponse>): Boolean {
        val message = Subscription2ViewModel.describeFailure(response)
        callback(response.status, null, message)
        return true
    }

    override fun handleSuccess(response: UniversalPayOrderCreateResponse) {
        callback(response.status, response, "")
    }
}
