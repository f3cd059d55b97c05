package app.boost.ui2;

import android.content.IntentSender;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.melviza.booster.event.CheckVersionResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Gets the store's update info after a version check and starts the in-app update in the type the
 * version result asks for (0 flexible, 1 immediate). A flexible download reports to
 * InAppUpdateListener; the flow's result comes back to MainActivity.onActivityResult as request 123.
 */
public final class UpdateInfoHandler extends Lambda implements Function1 {
    public final FragmentActivity activity;

    public UpdateInfoHandler(FragmentActivity fragmentActivity) {
        super(1);
        this.activity = fragmentActivity;
    }

    @Override
    public final Object invoke(Object o) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) o;
        CheckVersionResult versionResult = BoostController.versionResult;
        AppUpdateManager manager = BoostController.appUpdateManager;
        // 2 is UPDATE_AVAILABLE; nothing starts without a stored result, a manager, or an allowed type.
        if (versionResult == null || manager == null || updateInfo.updateAvailability() != 2
                || !updateInfo.isUpdateTypeAllowed(versionResult.updateType)) {
            return Unit.INSTANCE;
        }
        if (versionResult.updateType == 0) {
            manager.registerListener(new InAppUpdateListener());
        }
        try {
            manager.startUpdateFlowForResult(updateInfo, this.activity, AppUpdateOptions.defaultOptions(versionResult.updateType), 123);
        } catch (IntentSender.SendIntentException e) {
            FeedbackReporter.report(e);
        }
        return Unit.INSTANCE;
    }
}
