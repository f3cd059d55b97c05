/*
 * Shows the help-center activity's progress indicator by making the progress view in its binding
 * visible.
 */
package app.subscription

import android.view.View
import com.melviza.booster.ui.activity.HelpCenterActivity

class HelpCenterProgressHelper(val activity: HelpCenterActivity) {
    fun showProgress() {
        val binding = activity.binding
        binding.progress.visibility = View.VISIBLE

    }


    fun requestPermissions(permissions: Array<String>, resultCallback: (granted: Boolean) -> Unit) {

    }

}
