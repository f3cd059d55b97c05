/*
 * Handles the response of the region check. On success, it stores the mainland flag and country
 * code in MainlandRestriction, puts probeUrl in BoostProcessListener.lastError and posts
 * IndexedRunnable(1) to the main handler. In every outcome, mainlandChecked ends up true, so code
 * waiting on it knows the check is over.
 */
package app.boost.ui2

import app.log.Logger2 as AppLogger
import app.net.options.GbResponseHandler
import com.android.volley.VolleyError
import app.tasks.IndexedRunnable
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.ui.activity.ApiErrorHandler

class MainlandCheckCallback(private val onResult: ApiErrorHandler) : GbResponseHandler<HostResponse>() {
    override fun handleError(error: VolleyError) {
        MainlandRestriction.mainlandChecked.set(true)
        // Only a network error reaches onResult; a failure response just marks the check as done.
        onResult(error)
    }

    override fun handleFailure(response: FailureResponse<HostResponse>): Boolean {
        MainlandRestriction.mainlandChecked.set(true)
        return false
    }

    override fun handleSuccess(response: HostResponse) {
        BoostProcessListener.lastError = response.probeUrl
        MainlandRestriction.isMainland = response.isMainLandChinaIP
        MainlandRestriction.countryCode = response.countryCode
        AppLogger.logInfo("CORE", "mainland_ip = ${MainlandRestriction.isMainland} country code = ${MainlandRestriction.countryCode}")
        MainHandler.postDelayed(IndexedRunnable(1), 0)
        // Set last, after the fields are written, so a thread that reads true through the
        // AtomicBoolean also sees the new values.
        MainlandRestriction.mainlandChecked.set(true)
    }
}
