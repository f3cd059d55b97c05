/*
 * Logs a payment event when a dialog is shown, and the integer kind fixed at construction chooses
 * which event. The untyped target must match that kind: a Subscription2Activity for 0 and 1, and a
 * UniversalPayManager for any other value. Otherwise the cast in onShow fails.
 */
package com.melviza.booster.ui.activity;

import android.content.DialogInterface;

import com.melviza.booster.model.log.PayLogKt;

import pay.UniversalPayManager;
import paylog.PayLogHelper;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Object target;
    public final int kind;

    public DialogShowListener(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }


    @Override
    public final void onShow(DialogInterface dialog) {
        Object param = this.target;
        switch (this.kind) {
            case 0:
                Subscription2Activity activity = (Subscription2Activity) param;
                PayLogHelper.logPayMethodShow(
                        activity.getPayType(),
                        activity.currentPayMethod,
                        activity.getCurrentPrice()
                );
                return;
            case 1:
                PayLogKt.universalPayChooserShow(((Subscription2Activity) param).getPayType());
                return;
            default:
                UniversalPayManager manager = (UniversalPayManager) param;
                // The provider's result is read through Number, so any boxed numeric type works.
                // The method name is a fixed string, not a field.
                PayLogHelper.logPayMethodShow(((Number) manager.payTypeProvider.invoke()).intValue(), "adyen_bank_card", manager.getPrice());
                return;
        }
    }
}
