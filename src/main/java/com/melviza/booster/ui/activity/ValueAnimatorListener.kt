package com.melviza.booster.ui.activity

import android.animation.ValueAnimator
import android.view.KeyEvent

class ValueAnimatorListener(val target: KeyEvent.Callback, val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Type 0 needs an Int animated value and a ScreenObscuredActivity, and paints its root and
        // status bar the same color. Other types (another version's header animation) do nothing.
        when (type) {
            0 -> {
                val value = valueAnimator.animatedValue as Int
                val activity = target as ScreenObscuredActivity
                activity.binding.root.setBackgroundColor(value)
                activity.window.statusBarColor = value
            }
            else -> {
            }
        }
    }
}
