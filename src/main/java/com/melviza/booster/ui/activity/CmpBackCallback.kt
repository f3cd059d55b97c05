package com.melviza.booster.ui.activity

import androidx.activity.OnBackPressedCallback

// Ignores back presses so the consent screen is not left by the back key.
class CmpBackCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    /**
     * Left empty so the press is consumed and the default finish never runs.
     */
    override fun handleOnBackPressed() {
    }
}
