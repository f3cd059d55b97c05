package subs

import android.view.View
import com.melviza.booster.ui.activity.Subscription2Activity
import listener.ViewClickListener

/**
 * OK on the limited-time offer error dialog: with no offer to show, it closes the page.
 */
class LtoErrorOkListener(private val activity: Subscription2Activity) : ViewClickListener() {
    override fun onViewClick(view: View) {
        activity.closePage()
    }
}
