/*
 * Logs the API_DOWN_POP_SHOW event each time the dialog it is attached to is shown.
 */
package app.subscription;

import android.content.DialogInterface;

import com.melviza.booster.model.log.OthersLogKtKt;

public final class ApiDownPopupShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        OthersLogKtKt.saveOthersLog("API_DOWN_POP_SHOW");
    }
}
