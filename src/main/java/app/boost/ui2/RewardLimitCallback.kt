/*
 * Checks a reward-video user-limit response for one module. A limit status of 1, or a failure that
 * UserInfoManager treats as a kicked device, reports true to the listener. Every other outcome,
 * network errors included, schedules another check with the same module name and listener.
 */
package app.boost.ui2

import app.net.options.GbResponseHandler
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.UserLimitResponse
import com.android.volley.VolleyError
import app.log.Logger2

class RewardLimitCallback(@JvmField val moduleName: String,
    @JvmField val callback: BoostStopListener
)  : GbResponseHandler<UserLimitResponse>() {

    override fun handleError(error: VolleyError) {
        UserInfoManager.scheduleNextCheck2(moduleName, callback)
    }

    override fun handleFailure(response: FailureResponse<UserLimitResponse>): Boolean {
        if (UserInfoManager.handleDeviceKicked(response, null, true))
            callback.onResult(true)
        else
            UserInfoManager.scheduleNextCheck2(moduleName, callback)
        return false
    }

    override fun handleSuccess(response: UserLimitResponse) {
        Logger2.log("OTHERS", "RewardVideo user/limit status = ${response.limitStatus}")
        // Any status other than 1 leads to another scheduled check.
        if (response.limitStatus == 1) {
            callback.onResult(true)
        } else {
            UserInfoManager.scheduleNextCheck2(moduleName, callback)
        }
    }
}
