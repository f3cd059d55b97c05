/*
 * Pushes the trial page's top bar down by the top system-window inset and returns the insets
 * untouched, so other views still receive them.
 */
package app.subscription

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity

internal class VipTrialInsetsListener(private val activity: VipTrialUserGuideActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View?, insets: WindowInsets): WindowInsets {
        activity.binding.topBar.run {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // Uses systemWindowInsetTop on every API level, with no version check as on the
                // redeem page.
                it.topMargin = insets.systemWindowInsetTop
                layoutParams = it
            }
        }
        return insets
    }

}
