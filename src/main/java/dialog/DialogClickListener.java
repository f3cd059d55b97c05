package dialog;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.melviza.booster.ui.dialog.GbGeneralDialog;

import listener.ViewClickListener;

/**
 * Clicks inside the server-described dialog, chosen by kind. Kind 0 is its "don't show again"
 * check, which flips on each tap; the buttons read its state when they close the dialog.
 */
public final class DialogClickListener extends ViewClickListener {
    public final int kind;
    public final GbGeneralDialog dialog;

    public DialogClickListener(int kind, GbGeneralDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(@NonNull View view) {
        if (kind == 0) {
            ((CheckedTextView) view).toggle();
        }
    }
}
