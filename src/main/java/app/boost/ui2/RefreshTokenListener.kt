/*
 * Handles the response to the push-token registration. Only success has an effect: it saves the
 * current wall-clock time in milliseconds under perf_key_latest_refresh_token_millis. Errors and
 * failures are ignored.
 */
package app.boost.ui2

import com.melviza.booster.model.response.SimpleResponse
import app.net.options.GbResponseHandler
import com.android.volley.VolleyError
import com.melviza.booster.model.response.FailureResponse

class RefreshTokenListener : GbResponseHandler<SimpleResponse>() {
    override fun handleError(error: VolleyError) {
    }

    override fun handleFailure(response: FailureResponse<SimpleResponse>): Boolean {
        return false
    }

    override fun handleSuccess(response: SimpleResponse) {
        val now = System.currentTimeMillis()
        // apply writes the preference in the background without blocking the response thread.
        AppPreferences.prefs.edit().putLong("perf_key_latest_refresh_token_millis", now).apply()
    }
}
