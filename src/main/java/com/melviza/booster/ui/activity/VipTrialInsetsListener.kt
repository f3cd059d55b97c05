package com.melviza.booster.ui.activity

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import app.boost.ui.SplashFragment

/**
 * @class VipTrialInsetsListener
 * A general-purpose listener for handling window insets across different activities and fragments.
 * This listener can be configured to handle different views based on the provided type.
 */
class VipTrialInsetsListener(val type: Int, val target: Any?) : View.OnApplyWindowInsetsListener {
    /**
     * Overridden method to handle window insets.
     * Adjusts the top margin of a specific view based on the system window top inset.
     * @param v The view to which the insets are applied.
     * @param windowInsets The window insets that are being applied.
     * @return The window insets after processing.
     */
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsets): WindowInsets {
        // type 0 expects a VipTrialUserGuideActivity target, any other value a SplashFragment; a
        // mismatched target throws ClassCastException.
        when(type) {
            0 -> {
                // Logic for VipTrialUserGuideActivity to adjust the top margin of the header layout.
                val activity= target as VipTrialUserGuideActivity
                (activity.binding.topBar.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin = windowInsets.systemWindowInsetTop
                    activity.binding.topBar.layoutParams = it
                }
            }
            else -> {
                // Logic for SplashFragment to adjust the top margin of the content view.
                val fragment= target as SplashFragment
                (fragment.binding.linearLayout.layoutParams as ViewGroup.MarginLayoutParams?)?.let {
                    it.topMargin = windowInsets.systemWindowInsetTop
                    fragment.binding.linearLayout.layoutParams = it
                }
            }
        }

        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }
}
