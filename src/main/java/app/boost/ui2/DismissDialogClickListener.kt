/*
 * A click listener that logs the cancel choice and then dismisses the private DNS prompt dialog it
 * was given.
 */
package app.boost.ui2

import android.view.View
import com.melviza.booster.ui.dialog.GbAlertDialog
import listener.ViewClickListener
import app.log.Logger2 as AppLogger

class DismissDialogClickListener(val dialog: GbAlertDialog) : ViewClickListener() {
    override fun onViewClick(v: View) {
        AppLogger.log("BOOST", "Cancel - Prompt to close private DNS dialog")
        dialog.dismiss()
    }
}
