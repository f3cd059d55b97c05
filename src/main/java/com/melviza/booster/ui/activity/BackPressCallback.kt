package com.melviza.booster.ui.activity

import androidx.activity.OnBackPressedCallback

/**
 * Pass true so back presses are intercepted as soon as the callback is registered.
 */
class BackPressCallback(isEnable: Boolean) : OnBackPressedCallback(isEnable) {

    override fun handleOnBackPressed() {
        // Back presses are swallowed while the consent screen is shown.
    }
}
