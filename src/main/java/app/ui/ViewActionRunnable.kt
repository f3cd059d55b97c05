package app.ui

import android.view.Gravity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.widget.ContentLoadingProgressBar
import app.boost.ui.FragmentWebChromeClient
import app.boost.ui2.GameTagViews
import app.nettest.TaskRunnable as NetTestRunnable
import androidx.fragment.app.FragmentTransaction
import com.melviza.booster.ui.activity.MainActivity
import com.melviza.booster.ui.activity.RedeemActivity
import com.melviza.booster.ui.activity.SearchGameActivity

/**
 * action selects the branch, and target must match the type that branch casts to. Any value
 * outside 3 to 9 falls to the last branch.
 */
class ViewActionRunnable(
    val action: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        when (action) {
            3 -> {
                (target as ComponentActivity).invalidateOptionsMenu()
            }

            4 -> {
                (target as ContentLoadingProgressBar).visibility = View.GONE
            }

            7 -> {
                val activity = target as MainActivity
                // Nothing happens when there is no splash fragment.
                activity.splashFragment?.let { fragment ->
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    // fade transition
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    transaction.hide(fragment)
                    transaction.remove(fragment)
                    // Once the splash is gone the start-up task runs: it reports the start-up time,
                    // refreshes user info and has the main page handle the launch intent.
                    val commitRunnable = NetTestRunnable(5, activity)
                    transaction.disallowAddToBackStack()
                    // Runs once the transaction is committed.
                    transaction.runOnCommit(commitRunnable)
                    transaction.commit()
                }
            }

            8 -> {
                val activity = target as RedeemActivity
                // Gravity changes only for right-to-left layouts.
                if (GameTagViews.isLayoutRtl(activity.binding.redeemControlEdit)) {
                    activity.binding.redeemControlEdit.setGravity(Gravity.RIGHT)
                }
            }

            9 -> {
                val activity = target as SearchGameActivity
                if (GameTagViews.isLayoutRtl(activity.binding.editSearch)) {
                    activity.binding.editSearch.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                }
            }

            else -> {
                val listener = target as FragmentWebChromeClient
                // The saved offset is reset to 0 after restoring, so a later run scrolls to the
                // top.
                listener.fragment.binding!!.webView.scrollTo(0, listener.savedScrollY)
                listener.savedScrollY = 0
            }
        }
    }
}
