package app.boost.ui2

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.system.ActivityLauncher

/**
 * Opens the phone's network settings (Wi-Fi and mobile data), for the guide dialog's
 * "phone settings" button shown while one of the two is off.
 */
class PhoneSettingsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = v?.context ?: return
        val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityLauncher.startActivitySafely(context, intent)
    }
}
