/*
 * Completes the suspended token request of FeedbackHelper's token source. Each handler resumes the
 * continuation once: with the new token on success, and otherwise with the stored feedback_token,
 * which may be null.
 */
package app.boost.ui2

import app.net.options.GbResponseHandler
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.FeedbackTokenResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.android.volley.VolleyError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FeedbackTokenCallback(
    val continuation: Continuation<String?>
) : GbResponseHandler<GbNetworkResponse>() {
    override fun handleSuccess(response: GbNetworkResponse) {
        response as FeedbackTokenResponse
        val token = response.token
        val expiredInterval = response.expiredInterval
        val localTime = System.currentTimeMillis()
        // expiredInterval is added to currentTimeMillis as milliseconds: an interval of 60000
        // stored at time T gives an expiry of T + 60000.
        val expiredTime = localTime.plus(expiredInterval.toLong())
        AppSessionStore.getPreferences().edit().putString("feedback_token", token)
            .putLong("feedback_token_expired_time", expiredTime).apply()
        continuation.resume(response.token!!)
    }

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        // Falls back to whatever token was stored earlier, or null if there is none.
        continuation.resume(AppSessionStore.getPreferences().getString("feedback_token", null))
        return false
    }

    override fun handleError(error: VolleyError) {
        continuation.resume(AppSessionStore.getPreferences().getString("feedback_token", null))
    }
}
