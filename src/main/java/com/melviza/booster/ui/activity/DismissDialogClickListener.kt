package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.ui.dialog.GbAlertDialog
import listener.ViewClickListener
import stats.PayStats

class DismissDialogClickListener(private val dialog: GbAlertDialog, private val activity: Subscription2Activity) :
    ViewClickListener() {

    override fun onViewClick(v: View) {
        dialog.dismiss()

        // Logged after dismissing; the price and pay method are read from the activity at click
        // time.
        PayStats.logBackPopupClick(
            activity.getSourceType(),
            activity.payMethodType,
            1,
            activity.selectedPrice
        )
    }
}
