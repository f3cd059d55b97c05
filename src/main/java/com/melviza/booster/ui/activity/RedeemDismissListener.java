/*
 * Acts only when the redeem succeeded, at the moment the result dialog closes. If the activity's
 * jump-to-VIP flag is set, it clears the code field and opens the subscription screen. Otherwise
 * it returns RESULT_OK and finishes the redeem activity.
 */
package com.melviza.booster.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.melviza.booster.model.RedeemResponse;
import com.melviza.booster.model.RedeemResult;

public final class RedeemDismissListener implements DialogInterface.OnDismissListener {
    public final RedeemResponse response;
    public final RedeemActivity activity;

    public RedeemDismissListener(RedeemResponse response, RedeemActivity thisRef) {
        this.response = response;
        this.activity = thisRef;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The result is compared with the enum's ordinal, so reordering the RedeemResult constants
        // would change which value counts as success.
        if (response.getResult() == RedeemResult.SUCCESS.ordinal()) {
            if (activity.getJumpToVip()) {
                // The code field is cleared because this activity stays alive behind the
                // subscription screen.
                activity.getBinding().redeemControlEdit.getEditableText().clear();
                Subscription2Activity.Launcher.start(
                        activity,
                        activity.getScene(),
                        null,
                        activity.getIntent().getStringExtra("op_id"),
                        false, 0
                );
            } else {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
