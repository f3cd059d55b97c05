/*
 * Dismiss listener for the app picker dialog. When the dialog was opened from a GbSchemeActivity,
 * closing the dialog finishes that activity; any other context is left running.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.melviza.booster.ui.activity.GbSchemeActivity;

public final class FinishSchemeActivityOnDismiss implements DialogInterface.OnDismissListener {
    public final Context context;

    public FinishSchemeActivityOnDismiss(Context context) {
        this.context = context;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (context instanceof GbSchemeActivity) {
            ((GbSchemeActivity) context).finish();
        }
    }
}
