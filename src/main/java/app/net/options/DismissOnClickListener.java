/*
 * Click handler that forwards each click to an optional wrapped listener and then dismisses the
 * dialog.
 */
package app.net.options;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import listener.ViewClickListener;

public final class DismissOnClickListener extends ViewClickListener {
    public final boolean dismissOnClick;
    public final AppCompatDialog dialog;
    public final ViewClickListener listener;

    public DismissOnClickListener(AppCompatDialog dialog, ViewClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
        // dismissOnClick is fixed to true, so every click closes the dialog.
        this.dismissOnClick = true;
    }

    @Override
    public final void onViewClick(View view) {
        if (this.listener != null) {
            // The wrapped listener runs before the dismissal; with no listener the click only
            // closes the dialog.
            this.listener.onClick(view);
        }
        if (this.dismissOnClick) {
            this.dialog.dismiss();
        }
    }
}
