/*
 * Handles two clicks, by kind. Kind 0, on the redeem page, reloads the session config, opens the
 * Discord URI and logs the click as button 2 with the page's scene and op id; any other kind
 * starts a purchase on the subscription activity.
 */
package app.subscription

import android.content.Intent
import android.view.View
import app.boost.ui2.AppSessionStore
import app.system.ActivityLauncher
import com.melviza.booster.model.logRedeemPageClick
import com.melviza.booster.ui.activity.GbActivity
import com.melviza.booster.ui.activity.RedeemActivity
import com.melviza.booster.ui.activity.Subscription2Activity
import listener.ViewClickListener

class SupportLinkClickListener(
    val activity: GbActivity,
    val kind: Int,
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        when (kind) {
            0 -> {
                AppSessionStore.loadConfig()
                AppSessionStore.config?.uiConfig?.let {
                    // Nothing opens when the config or uiConfig is null, yet the click is still
                    // logged; a malformed URI makes parseUri throw.
                    ActivityLauncher.startActivitySafely(v.context, Intent.parseUri(it.discord, 0))
                }
                logRedeemPageClick(
                    (activity as RedeemActivity).scene,
                    2,
                    activity.opId
                )
            }
            else -> {
                with(activity as Subscription2Activity) {
                    buyItem()
                }
            }
        }
    }
}
