/*
 * Dialog show hook that records an error-code display event for the game, then clears
 * BoostLauncher.running. The boost attempt counts as ended as soon as the error dialog appears.
 */
package app.boost3;

import android.content.DialogInterface;

import app.log.EventLogger;

import com.melviza.booster.model.Game;
import com.melviza.booster.model.error.BoostErrorCode;
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogDisplayLog;

public final class ErrorCodeDialogShowListener implements DialogInterface.OnShowListener{
    public final Game game;
    public final BoostErrorCode errorCode;

    public ErrorCodeDialogShowListener(Game game, BoostErrorCode errorCode) {
        this.game = game;
        this.errorCode = errorCode;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        EventLogger.logEvent(new ErrorCodeDialogDisplayLog(this.game.gid, this.errorCode));
        // The check only skips a redundant write; after this line running is false either way.
        if(BoostLauncher.running){
            BoostLauncher.running = false;
        }
    }
}
