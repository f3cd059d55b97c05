/*
 * Handles the auto-feedback query reply. A non-empty uuid that differs from the stored completed
 * one triggers a "launch_auto" feedback report, with the uuid marked done after reporting. Any
 * other uuid, and every failure or error, is only logged.
 */
package app.boost.ui2

import app.log.Logger2 as AppLogger
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.FeedbackAutoQueryResponse
import com.melviza.booster.model.response.GbNetworkResponse

class FeedbackAutoQueryCallback : GbResponseHandler<GbNetworkResponse>() {

    override fun handleSuccess(response: GbNetworkResponse) {
        // Throws ClassCastException if this handler is given any other response type.
        response as FeedbackAutoQueryResponse
        AppLogger.d("OTHERS", "FeedbackAuto onSuccess() called with: response = $response")
        // The stored default is "", so before any completion every non-empty uuid passes. A
        // repeated uuid is skipped.
        if (!response.uuid.isNullOrEmpty() && response.uuid != (AppPreferences.prefs.getString("pref_key_auto_feedback_complete_uuid", "") ?: "")) {
            // Once reported, the uuid is marked done (stored and sent to /feedback/auto/mark).
            FeedbackHelper.reportEvent("launch_auto", response.feedbackContent, null, onReported = FeedbackAutoMark(response.uuid))
        } else {
            AppLogger.d("OTHERS", "FeedbackAuto not auto launch feedback for ${response.uuid}")
        }
    }

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        AppLogger.w("OTHERS", "FeedbackAuto onFailure() called with: response = $response")
        return false
    }

    override fun handleError(error: VolleyError) {
        AppLogger.w("OTHERS", "FeedbackAuto onError() called with: error = ${error.message}")
    }
}
