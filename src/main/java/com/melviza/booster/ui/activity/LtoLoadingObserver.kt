/*
 * Switches the Lto popup between its loading indicator and close button, and plays a 200 ms
 * animation on the popup once loading ends.
 */
package com.melviza.booster.ui.activity

import android.animation.ValueAnimator
import android.view.View
import app.subscription.LtoPopupHelper
import app.subscription.ProgressAnimatorListener
import app.ui.action.AnimatorScaleListener

internal class LtoLoadingObserver(private val popup: LtoPopupHelper) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        popup.binding.ltoLoading.visibility = if (loading) View.VISIBLE else View.GONE
        popup.binding.ltoClose.visibility = if (loading) View.GONE else View.VISIBLE
        if (!loading) {
            // The animator runs from 0 to 1 and passes each frame to the scale listener; a true
            // flag starts no animation.
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 200L
                addListener(ProgressAnimatorListener(popup))
                addUpdateListener(AnimatorScaleListener(3, popup))
            }.start()
        }
    }
}
