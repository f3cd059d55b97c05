/*
 * Click handler for a Subscription2Activity whose action depends on kind. Kind 0 logs that a
 * dialog was shown and then opens an alert built from string resources. Any other kind sets the
 * activity's continue-to-next-step flag and then finishes the activity.
 */
package com.melviza.booster.ui.activity;

import android.view.View;

import com.melviza.booster.model.log.PayLogKt;
import com.melviza.booster.ui.dialog.GbAlertDialog;

public final class ActivityDialogAction implements View.OnClickListener {

    public final int kind;

    public final Subscription2Activity activity;

    public ActivityDialogAction(Subscription2Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                PayLogKt.subsMideaDialogShowLog();
                GbAlertDialog dialog = new GbAlertDialog(activity);
                dialog.setTitle(2131887142);
                dialog.setMessage(activity.getString(2131887141));
                dialog.setPositiveButton(2131886774, null);
                dialog.show();
                return;
            default:
                // The flag is set before finish(), so it is already in place while the activity is
                // closing.
                activity.setContinueToNextStep(true);
                activity.finish();
                return;

        }

    }
}
