/*
 * Handles a failed acceleration-limit request when it is invoked as a no-argument Kotlin function.
 * The response status string picks one branch, and each branch logs, tells the user, or passes the
 * response on. The handler holds the context, game, uuid, response and callback given at
 * construction. It shares the static BoostLauncher.running flag with the other boost3 listeners
 * and clears it on most paths. invoke reads response.status on every path, so response must be
 * non-null.
 */
package app.boost3;

import android.content.Context;

import app.boost.ui2.ToastUtils;
import app.boost.ui2.UserInfoManager;
import app.log.EventLogger;
import app.system.DialogUtils;

import com.melviza.booster.R;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.error.BoostErrorCode;
import com.melviza.booster.model.error.ErrorCodeManager;
import com.melviza.booster.model.log.boost.BoostFailedLog;
import com.melviza.booster.model.log.boost.BoostStartLogKt;
import com.melviza.booster.model.response.AccLimitResponse;
import com.melviza.booster.model.response.FailureResponse;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import event.GameDesyncEvent;
import org.greenrobot.eventbus.EventBus;

public final class AccBoostFailureHandler implements Function0<Unit> {
    public final BoostLauncher.AccLimitCallback callback;
    public final String uuid;
    public final Context context;
    public final FailureResponse response;
    public final Game game;

    public AccBoostFailureHandler(Context context, Game game, String uuid, FailureResponse response, BoostLauncher.AccLimitCallback callback) {
        this.context = context;
        this.game = game;
        this.uuid = uuid;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final Unit invoke() {
        FailureResponse response = this.response;
        BoostLauncher.AccLimitCallback callback = this.callback;
        // The constant is on the left of each comparison, so a null status matches none of the
        // named cases and falls through to the device-kicked check and then to the generic failure
        // branch.
        if("invalid region".equals(response.status)) {
            BoostErrorCode errCode = ErrorCodeManager.ACC_REGION_NOT_SUPPORT;
            EventLogger.logEvent(new BoostFailedLog(errCode, this.game.gid, this.uuid));

            ToastUtils.showToast(R.string.invalid_region);

            if(BoostLauncher.running){
                BoostLauncher.running = false;
            }
        } else if("game offline".equals(response.status)) {
            BoostStartLogKt.logGameDeSyncError(this.game.gid);
            EventBus.getDefault().post(new GameDesyncEvent(this.game));

            // Cancelling is turned off, so in this branch running is cleared by the positive
            // button's OkButtonClickListener when the user presses it.
            GbAlertDialog dialog = new GbAlertDialog(this.context);
            dialog.setMessage(R.string.server_desync_notification);
            dialog.setPositiveButton(R.string.i_know, new OkButtonClickListener());
            dialog.setCancelable(false);

            // If the dialog's context is no longer alive, the dialog is never shown. running is
            // cleared here instead, because no button will be pressed.
            if(!DialogUtils.isDialogContextAlive(dialog)) {
                if(BoostLauncher.running){
                    BoostLauncher.running = false;
                }
            } else {
                dialog.show();
            }
        } else if("uuid required".equals(response.status)) {
            if(BoostLauncher.running){
                BoostLauncher.running = false;
            }
        } else if(UserInfoManager.handleDeviceKicked(response, this.game.gid, true)) {
            if(BoostLauncher.running){
                BoostLauncher.running = false;
            }
        } else if("system alert".equals(response.status)) {
            if(BoostLauncher.running){
                BoostLauncher.running = false;
            }
            // For this status originResponse must be an AccLimitResponse; any other type throws
            // ClassCastException at this cast.
            callback.onAccLimit((AccLimitResponse)response.originResponse);
        } else {
            // Any other status is logged as a failed request and shown in the shared error dialog
            // with the server's message. This branch does not touch running itself.
            BoostErrorCode errCode = ErrorCodeManager.ACCLIMIT_REQUEST_FAILED;
            EventLogger.logEvent(new BoostFailedLog(errCode, this.game.gid, this.uuid));
            BoostLauncher.showBoostErrorDialog(this.context, this.game, response.message, errCode, false);
        }
        return Unit.INSTANCE;
    }
}
