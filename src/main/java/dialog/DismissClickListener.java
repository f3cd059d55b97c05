package dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.melviza.booster.model.response.GeneralDialogResponse;
import com.melviza.booster.ui.dialog.GbGeneralDialog;

import listener.ViewClickListener;

/**
 * The close icon of the server-described dialog: logged as a click without a button (type 4),
 * the "don't show again" choice is kept, and the dialog closes without running any listener.
 */
public final class DismissClickListener extends ViewClickListener {
    public final GbGeneralDialog dialog;
    public final GeneralDialogResponse response;

    public DismissClickListener(GbGeneralDialog dialog, GeneralDialogResponse response) {
        this.dialog = dialog;
        this.response = response;
    }

    @Override
    public final void onViewClick(@NonNull View view) {
        GbGeneralDialog.Companion.reportButtonClick(dialog, null);
        GeneralDialogButtonClickListener.saveNotMind(dialog, response);
        dialog.finish();
    }
}
