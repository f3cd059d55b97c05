/*
 * Insets listener that sets the nav bar's top margin to the system window top inset. It returns
 * the insets unchanged, so other handling still receives them.
 */
package app.subscription

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.melviza.booster.ui.activity.ClaimTrialGuideActivity

class WindowInsetsTopMarginListener(val activity: ClaimTrialGuideActivity): View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        (activity.binding.flNavbar.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.topMargin = insets.systemWindowInsetTop
            activity.binding.flNavbar.layoutParams = params

        }
        return insets
    }
}
