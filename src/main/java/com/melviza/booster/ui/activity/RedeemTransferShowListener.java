/*
 * Logs a redeem-transfer show event each time the attached dialog appears.
 */
package com.melviza.booster.ui.activity;

import android.content.DialogInterface;

import com.melviza.booster.model.RedeemKt;

public final class RedeemTransferShowListener implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        RedeemKt.logRedeemTransferShow();
    }
}
