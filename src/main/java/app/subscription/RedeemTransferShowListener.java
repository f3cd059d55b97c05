package app.subscription;

import android.content.DialogInterface;

import com.melviza.booster.model.RedeemKt;

/**
 * Logs that the redeem transfer dialog was shown.
 */
public final class RedeemTransferShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        RedeemKt.logRedeemTransferShow();
    }
}
