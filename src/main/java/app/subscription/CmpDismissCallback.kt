/*
 * Closes the consent activity on any consent-layer error, without inspecting the error or the
 * reason.
 */
package app.subscription

import com.melviza.booster.R
import com.melviza.booster.ui.activity.CmpActivity
import net.consentmanager.sdk.common.CmpError

class CmpDismissCallback(private val activity: CmpActivity) : Function2<CmpError, String, Unit> {
    override fun invoke(error: CmpError, reason: String) {
        activity.finish()
        // Called right after finish so these animations replace the default exit transition.
        activity.overridePendingTransition(R.anim.bottom_sheet_activity_close_enter, R.anim.bottom_sheet_activity_close_exit)
    }
}
