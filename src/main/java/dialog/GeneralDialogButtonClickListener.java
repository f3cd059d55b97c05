package dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.melviza.booster.model.GeneralDialogButton;
import com.melviza.booster.model.response.GeneralDialogResponse;
import com.melviza.booster.ui.dialog.GbGeneralDialog;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.DeepLinkHandler;
import app.boost.ui2.ToastUtils;
import listener.ViewClickListener;

/**
 * A button of the server-described dialog. The click is logged and a checked "don't show again"
 * is stored under the dialog's id (read back by GbGeneralDialog.Launcher.shouldShowDialog). A
 * button with a link opens it, showing the button's fail_toast when it cannot be opened; a
 * neutral button hands the click to the caller's pending neutral listener (the caller's flow
 * goes on), a negative one to its pending callback. Then the dialog closes.
 */
public final class GeneralDialogButtonClickListener extends ViewClickListener {
    public final GbGeneralDialog dialog;
    public final GeneralDialogButton button;
    public final GeneralDialogResponse response;
    public final boolean negative;
    public final View buttonView;

    public GeneralDialogButtonClickListener(GbGeneralDialog dialog, GeneralDialogButton button,
            GeneralDialogResponse response, boolean negative, View buttonView) {
        this.dialog = dialog;
        this.button = button;
        this.response = response;
        this.negative = negative;
        this.buttonView = buttonView;
    }

    /**
     * Stores "general_dialog_not_mind_<id>" when the dialog's "don't show again" is checked.
     */
    static void saveNotMind(GbGeneralDialog dialog, GeneralDialogResponse response) {
        if (response.id != null && dialog.getBinding().ctvIgnore.isChecked()) {
            AppSessionStore.getPreferences().edit()
                    .putBoolean("general_dialog_not_mind_" + response.id, true).apply();
        }
    }

    @Override
    public final void onViewClick(@NonNull View view) {
        GbGeneralDialog.Companion.reportButtonClick(dialog, button);
        saveNotMind(dialog, response);
        if (!TextUtils.isEmpty(button.link) && !DeepLinkHandler.INSTANCE.openLink(dialog, button.link)
                && !TextUtils.isEmpty(button.failToast)) {
            ToastUtils.showText(button.failToast, false);
        }
        if (button.isNeutral()) {
            ViewClickListener neutral = dialog.getNeutralListener();
            if (neutral != null) {
                neutral.onClick(buttonView);
            }
        } else if (negative && dialog.getCallback() != null) {
            dialog.getCallback().onClick(buttonView);
        }
        dialog.finish();
    }
}
