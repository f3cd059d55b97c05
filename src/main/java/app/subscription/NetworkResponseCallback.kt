/*
 * One response handler serves two requests, selected by type: 0 is the public IP lookup at launch,
 * and any other value is the game filter request. The type also decides the casts, so type 0 needs
 * a LaunchActivity and a PublicIpResponse, and other types need a PickPackageActivity and a
 * GameFilterResponse; otherwise a ClassCastException is thrown. For type 0, an error or a failure
 * logs the lookup as not obtained. A success logs it as obtained and then either starts a consent
 * check for EU addresses or marks the check as done. For other types, errors and failures show a
 * toast, failures also report an exception, and a success stores the filter and starts observing
 * it.
 */
package app.subscription

import app.echo.EchoWorker
import android.os.SystemClock
import com.melviza.booster.R
import com.melviza.booster.model.log.othersLog
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GameFilterResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.PublicIpResponse
import com.melviza.booster.ui.activity.GbActivity
import com.melviza.booster.ui.activity.LaunchActivity
import com.melviza.booster.ui.activity.PickPackageActivity
import app.cmp.bridge.ConsentRequiredCallback
import com.android.volley.VolleyError
import app.log.EventLogger
import app.log.Logger2
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.consentlayer.model.CmpConfig
import app.net.options.GbResponseHandler
import app.system.AppContextHolder
import app.boost.ui2.AppSessionStore
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.ToastUtils

class NetworkResponseCallback(
    val activity: GbActivity,
    val type: Int
) : GbResponseHandler<GbNetworkResponse>() {
    companion object {
        @JvmStatic
        fun logGdprIpQuery(getOrNot: Boolean) {
            // The event records 1 when the IP was obtained and 0 when it was not.
            val value = if (getOrNot) 1 else 0
            EventLogger.logEvent(othersLog("GDPR_GET_IP", "get_or_not" to value))
        }
    }

    override fun handleError(error: VolleyError) {
        when (this.type) {
            0 -> {
                logGdprIpQuery(false)
                Logger2.info("BOOT", "query in eu error: $error")
            }
            else -> {
                error.printStackTrace()
                ToastUtils.showToast(R.string.network_error_retry)
            }
        }
    }

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        when (this.type) {
            0 -> {
                logGdprIpQuery(false)
                Logger2.warn("BOOT", "query in eu failed: ${response.message}")
            }
            else -> {
                ToastUtils.showToast(R.string.server_data_fault)
                val exception = Exception("GameFilter response null or invalid")
                exception.printStackTrace()
                FeedbackReporter.report(exception)
            }
        }
        // Both types return false after handling the failure.
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        when (this.type) {
            0 -> {
                val ipResponse = response as PublicIpResponse
                logGdprIpQuery(true)
                if (ipResponse.isInEU) {
                    Logger2.debug("BOOT", "query in eu need check cmp")
                    val launchActivity = activity as LaunchActivity
                    // CmpConsentLauncher gets EchoWorker type 2 and ActivityAction type 0 as its
                    // two follow-up actions, and ConsentRequiredCallback wraps it.
                    val openAction = EchoWorker(2, launchActivity)
                    val closeAction = ActivityAction(launchActivity, 0)
                    val onNext = CmpConsentLauncher(launchActivity, openAction, closeAction)
                    // CmpConfig is a single shared object, so these settings are written globally
                    // before createInstance reads them.
                    val cmpConfig = CmpConfig
                    cmpConfig.id = "YOUR_CMP_ID"
                    cmpConfig.domain = "delivery.consentmanager.net"
                    cmpConfig.appName = "YOUR_CMP_APP_NAME"
                    cmpConfig.language = ""
                    cmpConfig.timeout = 3000
                    cmpConfig.isDebugMode = false
                    val cmpManager =
                        CmpManager.createInstance(AppContextHolder.get(), cmpConfig)
                    // Taken with elapsedRealtime just before check, so the callback gets the
                    // moment the consent check began.
                    val checkStartTime = SystemClock.elapsedRealtime()
                    cmpManager.check(
                        ConsentRequiredCallback(checkStartTime, onNext), true
                    )
                } else {
                    // Outside the EU no consent check runs; cmp_checked is saved as true right
                    // away.
                    AppSessionStore.getPreferences().edit().putBoolean("cmp_checked", true).apply()
                    Logger2.debug("BOOT", "query not in eu, display guide")
                }
            }
            else -> {
                val filterResponse = response as GameFilterResponse
                val pickPackageActivity = activity as PickPackageActivity
                pickPackageActivity.filter = filterResponse
                pickPackageActivity.observeGameFilters()
            }
        }
    }
}
