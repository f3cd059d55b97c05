/*
 * Forwards a click to the activity's back handling, so the view acts like the back button.
 */
package app.subscription

import android.view.View
import com.melviza.booster.ui.activity.GbActivity
import listener.ViewClickListener

class BackClickListener(
    val activity: GbActivity
) : ViewClickListener() {

    override fun onViewClick(v: View) {
        activity.onBackPressed()
    }
}
