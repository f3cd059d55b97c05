package app.install

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import app.system.AppContextHolder

/**
 * Tells the speed tests whether the device can hold a second Wi-Fi connection for internet beside
 * the primary one, which Android offers from version 13 on hardware that supports it.
 */
object DualWifiCheck : Function0<Boolean> {
    override fun invoke(): Boolean {
        if (Build.VERSION.SDK_INT < 33) {
            return false
        }
        val wifiManager = AppContextHolder.getContext().getSystemService(Context.WIFI_SERVICE) as WifiManager?
        return wifiManager?.isStaConcurrencyForMultiInternetSupported == true
    }
}
