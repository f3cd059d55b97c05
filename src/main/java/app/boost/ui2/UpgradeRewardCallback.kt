/*
 * Stores the user info returned by the request that UserInfoManager.fetchUserInfo sends, redraws
 * the card binding if one was given, and logs how long the round trip took, measured from
 * startTime. On success, failure or error it reports the outcome to every callback queued in
 * UserInfoManager.pendingCallbacks, then clears requestInFlight so the next fetch sends a new
 * request.
 */
package app.boost.ui2

import android.os.SystemClock
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.UserInfoResponse
import com.melviza.booster.ui.activity.DebugActivity
import app.binding.UserInfoCardBinding
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import kotlin.Pair
import app.log.Logger2

class UpgradeRewardCallback(
    private val cardBinding: UserInfoCardBinding?,
    private val startTime: Long
) : GbResponseHandler<GbNetworkResponse?>() {

    override fun handleError(error: VolleyError) {
        // Queued callbacks get false, and the flag is cleared, so a later fetchUserInfo call can
        // send a new request.
        notifyPendingCallbacks(false)
        UserInfoManager.requestInFlight.set(false)
    }

    public override fun handleFailure(response: FailureResponse<GbNetworkResponse?>): Boolean {
        notifyPendingCallbacks(false)
        UserInfoManager.requestInFlight.set(false)
        return false
    }

    public override fun handleSuccess(response: GbNetworkResponse?) {
        val res = response as UserInfoResponse
        val zeroValue = DebugActivity.ZERO_VALUE
        Logger2.info("OTHERS", "RewardVideo upgradeReward = " + res.userInfo.upgradeReward)

        UserInfoManager.saveUserInfo(res.userInfo)
        cardBinding?.let {
            UserInfoManager.updateVipCard(it)
        }
        notifyPendingCallbacks(true)
        UserInfoManager.requestInFlight.set(false)
        // startTime also comes from uptimeMillis, so this difference is the elapsed milliseconds
        // between sending the request and handling its success.
        val duration = SystemClock.uptimeMillis() - startTime
        saveOthersLog("USER_ID_RETURN", Pair("user_id_return_time", duration))

    }
    companion object{
        /**
         * Calls every queued listener while holding the UserInfoManager lock, the same lock
         * fetchUserInfo takes when it adds one. It then empties the set, so each listener hears
         * exactly one result.
         */
        fun notifyPendingCallbacks(success: Boolean) {
            synchronized(UserInfoManager) {
                for (listener in UserInfoManager.pendingCallbacks) {
                    listener.onResult(success)
                }
                UserInfoManager.pendingCallbacks.clear()
            }
        }
    }
}
