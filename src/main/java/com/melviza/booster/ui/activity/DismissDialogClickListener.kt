package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.ui.dialog.GbAlertDialog
import listener.ViewClickListener

/**
 * The back popup's close button: closes it. (Another version also logged the click through a
 * PayStats no file of this app has.)
 */
class DismissDialogClickListener(private val dialog: GbAlertDialog, private val activity: Subscription2Activity) :
    ViewClickListener() {

    override fun onViewClick(v: View) {
        dialog.dismiss()
    }
}
