/*
 * Handles the API-down dialog's export button. It opens LogExportActivity with extra_overlay_ui
 * set to true and logs API_DOWN_POP_CLICK with button_type 1. It does not dismiss the dialog.
 */
package com.melviza.booster.ui.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.melviza.booster.model.log.saveOthersLog
import listener.ViewClickListener
import kotlin.Pair

class OpenLogExportListener(
    private val activity: FragmentActivity,
) : ViewClickListener() {
    override fun onViewClick(popup: View) {
        activity.also { it.startActivity(Intent(it, LogExportActivity::class.java).apply { putExtra("extra_overlay_ui", true) }) }
        saveOthersLog("API_DOWN_POP_CLICK", Pair("button_type", 1))
    }
}
