/*
 * Handles activity results, by kind. Kind 0, for the about-us page, refreshes consent, resets
 * analytics reporting and reapplies consent to the push messaging helper. Any other kind treats
 * the result as the outcome of the VPN permission request for the boost fragment.
 */
package app.subscription

import androidx.activity.result.ActivityResultCallback
import com.melviza.booster.model.log.permission.AuthorityLogFactory
import com.melviza.booster.ui.activity.AboutUsActivity
import com.melviza.booster.utils.GbFCMService
import analytics.AnalyticsReporter
import app.boost.ui2.AppUtils2
import app.boost.ui.BoostFragment
import app.log.EventLogger
import app.log.Logger2

class ResultCallback(
    private val kind: Int,
    private val target: Any,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val activity = target as AboutUsActivity
                AppUtils2.refreshConsent()
                AnalyticsReporter.reset()
                GbFCMService.helper.applyAnalyticsConsent(activity)
            }
            else -> {
                val fragment = target as BoostFragment
                // The result must be a non-null Boolean, or the cast throws. True logs an
                // authority event with code 4 for "vpn" and starts boosting; false hands over to
                // the fragment's cancel handling.
                if (result as Boolean) {
                    EventLogger.logEvent(AuthorityLogFactory.newLog(4, "vpn"))
                    Logger2.info("BOOST", "Vpn launch success and get acc list")
                    fragment.startBoost()
                } else {
                    fragment.onVpnAuthCancelled()
                }
            }
        }
    }

}
