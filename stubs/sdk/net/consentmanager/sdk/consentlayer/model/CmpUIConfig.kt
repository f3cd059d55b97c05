package net.consentmanager.sdk.consentlayer.model

import android.graphics.drawable.Drawable

/**
 * Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves.
 * How the consent layer is shown: as a dialog or in a fragment container, with these window
 * animations and background.
 */
object CmpUIConfig {
    @JvmField var uiStrategy: UiStrategy = UiStrategy.DIALOG
    @JvmField var fragmentContainerId: Int = 0
    /** A style resource holding the window enter and exit animations. */
    @JvmField var windowAnimations: Int = android.R.style.Animation_Dialog
    @JvmField var backgroundDrawable: Drawable? = null
    @JvmField var isFocusable: Boolean = true
    @JvmField var isOutsideTouchable: Boolean = false

    fun setUiStrategy(strategy: UiStrategy) { uiStrategy = strategy }
    fun setFragmentContainerId(id: Int) { fragmentContainerId = id }
}
