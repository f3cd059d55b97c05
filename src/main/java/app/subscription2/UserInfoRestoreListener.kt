/*
 * Reports a user-info restore request through a (success, errorCode, desc) callback. Errors and
 * failures report false with a describe-helper message, and a failure also passes the server
 * status as the code. A success stores the user info, sets vip for a VIP user and reports true.
 */
package app.subscription2

import app.boost.ui2.UserInfoManager
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.UserInfoResponse

class UserInfoRestoreListener(
    private val onResult: (success: Boolean, errorCode: String?, desc: String?) -> Unit,
    private val viewModel: Subscription2ViewModel
) : GbResponseHandler<UserInfoResponse>() {
    override fun handleError(error: VolleyError) {
        val message = Subscription2ViewModel.describeError(error)
        onResult(false, null, message)
    }

    override fun handleFailure(response: FailureResponse<UserInfoResponse>): Boolean {
        val message = Subscription2ViewModel.describeFailure(response)
        onResult(false, response.status, message)
        return false
    }

    override fun handleSuccess(response: UserInfoResponse) {
        UserInfoManager.saveUserInfo(response.userInfo)
        // vip is only raised here and never cleared, so a non-VIP result leaves an earlier true
        // value in place.
        if (response.userInfo.isVipUser) {
            viewModel.vip.value = true
        }
        onResult(true, null, "update user(vip:${response.userInfo.isVipUser})")
    }
}
