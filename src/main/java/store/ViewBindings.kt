package store

import android.content.pm.PackageManager
import app.system.AppContextHolder

/**
 * Whether the app store that sells the subscriptions is on this device.
 */
object ViewBindings {
    private const val PLAY_STORE_PACKAGE = "com.android.vending"

    @JvmStatic
    fun isAppStoreAvailable(): Boolean = try {
        AppContextHolder.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
