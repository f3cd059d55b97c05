/*
 * Logs a pay analytics event when the dialog is shown, and the type picks the event. Type 0 logs
 * the back popup with its source, pay method and selected price. Any other type logs that the
 * universal pay chooser was shown, with its scene.
 */
package com.melviza.booster.ui.activity;

import android.content.DialogInterface;

import app.pay.subscription.UniversalPayLogKt;
import com.melviza.booster.model.log.PayLogKt;

public final class PayDialogShowListener implements DialogInterface.OnShowListener {
    public final Subscription2Activity activity;
    public final int type;

    public PayDialogShowListener(Subscription2Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (this.type) {
            case 0:
                // The values are read when the dialog is shown, so the log has the activity's
                // current selection.
                UniversalPayLogKt.logBackPopupShow(this.activity.getSourceType(), this.activity.payMethodType,
                        this.activity.getSelectedPrice());
                return;
            default:
                PayLogKt.universalPayChooserShow(this.activity.getSceneType());
                return;
        }
    }
}
