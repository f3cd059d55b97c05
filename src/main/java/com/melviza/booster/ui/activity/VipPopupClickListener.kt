/*
 * Handles a popup click: it logs it as lto_popup_vip, then opens the Russian pay dialog if
 * isRussianUniversalPayConfig() is true, otherwise calls the activity's buyItem.
 */
package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.isRussianUniversalPayConfig
import app.subscription.LtoPopupHelper as LtoPopupDialog
import listener.ViewClickListener

class VipPopupClickListener(private val dialog: LtoPopupDialog, private val activity: Subscription2Activity) :
    ViewClickListener() {
    override fun onViewClick(v: View) {
        // The click is logged first, so it is recorded on either payment path.
        dialog.logPopupClick("lto_popup_vip")
        if (isRussianUniversalPayConfig()) {
            activity.showRussianPayDialog()
        } else {
            activity.buyItem()
        }
    }
}
