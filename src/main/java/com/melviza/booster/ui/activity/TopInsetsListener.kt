/*
 * Insets listener that sets the top margin of the Subscription2Activity title bar to the top
 * system-bar inset and returns the insets unconsumed.
 */
package com.melviza.booster.ui.activity

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

class TopInsetsListener(private val activity: Subscription2Activity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // If the title bar's params are not margin params, the safe cast gives null and the margin
        // is left as it is.
        val layoutParams = activity.binding.titleBar.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.let {
            // From API 30 the inset is read by system-bar type; older versions use
            // systemWindowInsetTop.
            if (Build.VERSION.SDK_INT >= 30) {
                it.topMargin = insets.getInsets(WindowInsets.Type.systemBars()).top
            } else {
                it.topMargin = insets.systemWindowInsetTop
            }

            // Setting layoutParams again requests a layout, so the new margin is applied.
            activity.binding.titleBar.layoutParams = it
        }

        return insets
    }
}
