/*
 * Button handler for a GbAlertDialog that closes the dialog and then forwards the same click to an
 * AutoSelectNotInterestedClickListener. Because it dismisses first, the dialog is already gone
 * when the forwarded handler runs.
 */
package dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.melviza.booster.ui.activity.AutoSelectNotInterestedClickListener;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import listener.ViewClickListener;

public final class DialogActionClickListener extends ViewClickListener {
    public final GbAlertDialog dialog;
    public final AutoSelectNotInterestedClickListener listener;

    public DialogActionClickListener(GbAlertDialog dialog, AutoSelectNotInterestedClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onViewClick(@NonNull View view) {
        dialog.dismiss();
        listener.onClick(view);
    }
}
