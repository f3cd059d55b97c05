/*
 * Sends a view click to one of three actions chosen by kind. These are the auth list layout's
 * click handler, the subscription screen's restore-purchase flow, and closing a scheme activity.
 */
package com.melviza.booster.model;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.melviza.booster.model.log.PayLogKt;
import com.melviza.booster.ui.activity.GbSchemeActivity;
import com.melviza.booster.ui.activity.Subscription2Activity;

// Runs one of several click handlers, chosen by kind.
public final class ClickDispatchListener implements View.OnClickListener {
    /**
     * Kind 0 expects a BoostAuthListLayout target, 1 a Subscription2Activity, and any other value
     * a Context.
     */
    public final int kind;
    public final Object target;

    public ClickDispatchListener(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj;
        switch (this.kind) {
            case 0:
                obj = this.target;
                BoostAuthListLayout.onViewClick((BoostAuthListLayout) obj, view);
                break;
            case 1:
                Subscription2Activity subscription2Activity = (Subscription2Activity) this.target;
                // The elapsed-realtime timestamp is stored before logging and restoring, so
                // openTime holds the moment of this click.
                subscription2Activity.openTime = SystemClock.elapsedRealtime();
                PayLogKt.subsRestoreClickLog(subscription2Activity.getPayType(), subscription2Activity.getOpId());
                subscription2Activity.restorePurchase();
                break;
            default:
                Context context = (Context) this.target;
                // Any Context that is not a GbSchemeActivity makes the click do nothing.
                if (context instanceof GbSchemeActivity) {
                    ((GbSchemeActivity) context).finish();
                    break;
                }
                break;
        }
    }
}
