/*
 * Each time window insets are applied, sets the redeem nav bar's top margin to the top system
 * inset, so the bar sits below the status area.
 */
package com.melviza.booster.ui.activity

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

class RedeemInsetsListener(val activity: RedeemActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        (activity.binding.redeemNavbar.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            val marginTop = if (Build.VERSION.SDK_INT >= 30) {
                // API 30 and later read the system bars' insets; older versions use
                // systemWindowInsetTop.
                insets.getInsets(WindowInsets.Type.systemBars()).top
            } else {
                insets.systemWindowInsetTop
            }
            lp.topMargin = marginTop
            // Setting layoutParams again makes the new margin take effect.
            activity.binding.redeemNavbar.layoutParams = lp
        }
        // The insets are returned unchanged for other views to use.
        return insets
    }
}
