package app.boost.ui2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;

/**
 * Checks whether the app still needs the WRITE_SETTINGS permission:
 * on API 23, when CHANGE_NETWORK_STATE is not granted and the app
 * cannot write system settings.
 */
public final class StoragePermissionChecker {
    public static boolean needsWriteSettingsPermission(@NonNull Context context) {
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        int check = packageManager.checkPermission(
                Manifest.permission.CHANGE_NETWORK_STATE,
                packageName);
        boolean canModifySettings;
        if (check != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            // True here means settings are not writable yet. The method therefore returns true
            // only on API 23, when CHANGE_NETWORK_STATE is not granted.
            canModifySettings = !Settings.System.canWrite(context);
        } else {
            canModifySettings = false;
        }
        return canModifySettings;
    }
}
