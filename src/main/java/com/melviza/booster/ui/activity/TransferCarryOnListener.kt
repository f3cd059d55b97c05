/*
 * Carry-on handler for the transfer confirmation dialog, which calls redeem(true) on the activity
 * and then reports click code 0 to logRedeemTransferClick.
 */
package com.melviza.booster.ui.activity

import android.view.View
import listener.ViewClickListener
import com.melviza.booster.model.logRedeemTransferClick

class TransferCarryOnListener(private val activity: RedeemActivity) : ViewClickListener() {
    override fun onViewClick(view: View) {
        activity.redeem(true)
        logRedeemTransferClick(0)
    }
}
