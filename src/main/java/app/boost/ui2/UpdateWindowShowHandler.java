package app.boost.ui2;

import androidx.fragment.app.FragmentActivity;

import com.melviza.booster.event.CheckVersionResult;
import com.melviza.booster.model.log.OthersLogKtKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import runtime.AbstractLambda;
import update.AppUpdateInfo;
import update.UpdatePromptDialog;

public final class UpdateWindowShowHandler extends AbstractLambda implements Function1 {
    public final FragmentActivity activity;

    public UpdateWindowShowHandler(FragmentActivity fragmentActivity) {
        super(1);
        this.activity = fragmentActivity;
    }

    /**
     * Acts only on update info of type 3 and ignores every other type.
     */
    @Override
    public final Object invoke(Object o) {
        AppUpdateInfo updateInfo = (AppUpdateInfo) o;
        if (updateInfo.type != 3) {
            return Unit.INSTANCE;
        }
        final FragmentActivity fragmentActivity = this.activity;
        final UpdatePromptDialog promptDialog = BoostController.appUpdateManager;
        // The event is logged only when the dialog reports that it was actually shown. The update
        // type falls back to 0 when no version result has been stored.
        if (promptDialog != null && promptDialog.show(updateInfo, fragmentActivity)) {
            CheckVersionResult versionResult = BoostController.versionResult;
            final Integer updateType = versionResult != null ? versionResult.updateType : 0;
            OthersLogKtKt.saveOthersLog("UPDATE_WINDOW_SHOW", new Pair<>("update_type", updateType));
        }
        return Unit.INSTANCE;
    }
}
