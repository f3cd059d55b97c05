package app.boost.ui2

import api.ApiDomain
import api.ApiUrls
import app.log.Logger2
import app.net.options.GbResponseHandler
import com.android.volley.Request
import com.android.volley.VolleyError
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.SimpleResponse
import network.NetworkHolder
import org.json.JSONObject
import app.system.AppContextHolder as AppContext

/**
 * Marks an auto-launched feedback done once it is reported: its uuid is stored under
 * pref_key_auto_feedback_complete_uuid (so FeedbackAutoQueryCallback does not launch it again),
 * then POST /feedback/auto/mark {"uuid": ...} tells the server; that answer is only logged.
 */
class FeedbackAutoMark(private val uuid: String?) : (Any?) -> Unit {
    override fun invoke(reportAnswer: Any?) {
        Logger2.info("OTHERS", "FeedbackAuto markAutoFeedbackAsCompleted() called with $uuid")
        AppPreferences.prefs.edit().putString("pref_key_auto_feedback_complete_uuid", uuid).apply()
        val url = ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE) + ApiUrls.getApiVersionPath(false) + "/feedback/auto/mark"
        // putOpt leaves the key out when uuid is null; the request goes out either way.
        val body = JSONObject().apply { putOpt("uuid", uuid) }.toString()
        val listener = object : GbResponseHandler<SimpleResponse>() {
            override fun handleSuccess(response: SimpleResponse) {
                Logger2.info("OTHERS", "FeedbackAuto mark succeeded for $uuid")
            }

            override fun handleFailure(response: FailureResponse<SimpleResponse>): Boolean {
                Logger2.warn("OTHERS", "FeedbackAuto mark failed: $response")
                return false
            }

            override fun handleError(error: VolleyError) {
                error.printStackTrace()
            }
        }
        NetworkHolder.getInstance(AppContext.get()).add(SimpleResponseRequest(Request.Method.POST, url, null, body, listener))
    }
}
