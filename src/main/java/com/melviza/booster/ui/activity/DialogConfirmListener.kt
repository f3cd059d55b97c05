package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.ui.dialog.GbAlertDialog
import listener.ViewClickListener
import payment.PayHelper

class DialogConfirmListener(private val dialog: GbAlertDialog, private val activity: Subscription2Activity) :
    ViewClickListener() {
    override fun onViewClick(view: View) {
        // Dismissed first; payment then reads the activity's current type, method and price.
        dialog.dismiss()
        PayHelper.onPayConfirmed(activity.getPayType(), activity.currentPayMethod, 1, activity.getCurrentPrice())
    }
}
