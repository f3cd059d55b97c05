/*
 * Handles taps on the dual-assurance row: it logs the tap, may first route the user through a
 * trial guide, then turns multi-tunnel on. When the guide is shown, enabling waits for its
 * subscription callback and happens only on success. When the app lacks write-settings permission,
 * it opens the system permission screen instead and leaves multi-tunnel unchanged.
 */
package com.melviza.booster.model

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.boost.ui2.AppSessionStore
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.StoragePermissionChecker
import app.boost.ui2.SubscriptionCallback
import app.boost.ui2.VipTrialGuideHelper
import listener.ViewClickListener

internal class DualAssuranceClickListener(private val layout: com.melviza.booster.model.BoostAuthListLayout) : ViewClickListener() {
    override fun onViewClick(v: View) {
        BoostAuthListLayout.logDualChannelEvent(layout, "SUGGESTIONS_DUAL_BUTTON_INTERACT", true)
        // A true result means the guide took over, so enabling happens only in the callback. A
        // skipped or failed subscription leaves the state unchanged.
        if (VipTrialGuideHelper.showGuide(v.context, 2, layout.game?.gid, object : SubscriptionCallback {
                override fun onSubscriptionResult(success: Boolean, skipped: Boolean) {
                    if (success) {
                        handleViewClick(v)
                    }
                }
            })) return

        handleViewClick(v)
    }
    private fun handleViewClick(v: View){
        // The permission screen can only be opened when the layout's context is an Activity.
        // Otherwise the tap ends here with no effect.
        if (StoragePermissionChecker.needsWriteSettingsPermission(layout.context)) {
            val context = layout.context
            if (context is Activity) {
                context.startActivityForResult(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).
                setData(Uri.parse("package:${context.packageName}")),
                    100)
            }
            return
        }
        // The note flag is cleared before multi-tunnel is enabled.
        AppSessionStore.getPreferences().
        edit().
        putBoolean("double_assurance_flow_note", false).
        apply()
        MultiTunnelBoost.setMultiTunnelEnabled(true, true)

        // The button sits three levels below its BoostAuthListItem
        val item = v.parent?.parent?.parent
        if (item is BoostAuthListItem) {
            item.refreshUI()
            item.parent?.requestLayout()
        }
    }
}
