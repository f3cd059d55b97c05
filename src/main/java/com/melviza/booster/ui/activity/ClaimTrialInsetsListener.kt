package com.melviza.booster.ui.activity

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

/**
 * @class ClaimTrialInsetsListener
 * A listener for handling window insets in the ClaimTrialGuideActivity.
 * @param activity The `ClaimTrialGuideActivity` that this listener is attached to.
 */
class ClaimTrialInsetsListener(val activity: ClaimTrialGuideActivity) :
    View.OnApplyWindowInsetsListener {

    /**
     * Overridden method to handle window insets.
     * Adjusts the top margin of the nav bar frame (flNavbar; twin of app.subscription.WindowInsetsTopMarginListener, which the activity uses) based on the system window inset.
     * @param v The view to which the insets are applied.
     * @param windowInsets The window insets that are being applied.
     * @return The window insets after processing.
     */
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsets): WindowInsets {
        // Only margin-capable layout params are adjusted; any other params type leaves the overlay
        // frame where it is.
        activity.binding.flNavbar.layoutParams.let {
            if (it is ViewGroup.MarginLayoutParams) {
                it.topMargin = windowInsets.systemWindowInsetTop
                // Reassigning the params makes the view request a new layout, so the new top
                // margin is applied.
                activity.binding.flNavbar.layoutParams = it
            }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

}
