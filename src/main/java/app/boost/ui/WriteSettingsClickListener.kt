/*
 * On click, when AndroidVersion.isSupported() holds, opens the system screen for this app's
 * write-settings permission through the fragment's resultLauncher, and does nothing if that
 * launcher is null.
 */
package app.boost.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import app.system.AndroidVersion
import listener.ViewClickListener

class WriteSettingsClickListener(val fragment: BoostCurveFragment) :
    ViewClickListener() {
    override fun onViewClick(v: View) {
        if (AndroidVersion.isSupported()) {
            val writeSettingsIntent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
            writeSettingsIntent.data = Uri.parse("package:" + fragment.activity!!.packageName)
            if (fragment.resultLauncher != null) {
                fragment.resultLauncher!!.launch(writeSettingsIntent)
            }
        }
    }
}
