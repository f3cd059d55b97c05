/*
 * Click handler that opens the system developer options screen from a tips dialog and then records
 * a setting event tagged with the gid given at construction.
 */
package app.boost.ui2;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import com.melviza.booster.model.log.boost.DeveloperOptionTipsDialogLog;

import app.system.ActivityLauncher;
import listener.ViewClickListener;
import app.log.EventLogger;

public final class DeveloperSettingsClick extends ViewClickListener {
    public final String gid;
    public final Context context;

    public DeveloperSettingsClick(Context context, String gid) {
        this.context = context;
        this.gid = gid;
    }

    @Override
    public final void onViewClick(@NonNull View v) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        // NEW_TASK is needed because the stored context need not be an activity; the log call
        // below runs whether or not startActivitySafely managed to open the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivitySafely(context, intent);
        EventLogger.logEvent(DeveloperOptionTipsDialogLog.setting(gid));
    }
}
