/*
 * Negative-button handler for a GbAlertDialog. It always dismisses the dialog. Then, if a wrapped
 * listener was given, it forwards the click to that listener and runs the dialog's cancelAction
 * when one is set.
 */
package dialog;

import android.view.View;

import com.melviza.booster.ui.dialog.GbAlertDialog;

import listener.ViewClickListener;

public final class DialogDismissClickListener extends ViewClickListener {
    public final GbAlertDialog dialog;
    public final ViewClickListener listener;

    public DialogDismissClickListener(GbAlertDialog dialog, ViewClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onViewClick(View view) {
        GbAlertDialog dialog = this.dialog;
        dialog.dismiss();
        ViewClickListener listener = this.listener;
        // With a null listener only the dismissal happens, and cancelAction is skipped as well.
        if (listener != null) {
            listener.onClick(view);
            Runnable runnable = dialog.cancelAction;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
