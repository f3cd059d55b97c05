/*
 * Forwards each frame of a ValueAnimator to a target chosen by kind. Kind 0 casts the target to an
 * image view and passes it with the animator to updateProgressLineLevel. Any other kind casts it
 * to a BoostProgressFragment and shows the animated Int as its progress text. If kind and target
 * don't match, the cast throws.
 */
package com.melviza.booster.ui.widget

import android.animation.ValueAnimator
import androidx.appcompat.widget.AppCompatImageView
import com.melviza.booster.ui.fragment.BoostProgressFragment

class ImageProgressUpdateListener(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val target = target
        when (kind) {
            0 -> {
                val view = target as AppCompatImageView
                updateProgressLineLevel(view, animation)
            }
            else -> {
                val boostProgressFragment = target as BoostProgressFragment
                val progress = animation.animatedValue as Int
                boostProgressFragment.textProgress = progress
                boostProgressFragment.binding.progressText.text = boostProgressFragment.formatProgress(boostProgressFragment.textProgress)
            }
        }
    }
}
