/*
 * Show listener that saves an "API_DOWN_POP_SHOW" others-log entry each time its dialog appears.
 */
package com.melviza.booster.ui.activity;

import android.content.DialogInterface;

import com.melviza.booster.model.log.OthersLogKtKt;

public final class ApiDownShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface it) {
        OthersLogKtKt.saveOthersLog("API_DOWN_POP_SHOW");
    }
}
