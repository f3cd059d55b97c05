/*
 * Opens SettingActivity from the Me tab, first logging OpenSettingUILog with false, and tags the
 * intent with from set to tab_me.
 */
package app.boost.ui

import android.content.Intent
import android.view.View
import app.log.EventLogger
import com.melviza.booster.model.log.OpenSettingUILog
import com.melviza.booster.ui.activity.SettingActivity
import listener.ViewClickListener

class SettingClickListener() : ViewClickListener() {
    public override fun onViewClick(view: View) {
        // The event is logged before the start call, so it is recorded even if the activity fails
        // to launch.
        EventLogger.logEvent(OpenSettingUILog(false))
        view.context.startActivity(
            Intent(view.context, SettingActivity::class.java).putExtra(
                "from",
                "tab_me"
            )
        )
    }
}
