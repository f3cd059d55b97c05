package app.boost.ui2

import android.app.Activity
import android.view.View
import com.melviza.booster.R
import com.melviza.booster.ui.dialog.GbAlertDialog
import listener.ViewClickListener

/**
 * Posted by the subscription page once the user is VIP: asks whether to go on to the boost. The
 * positive button runs continueListener, the negative one stayListener; nothing shows when the
 * activity is finishing or destroyed by the time the post runs.
 */
class SafeRunnable(
    private val continueListener: View.OnClickListener,
    private val stayListener: View.OnClickListener,
    private val activity: Activity
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val dialog = GbAlertDialog(activity)
        dialog.setMessage(R.string.subs_vip_continue_boost_message)
        dialog.setPositiveButton(R.string.dafailure_popup_mainbutton_continueboost, object : ViewClickListener() {
            override fun onViewClick(view: View) {
                continueListener.onClick(view)
            }
        })
        dialog.setNegativeButton(R.string.subs_vip_stay, object : ViewClickListener() {
            override fun onViewClick(view: View) {
                stayListener.onClick(view)
            }
        })
        dialog.show()
    }
}
