/*
 * Acts on the redeem result dialog when it is dismissed. Only a response whose result equals the
 * SUCCESS ordinal does anything.
 */
package app.subscription;

import android.content.DialogInterface;

import com.melviza.booster.model.RedeemResponse;
import com.melviza.booster.model.RedeemResult;
import com.melviza.booster.ui.activity.RedeemActivity;
import com.melviza.booster.ui.activity.Subscription2Activity;

public final class RedeemDismissListener implements DialogInterface.OnDismissListener {
    public final RedeemResponse response;
    public final RedeemActivity activity;

    public RedeemDismissListener(RedeemResponse response,RedeemActivity activity){
        this.response = response;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.response.getResult() == RedeemResult.SUCCESS.ordinal()) {
            // With jumpToVip, the code field is cleared and the subscription screen opens with the
            // scene and the op_id extra. Otherwise the activity returns RESULT_OK (-1) and closes.
            if (activity.getJumpToVip()) {
                activity.getBinding().redeemControlEdit.getEditableText().clear();
                Subscription2Activity.Launcher.start(activity, activity.getScene(), null, activity.getIntent().getStringExtra("op_id"), false, 0);
            }
            else {
                activity.setResult(-1);
                activity.finish();
            }
        }
    }
}
