/*
 * Handles back presses for HelpCenterActivity by stepping back through the web view's history
 * while it can, otherwise finishing the activity.
 */
package com.melviza.booster.ui.activity

import androidx.activity.OnBackPressedCallback

class HelpCenterBackCallback(
    private val activity: HelpCenterActivity
) :OnBackPressedCallback(true){
    override fun handleOnBackPressed() {
        if (activity.binding.webView.canGoBack()) {
            activity.binding.webView.goBack()
        } else {
            activity.finish()
        }
    }
}
