/*
 * Handles two navigation clicks, by kind. Kind 0, on the redeem page, reloads the session config,
 * opens its Telegram URI and logs the click as button 3 with the page's scene and op id. Any other
 * kind, on the settings page, opens the system screen where this app can be allowed to modify
 * system settings.
 */
package app.subscription

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.boost.ui2.AppSessionStore
import app.system.ActivityLauncher
import app.system.AndroidVersion
import com.melviza.booster.model.logRedeemPageClick
import com.melviza.booster.ui.activity.GbActivity
import com.melviza.booster.ui.activity.RedeemActivity
import com.melviza.booster.ui.activity.SettingActivity
import listener.ViewClickListener

class RedeemNavClickListener(
    val activity: GbActivity,
    private val kind: Int,
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        when (kind) {
            0 -> {
                AppSessionStore.loadConfig()
                AppSessionStore.config?.uiConfig?.let {
                    // Nothing opens when the config or uiConfig is null, but the click is still
                    // logged; Intent.parseUri throws URISyntaxException on a malformed string.
                    ActivityLauncher.startActivitySafely(v.context, Intent.parseUri(it.telegram, 0))
                }
                logRedeemPageClick(
                    (activity as RedeemActivity).scene,
                    3,
                    activity.opId
                )
            }
            else -> {
                val settingActivity = activity as SettingActivity
                // The write-settings screen is opened only from Android M onwards; on older
                // versions the click does nothing. The result returns to the settings activity
                // under request code 100.
                if (AndroidVersion.isAtLeastM()) {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.data =
                        Uri.parse("package:${settingActivity.packageName}")
                    settingActivity.startActivityForResult(
                        intent,
                        100
                    )
                }
            }
        }
    }
}
