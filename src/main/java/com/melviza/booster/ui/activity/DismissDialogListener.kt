/*
 * Closes the API-down dialog from its cancel button and logs API_DOWN_POP_CLICK with button_type
 * 0; the export button logs 1.
 */
package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.dialog.GbAlertDialog
import listener.ViewClickListener
import kotlin.Pair

class DismissDialogListener(
    private val dialog: GbAlertDialog,
) : ViewClickListener() {
    override fun onViewClick(popup: View) {
        dialog.dismiss()
        saveOthersLog("API_DOWN_POP_CLICK", Pair("button_type", 0))
    }
}
