package com.melviza.booster.ui.activity

import android.view.View
import app.boost.dialogs.CompactBottomSheetDialog
import listener.ViewClickListener
import pay.logChannelChoose

class SubscriptionDismissClickListener(
    private val activity: Subscription2Activity, private val dialog: CompactBottomSheetDialog
) : ViewClickListener() {
    /**
     * Dismisses the sheet, then logs channel choice 4 with the selected price.
     */
    override fun onViewClick(view: View) {
        dialog.dismiss()
        logChannelChoose(activity.getSourceType(), 4, activity.selectedPrice)
    }
}
