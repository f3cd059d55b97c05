/*
 * Play Core update-info callback that restarts a pending update flow on the held activity and logs
 * an UPDATE_WINDOW_SHOW event once the flow has started. It reads the AppUpdateManager and the
 * CheckVersionResult from static fields of BoostController, so the manager must be set before this
 * runs for anything to happen.
 */
package app.boost.ui2;

import androidx.fragment.app.FragmentActivity;

import com.melviza.booster.event.CheckVersionResult;
import com.melviza.booster.model.log.OthersLogKtKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import kotlin.jvm.internal.Lambda;

public final class UpdateWindowShowHandler extends Lambda implements Function1 {
    public final FragmentActivity activity;

    public UpdateWindowShowHandler(FragmentActivity fragmentActivity) {
        super(1);
        this.activity = fragmentActivity;
    }

    /**
     * Acts only on an immediate update already in progress (availability 3) and ignores every other
     * state.
     */
    @Override
    public final Object invoke(Object o) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) o;
        if (updateInfo.updateAvailability() != 3) {
            return Unit.INSTANCE;
        }
        final FragmentActivity fragmentActivity = this.activity;
        // A null manager skips both the flow and the log.
        final AppUpdateManager promptDialog = BoostController.appUpdateManager;
        // Because && short-circuits, the event is logged only when the flow reports that it
        // started.
        if (promptDialog != null && resumeUpdate(promptDialog, updateInfo, fragmentActivity)) {
            CheckVersionResult versionResult = BoostController.versionResult;
            // With no version result, the logged update_type is 0.
            final Integer updateType = versionResult != null ? versionResult.updateType : 0;
            OthersLogKtKt.saveOthersLog("UPDATE_WINDOW_SHOW", new Pair<>("update_type", updateType));
        }
        return Unit.INSTANCE;
    }

    /**
     * Brings the immediate update flow back to the front; its result comes back to
     * MainActivity.onActivityResult as request 123.
     */
    private static boolean resumeUpdate(AppUpdateManager manager, AppUpdateInfo updateInfo, FragmentActivity activity) {
        try {
            // defaultOptions(1) selects AppUpdateType.IMMEDIATE.
            return manager.startUpdateFlowForResult(updateInfo, activity, AppUpdateOptions.defaultOptions(1), 123);
        } catch (IntentSender.SendIntentException e) {
            // A failed intent send is reported and treated as not started, so no show event is
            // logged.
            FeedbackReporter.report(e);
            return false;
        }
    }
}
