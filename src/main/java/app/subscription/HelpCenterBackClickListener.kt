/*
 * Back-button listener for help-center screens: kind 0 finishes the activity, which must then be a
 * HelpCenterActivity, and any other kind runs normal back handling.
 */
package app.subscription

import android.view.View
import listener.ViewClickListener
import com.melviza.booster.ui.activity.GbActivity
import com.melviza.booster.ui.activity.HelpCenterActivity

class HelpCenterBackClickListener(private val activity: GbActivity, private val kind: Int): ViewClickListener() {
    override fun onViewClick(view: View) {
        if (kind == 0) {
            (activity as HelpCenterActivity).finish()
        } else {
            activity.onBackPressed()
        }
    }
}
