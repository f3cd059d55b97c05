/*
 * Reacts to a dialog being shown in one of two ways, chosen by kind. Kind 0 passes the stored
 * listener, the alert dialog and the shown interface to ErrorCodeManager. Every other kind logs a
 * display event for the game's id and its error code.
 */
package com.melviza.booster.model.error;

import android.content.DialogInterface;

import com.melviza.booster.model.Game;
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogDisplayLog;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import listener.ViewClickListener;

import app.log.EventLogger;

// Runs one of several show handlers, chosen by kind.
public final class ErrorCodeShowListener implements DialogInterface.OnShowListener {
    /**
     * Its meaning depends on kind: a ViewClickListener for 0, otherwise a Game whose gid is
     * logged.
     */
    public final Object config;
    public final int kind;
    /**
     * A GbAlertDialog for kind 0, otherwise the BoostErrorCode being reported.
     */
    public final Object text;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        Object obj = this.config;
        switch (this.kind) {
            case 0:
                ErrorCodeManager.onDialogShown((ViewClickListener) obj, (GbAlertDialog) this.text, dialogInterface);
                break;
            default:
                EventLogger.logEvent(new ErrorCodeDialogDisplayLog(((Game) obj).gid, (BoostErrorCode) this.text));
                break;
        }
    }

    /**
     * The arguments come in the order kind, config, text, and onShow's casts assume that pairing.
     */
    public ErrorCodeShowListener(int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.config = obj;
        this.text = obj2;
    }
}
