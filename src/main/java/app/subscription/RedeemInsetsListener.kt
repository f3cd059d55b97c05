/*
 * Sets the redeem navbar's top margin to the system-bar top inset so the bar sits below the status
 * bar. It returns the insets unconsumed. Nothing changes if the navbar's params are not margin
 * params.
 */
package app.subscription

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.melviza.booster.ui.activity.RedeemActivity

internal class RedeemInsetsListener(private val activity: RedeemActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View?, insets: WindowInsets): WindowInsets {
        activity.binding.redeemNavbar.run {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // API 30 and above reads the systemBars inset type; older versions use
                // systemWindowInsetTop.
                it.topMargin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    insets.getInsets(WindowInsets.Type.systemBars()).top
                } else {
                    insets.systemWindowInsetTop
                }
                // Reassigning layoutParams makes the view lay out again with the new margin.
                layoutParams = it
            }
        }
        return insets
    }

}
