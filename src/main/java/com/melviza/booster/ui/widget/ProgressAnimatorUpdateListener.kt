/*
 * Routes each frame of a ValueAnimator to one of four targets chosen by kind: 0 a
 * CircularProgressView, 1 a text view, 2 a ScreenObscuredActivity whose background is tinted, and
 * anything else a BoostProgressFragment. target is held as Any and cast only inside the branch, so
 * a kind that doesn't match the target fails with ClassCastException on the first frame.
 */
package com.melviza.booster.ui.widget

import android.animation.ValueAnimator
import androidx.appcompat.widget.AppCompatTextView
import com.melviza.booster.ui.activity.ScreenObscuredActivity
import com.melviza.booster.ui.fragment.BoostProgressFragment

class ProgressAnimatorUpdateListener(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val target = target
        when (kind) {
            0 -> {
                val view = target as CircularProgressView
                CircularProgressView.onProgressAnimationUpdate(view, animation)
            }

            1 -> {
                val textView = target as AppCompatTextView
                updateProgressText(textView, animation)
            }

            2 -> {
                val activity = target as ScreenObscuredActivity
                // The animator must produce Int values here. The same color goes to both the root
                // layout and the status bar, so the two stay matched on every frame.
                val color = animation.animatedValue as Int
                activity.binding.rootLayout.setBackgroundColor(color)
                activity.window.statusBarColor = color
            }
            else -> {
                // Any kind other than 0–2 lands here. textProgress is stored before formatting, so the
                // fragment keeps the last progress shown.
                val boostProgressFragment = target as BoostProgressFragment
                val progress = animation.animatedValue as Int
                boostProgressFragment.textProgress = progress
                boostProgressFragment.binding.progressText.text = boostProgressFragment.formatProgress(boostProgressFragment.textProgress)
            }
        }
    }
}
