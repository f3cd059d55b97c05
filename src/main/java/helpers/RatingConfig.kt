package helpers

import app.system.AppContextHolder
import com.melviza.booster.utils.AppUtils

/**
 * Whether the app may ask for a store rating after a boost. The rating dialog sends the user to
 * the Play Store page of the app, so it is offered only to installs that came from the Play Store.
 */
object RatingConfig {
    val enabled: Boolean
        get() = AppUtils.getPackageInstaller(AppContextHolder.getContext().packageName) == "com.android.vending"
}
