/*
 * Runs one of two click actions, picked by the integer mode given at construction, so a single
 * listener class can serve different views. The target is kept as a plain KeyEvent.Callback and
 * cast to the type its mode needs only when a click arrives, so a mode and target that don't match
 * fail with a ClassCastException at click time, not at construction.
 */
package com.melviza.booster.model;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.melviza.booster.R;
import com.melviza.booster.model.log.PayLogKt;
import com.melviza.booster.ui.activity.Subscription2Activity;
import com.melviza.booster.ui.dialog.GbAlertDialog;

public final class ClickActionListener implements View.OnClickListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public ClickActionListener(KeyEvent.Callback view, int i) {
        this.mode = i;
        this.target = view;
    }

    @Override
    public final void onClick(View view) {
        KeyEvent.Callback callback = this.target;
        // Any mode other than 0 takes the default branch, so mode 1 and mode 7 both open the
        // subscription alert dialog.
        switch (this.mode) {
            case 0:
                BoostAuthItemText.onItemClick((BoostAuthItemText) callback, view);
                return;
            default:
                Subscription2Activity subscription2Activity = (Subscription2Activity) callback;
                PayLogKt.subsMideaDialogShowLog();
                GbAlertDialog gbAlertDialog = new GbAlertDialog(subscription2Activity);
                gbAlertDialog.setTitle(R.string.subs_media_bottom_sheet_failed_alert_title);
                gbAlertDialog.setMessage(subscription2Activity.getString(R.string.subs_media_bottom_sheet_failed_alert_tips));
                gbAlertDialog.setPositiveButton(R.string.OK, null);
                gbAlertDialog.show();
                return;
        }
    }
}
