/*
 * Back presses in the help center step back through the web view's history and finish the activity
 * only when no history is left.
 */
package app.subscription

import androidx.activity.OnBackPressedCallback
import com.melviza.booster.ui.activity.HelpCenterActivity

class HelpCenterBackCallback(
    val activity: HelpCenterActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.binding.webView.canGoBack()) {
            activity.binding.webView.goBack()
        } else {
            activity.finish()
        }
    }
}
