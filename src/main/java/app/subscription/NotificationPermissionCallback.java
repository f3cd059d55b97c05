/*
 * Handles the result of the notification permission request. On a grant it uploads the messaging
 * token through the service's helper. On a denial it only writes a log line.
 */
package app.subscription;

import androidx.activity.result.ActivityResultCallback;

import app.log.Logger2;

import com.melviza.booster.ui.activity.MainActivity;
import com.melviza.booster.utils.GbFCMService;

public final class NotificationPermissionCallback implements ActivityResultCallback {
    @Override
    public final void onActivityResult(Object p1) {
        boolean isGranted = ((Boolean) p1).booleanValue();
        int consent = MainActivity.DEFAULT_VALUE;
        if (isGranted) {
            GbFCMService.ConsentTokenHelper helper = GbFCMService.Companion.getHelper();
            helper.getClass();
            helper.uploadToken(null);
        } else {
            Logger2.i("OTHERS", "notification permission was rejected");
        }
    }
}
