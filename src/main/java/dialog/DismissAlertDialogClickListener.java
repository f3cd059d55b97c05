/*
 * Close-button handler for the app picker built in GameLauncher.launchOrSelectGame. It only
 * dismisses the AlertDialog, which also fires that dialog's dismiss listener.
 */
package dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import listener.ViewClickListener;

public final class DismissAlertDialogClickListener extends ViewClickListener {
    public final AlertDialog dialog;

    public DismissAlertDialogClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(@NonNull View view) {
        dialog.dismiss();
    }
}
