/*
 * Decides whether this install came through an invite and reports the answer to a caller guarded
 * by a countdown timer. With a link value and an inviter id, it posts the inviter id to the user
 * fission URL. It then saves the returned user info and reports true for an invitee or both-invite
 * user. Otherwise it falls back to a plain user info fetch. Answers arriving after the shared
 * timeout flag is set are not delivered.
 */
package app.boost.ui2

import android.os.CountDownTimer
import api.AccountUrls
import app.log.Logger2 as AppLogger
import network.NetworkHolder
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import app.net2.SubscriptionRequest
import com.melviza.booster.model.response.UserInfoResponse
import app.system.AppContextHolder as AppContext
import com.melviza.booster.model.account.fissionLogType
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import kotlin.jvm.internal.Ref
import org.json.JSONObject

object InviteDeepLinkHandler {

    @JvmStatic
    fun handleDeepLinkResult2(timeout: Ref.BooleanRef, timer: CountDownTimer, onDone: ((Boolean) -> Unit), linkValue: String?, linkSub1: String?) {
        AppLogger.d("OTHERS", "Invite handleDeepLinkResult() called with: linkValue = $linkValue, linkSub1 = $linkSub1")
        // linkValue is only checked for being non-empty; only linkSub1 is sent, as user_id.
        if (linkValue != null && linkValue.isNotEmpty() && linkSub1 != null && linkSub1.isNotEmpty()) {
            val responseHandler = object : GbResponseHandler<GbNetworkResponse>() {

                override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
                    AppLogger.w("OTHERS", "Invite checkIsInviteeInstall() network failure")
                    // Failure and error both report false, so the caller is answered even when the
                    // request does not succeed.
                    invokeOnDone2(timeout, timer, onDone, false, linkSub1)
                    return false
                }

                override fun handleSuccess(response: GbNetworkResponse) {
                    val userInfo = (response as UserInfoResponse).userInfo
                    UserInfoManager.saveUserInfo(userInfo)
                    val result = userInfo.isInvitee || userInfo.isBothInvite
                    invokeOnDone2(timeout, timer, onDone, result, linkSub1)
                }

                override fun handleError(error: VolleyError) {
                    AppLogger.w("OTHERS", "Invite checkIsInviteeInstall() network error ${error.message}")
                    invokeOnDone2(timeout, timer, onDone, false, linkSub1)
                }
            }
            val url = AccountUrls.userFissionUrl
            val params = JSONObject()
            params.putOpt("user_id", linkSub1)
            NetworkHolder.getInstance(AppContext.get()).add(SubscriptionRequest(1, url, null, params.toString(), responseHandler))
        } else {
            // Without both link parts the fission request is skipped; TimeoutResultCallback gets
            // the same flag, timer and callback to answer the caller.
            UserInfoManager.fetchUserInfo(null, TimeoutResultCallback(timeout, timer, onDone))
        }
    }

    fun invokeOnDone2(timeout: Ref.BooleanRef, timer: CountDownTimer, onDone: ((Boolean) -> Unit), result: Boolean, inviterUserId: String?) {
        AppLogger.d("OTHERS", "Invite invokeOnDone() called with: result = $result, timeout = ${timeout.element}")
        // The FISSION_INVITE log is saved whenever an inviter id is present. This includes failed
        // requests and answers that arrive after the timeout.
        if (!inviterUserId.isNullOrEmpty()) {
            val userIdentity = UserInfoManager.getUserInfo().fissionLogType()
            saveOthersLog("FISSION_INVITE", "user_identity" to userIdentity, "inviter_user_id" to inviterUserId)
        }
        // Cancelling the timer before calling onDone stops it from firing after the answer has
        // been delivered.
        if (!timeout.element) {
            timer.cancel()
            onDone(result)
        }
    }
}
