/*
 * Turns the result of a universal-pay subscription cancel request into one Boolean callback.
 * Network errors and server failures report false, and a success first stores the returned user
 * info and then reports true. Each path logs under the PAY tag before it calls back.
 */
package app.subscription2

import app.boost.ui2.UserInfoManager
import app.log.Logger2 as Logger
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import com.melviza.booster.model.pay.UniversalPayCancelResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse

class CancelSubscriptionListener(
    private val callback: (Boolean) -> Unit
) : GbResponseHandler<UniversalPayCancelResponse>() {
    override fun handleError(error: VolleyError) {
        Logger.debug("PAY", "universal pay cancel subscription onError() called with: error = $error")
        callback(false)
    }

    override fun handleFailure(response: FailureResponse<UniversalPayCancelResponse>): Boolean {
        Logger.debug("PAY", "universal pay cancel subscription onFailure() called with: response = $response")
        callback(false)
        return false
    }

    override fun handleSuccess(response: UniversalPayCancelResponse) {
        // User info is saved before the callback runs, so code started from the callback can
        // already read the updated info.
        UserInfoManager.saveUserInfo(response.userInfo)
        Logger.debug("PAY", "universal pay cancel subscription onSuccess() called with: response = $response")
        callback(true)
    }
}
