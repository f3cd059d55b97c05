package app.subscription2

import app.boost.ui2.UserInfoManager
import app.net.error.NetworkError2
import app.net.options.GbResponseHandler
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.UserInfoResponse

class UserInfoRestoreListener(
    private val onResult: (success: Boolean, errorCode: String?, desc: String) -> Unit,
    private val viewModel: Subscription2ViewModel
) : GbResponseHandler<GbNetworkResponse>() {
    /**
     * Network errors carry no server status, so errorCode is passed as null.
     */
    override fun handleError(error: NetworkError2) {
        val message = viewModel.describeError(error)
        onResult(false, null, message)
    }

    override fun handleFailure(response: FailureResponse): Boolean {
        val message = viewModel.describeFailure(response)
        onResult(false, response.status, message)
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        // Throws ClassCastException if the response is not a UserInfoResponse.
        response as UserInfoResponse
        UserInfoManager.saveUserInfo(response.userInfo)
        // Only ever sets vip to true. A non-VIP result leaves the current value untouched.
        if (response.userInfo.isVipUser) {
            viewModel.vip.value = true
        }
        onResult(true, null, "update user(vip:${response.userInfo.isVipUser})")
    }
}
