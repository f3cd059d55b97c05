/*
 * Handles one click with an action picked by actionId, and target must be the matching type.
 * Action 0 finishes a HelpCenterActivity, action 1 opens the configured Discord link and logs a
 * RedeemActivity click, and any other value dismisses a GbAlertDialog.
 */
package com.melviza.booster.ui.activity

import android.content.Intent
import android.view.View
import com.melviza.booster.model.logRedeemPageClick
import com.melviza.booster.ui.dialog.GbAlertDialog
import app.boost.ui2.AppSessionStore as AppPrefs
import listener.ViewClickListener
import app.system.ActivityLauncher

class ActionClickListener(private val actionId: Int, private val target: Any) : ViewClickListener() {
    override fun onViewClick(view: View) {
        when (actionId) {
            0 -> {
                (target as HelpCenterActivity).finish()
            }
            1 -> {
                // The config is reloaded before it is read. If config or uiConfig is null, nothing
                // is launched, but the click is still logged below.
                AppPrefs.loadConfig()
                val uiConfig = AppPrefs.config?.uiConfig
                if (uiConfig != null) {
                    // Intent.parseUri throws URISyntaxException when the stored link is malformed,
                    // and then the logging below is skipped.
                    ActivityLauncher.launch(view.context, Intent.parseUri(uiConfig.discord, 0))
                }
                val redeemActivity = target as RedeemActivity
                logRedeemPageClick(redeemActivity.scene, 2, redeemActivity.opId)
            }
            else -> {
                (target as GbAlertDialog).dismiss()
            }
        }
    }
}
