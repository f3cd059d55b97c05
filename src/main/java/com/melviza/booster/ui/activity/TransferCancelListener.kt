/*
 * Cancel handler for the transfer confirmation dialog, which only reports click code 1 to
 * logRedeemTransferClick.
 */
package com.melviza.booster.ui.activity

import android.view.View
import listener.ViewClickListener
import com.melviza.booster.model.logRedeemTransferClick

class TransferCancelListener : ViewClickListener() {
    override fun onViewClick(view: View) {
        logRedeemTransferClick(1)
    }
}
