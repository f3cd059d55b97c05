/*
 * Retry action for a boost error, invoked as a no-argument Kotlin function. It holds the handler,
 * context, game, error code, flag, message and callback. On invoke it shows the shared boost error
 * dialog, using the error code's own description and passing true as the last argument.
 */
package app.boost3;

import android.content.Context;
import app.net.options.GbResponseHandler;

import com.melviza.booster.model.Game;
import com.melviza.booster.model.error.BoostErrorCode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RetryBoostErrorAction implements Function0<Unit> {
    public final GbResponseHandler<?> action;
    public final Context context;
    public final Game game;
    public final BoostErrorCode errorCode;
    public final boolean showDialog;
    public final String message;
    public final BoostLauncher.AccLimitCallback callback;

    public RetryBoostErrorAction(GbResponseHandler<?> action, Context context, Game game, BoostErrorCode errorCode, boolean showDialog, String message, BoostLauncher.AccLimitCallback callback) {
        this.action = action;
        this.context = context;
        this.game = game;
        this.errorCode = errorCode;
        this.showDialog = showDialog;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        // getClass() throws NullPointerException when action is null, so a missing handler fails
        // at invoke time, before any dialog is built.
        action.getClass();
        Context context = this.context;
        Game game = this.game;
        boolean showDialog = this.showDialog;
        String message = this.message;
        BoostLauncher.AccLimitCallback callback = this.callback;
        // the listener is created but never attached
        new RetryBoostClickListener(context, game, showDialog, message, callback);
        BoostErrorCode errorCode = this.errorCode;
        // The dialog text comes from errorCode.getDesc(), not from the stored message field. The
        // final true argument differs from the false passed by AccBoostFailureHandler's generic
        // branch.
        String message2 = errorCode.getDesc();
        BoostErrorCode errCode = errorCode;
        BoostLauncher.showBoostErrorDialog(context, game, message2, errCode, true);

        return Unit.INSTANCE;
    }
}
