package com.melviza.booster.ui.activity

import android.view.View
import anim.SceneTransition
import anim.TransitionAdapter
import com.google.android.material.imageview.ShapeableImageView

class BoostDetailTransitionListener(
    private val activity: BoostDetailActivity2, private val drawable: ShapeableImageView
) : TransitionAdapter() {

    override fun onTransitionEnd(transition: SceneTransition) {
        // INVISIBLE keeps the view's layout space. Only the panel icon stays visible after the
        // transition.
        drawable.visibility = View.INVISIBLE
        activity.boostPanelFragment.getBinding().gameIcon.visibility = View.VISIBLE
    }
}
