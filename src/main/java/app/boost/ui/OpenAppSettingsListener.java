/*
 * Click handler that sends the user to the system settings page for this app's own package, using
 * the globally held application context.
 */
package app.boost.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.system.ActivityLauncher;
import app.system.AppContextHolder;

import listener.ViewClickListener;

public final class OpenAppSettingsListener extends ViewClickListener {
    @Override
    public final void onViewClick(View v) {
        // Opens this app's details page in the system settings
        Context context = AppContextHolder.getContext();

        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        // The intent starts from an application context rather than an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed to launch it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher.startActivitySafely(context, intent);
    }
}
