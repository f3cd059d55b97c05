package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.ui.dialog.GbAlertDialog
import listener.ViewClickListener

/**
 * The confirm button of the page's pay-method dialog: closes it. (Another version also logged the
 * confirmation through a PayHelper no file of this app has; Subscription2Activity's own pay
 * flow logs its steps.)
 */
class DialogConfirmListener(private val dialog: GbAlertDialog, private val activity: Subscription2Activity) :
    ViewClickListener() {
    override fun onViewClick(view: View) {
        dialog.dismiss()
    }
}
