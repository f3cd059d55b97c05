/*
 * When the given transition ends, this hides the image view that was animated and shows the panel
 * fragment's subscript icon in its place.
 */
package com.melviza.booster.ui.activity

import android.view.View
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.google.android.material.imageview.ShapeableImageView

class BoostImageTransitionListener(
    val activity: BoostDetailActivity2,
    val imageView: ShapeableImageView
) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        imageView.visibility = View.INVISIBLE
        activity.panelFragment.binding.subscriptIcon.visibility = View.VISIBLE
    }
}
