package com.melviza.booster.ui.activity

import android.content.Intent
import android.view.View
import com.melviza.booster.model.logRedeemPageClick
import com.melviza.booster.ui.dialog.GbGeneralDialog
import util.ActivityUtils
import app.boost.ui.BoostFragment
import listener.ViewClickListener
import app.boost.ui2.AppSessionStore as AppPrefs

/**
 * @class SwitchViewClickListener
 * A general-purpose click listener for handling various view click events across different activities and fragments.
 * This listener can perform different actions based on the provided type.
 *
 */
class SwitchViewClickListener(val type: Int, val target: Any?) : ViewClickListener() {
    /**
     * Overridden method to handle view click events.
     * The behavior of this method depends on the value of the `type` property.
     * @param v The view that was clicked.
     */
    override fun onViewClick(v: View) {
        // The target's type follows from type: 0 expects a RedeemActivity, 1 a GbGeneralDialog,
        // any other value a BoostFragment; a mismatched target throws ClassCastException.
        when (type) {
            0 -> {
                // Handle click for joining the Telegram community in the RedeemActivity.
                val activity = target as RedeemActivity
                AppPrefs.loadConfig()
                // With no config or no UI config nothing is opened, but the click is still logged
                // below.
                AppPrefs.config?.uiConfig?.let {
                    // Intent.parseUri throws URISyntaxException on a malformed telegram link, and
                    // the click is then not logged.
                    ActivityUtils.startActivitySafely(v.context, Intent.parseUri(it.telegram, 0))
                }
                logRedeemPageClick(activity.scene, 3, activity.opId)
            }
            1 -> {
                val dialog = target as GbGeneralDialog
                dialog.binding.ctvIgnore.let {
                    it.isChecked = !it.isChecked
                }
            }
            else -> {
                // Default behavior: Prepare the VPN in the BoostFragment.
                val fragment = target as BoostFragment
                fragment.prepareVpn()
            }
        }
    }
}
