/*
 * Click listener that dismisses the given alert dialog, whichever view was clicked.
 */
package app.subscription

import android.view.View
import listener.ViewClickListener
import com.melviza.booster.ui.dialog.GbAlertDialog

class DismissDialogClickListener(private val dialog: GbAlertDialog): ViewClickListener() {
    override fun onViewClick(view: View) {
        dialog.dismiss()
    }
}
