/*
 * Click handler that only dismisses the given SceneLauncher dialog and takes no other action on
 * the click.
 */
package dialog;

import android.view.View;

import listener.ViewClickListener;

public final class DismissDialogClickListener extends ViewClickListener {
    public final SceneLauncher dialog;

    public DismissDialogClickListener(SceneLauncher dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onViewClick(View view) {
        dialog.dismiss();
    }
}
