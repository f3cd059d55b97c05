/*
 * Handles the result of an automatic re-authentication request: on success it stores the returned
 * session id and JWT in AppSessionStore; a failure response returns false, and a transport error
 * only prints its stack trace.
 */
package app.boost.ui

import app.boost.ui2.AppSessionStore
import app.log.Logger2
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import com.melviza.booster.model.response.AuthResponse
import com.melviza.booster.model.response.FailureResponse

class AuthCallback : GbResponseHandler<AuthResponse>() {
    override fun handleSuccess(res: AuthResponse) {
        Logger2.log("BOOST", "MainLink session error, auto re-auth successful, save auth ids.")
        AppSessionStore.saveSession(res.sessionId, res.jwt)
    }

    override fun handleFailure(res: FailureResponse<AuthResponse>): Boolean {
        return false
    }

    override fun handleError(error: VolleyError) {
        error.printStackTrace()
    }
}
