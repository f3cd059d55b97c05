package app.ui

import android.view.Gravity
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.a_2
import app.boost.ui.FragmentWebChromeClient
import app.boost.ui2.GameTagViews
import app.core2.Dispatcher
import app.nettest.NetTestRunnable
import applink.ViewUtils
import viewscan.ScanState
import viewscan.ViewScanner
import viewscan.ViewTree
import com.melviza.booster.ui.activity.MainActivity
import com.melviza.booster.ui.activity.RedeemActivity
import com.melviza.booster.ui.activity.SearchGameActivity
import viewfilter.ViewBindings
import appstate.Refresher
import sensors.SensorListener

/**
 * action selects the branch, and target must match the type that branch casts to. Any value
 * outside 0 to 9 falls to the last branch.
 */
class ViewActionRunnable(
    val action: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                (target as TaskInfo).runRegistration()
            }

            1 -> {
                (target as Refresher).refresh()
            }

            2 -> {
                (target as SensorListener).start()
            }

            3 -> {
                (target as ComponentActivity).invalidateOptionsMenu()
            }

            4 -> {
                (target as ContentLoadingProgressBar).visibility = View.GONE
            }

            5 -> {
                val appCtx = target as ViewScanner
                try {
                    // The activity reference is read twice, and both the root and the context are
                    // checked before use.
                    val root = ViewUtils.getRootView(appCtx.activityRef.get())
                    val ctx = appCtx.activityRef.get()
                    if (root != null && ctx != null) {
                        for (v in ViewTree.childrenOf(root)) {
                            if (ViewBindings.isExcluded(v)) continue
                            val text = ViewTree.textOf(v)
                            // Excluded views are skipped. Only views with non-empty text of at
                            // most 300 characters are processed.
                            if (text.isNotEmpty() && text.length <= 300) {
                                ScanState.process(v, root, ctx.localClassName)
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            6 -> {
                Dispatcher.flush(target as Dispatcher)
            }

            7 -> {
                val activity = target as MainActivity
                // Nothing happens when there is no splash fragment.
                activity.splashFragment?.let { fragment ->
                    val transaction = a_2(activity.C())
                    // fade transition
                    transaction.f = 4099
                    transaction.i(fragment)
                    transaction.j(fragment)
                    val commitRunnable = NetTestRunnable(5, activity)
                    transaction.c()
                    // The list is created on first use before the runnable is appended.
                    if (transaction.p == null) {
                        transaction.p = ArrayList()
                    }
                    transaction.p.add(commitRunnable)
                    transaction.g(false)
                }
            }

            8 -> {
                val activity = target as RedeemActivity
                // Gravity changes only for right-to-left layouts.
                if (GameTagViews.isLayoutRtl(activity.getBinding().redeemControlEdit)) {
                    activity.getBinding().redeemControlEdit.setGravity(Gravity.RIGHT)
                }
            }

            9 -> {
                val activity = target as SearchGameActivity
                if (GameTagViews.isLayoutRtl(activity.binding.searchEdit)) {
                    activity.binding.searchEdit.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                }
            }

            else -> {
                val listener = target as FragmentWebChromeClient
                // The saved offset is reset to 0 after restoring, so a later run scrolls to the
                // top.
                listener.fragment.binding.scrollView.scrollTo(0, listener.savedScrollY)
                listener.savedScrollY = 0
            }
        }
    }
}
