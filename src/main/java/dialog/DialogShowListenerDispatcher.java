/*
 * Fans the dialog's single show callback out to every listener in the BaseDialog's showListeners
 * collection, in iteration order, and each listener receives the same DialogInterface.
 */
package dialog;

import android.content.DialogInterface;

import com.melviza.booster.ui.dialog.BaseDialog;

public final class DialogShowListenerDispatcher implements DialogInterface.OnShowListener {
    public final BaseDialog dialog;

    public DialogShowListenerDispatcher(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        for (DialogInterface.OnShowListener onShowListener : dialog.showListeners) {
            onShowListener.onShow(dialogInterface);
        }
    }
}
