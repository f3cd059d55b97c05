/*
 * Kotlin one-argument callback that receives an AppUpdateInfo from the Play Core in-app update
 * API. When availability is 2 and either update type is allowed, it starts the update flow on the
 * stored activity using the shared BoostController manager and logs a window-shown event if the
 * flow starts. When availability is 3, it hands the activity to BoostController.handleResume2.
 * Other results only produce the log line.
 */
package app.boost.ui2;

import androidx.fragment.app.FragmentActivity;

import com.melviza.booster.event.CheckVersionResult;
import com.melviza.booster.model.log.OthersLogKtKt;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import app.log.Logger2;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// 根据应用内更新信息弹出更新提示，或继续下载中的更新
public final class UpdateResultHandler extends Lambda implements Function1 {
    public final FragmentActivity activity;

    public UpdateResultHandler(FragmentActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        AppUpdateInfo it = (AppUpdateInfo) o;
        Logger2.log("OTHERS", "InAppUpdate checkAndStartUpdate "
                + it.updateAvailability() + " "
                + it.isUpdateTypeAllowed(1) + " "
                + it.isUpdateTypeAllowed(0)
        );
        FragmentActivity activity = UpdateResultHandler.this.activity;
        if (it.updateAvailability() == 2
                && (it.isUpdateTypeAllowed(1)
                || it.isUpdateTypeAllowed(0))) {
            //检查更新
            AppUpdateManager dialog = BoostController.appUpdateManager;
            // With no shared manager, nothing is started and nothing is logged.
            if (dialog != null) {
                CheckVersionResult c = BoostController.versionResult;
                int updateType;
                // Type 0 is used only when a version result exists with updateType 0; a missing
                // result or any other value falls through to 1.
                if(c != null && c.updateType == 0){
                    updateType = 0;
                }else{
                    updateType = 1;
                }
                // The flow's result comes back to MainActivity.onActivityResult as request 123.
                boolean show;
                try {
                    show = dialog.startUpdateFlowForResult(it, activity, AppUpdateOptions.defaultOptions(updateType), 123);
                } catch (IntentSender.SendIntentException e) {
                    FeedbackReporter.report(e);
                    show = false;
                }
                if (show) {
                    CheckVersionResult result = BoostController.versionResult;
                    // The logged type is read again from versionResult and is 0 when that is null,
                    // even though the flow itself used 1 in that case.
                    Integer type = result != null ? result.updateType : 0;
                    OthersLogKtKt.saveOthersLog("UPDATE_WINDOW_SHOW", new Pair<>("update_type", type));
                }
            }
        } else if (it.updateAvailability() == 3) {
            //检查下载中的更新
            BoostController.handleResume2(activity);
        }
        return Unit.INSTANCE;
    }
}
