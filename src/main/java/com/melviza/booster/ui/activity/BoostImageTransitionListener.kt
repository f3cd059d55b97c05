package com.melviza.booster.ui.activity

import android.view.View
import com.google.android.material.imageview.ShapeableImageView

class BoostImageTransitionListener(
    val activity: BoostDetailActivity2,
    val imageView: ShapeableImageView
) : F0.p_2() {
    /**
     * Swaps which copy is visible: this image goes INVISIBLE (keeping its layout space) and the
     * panel's subscript icon shows.
     */
    override fun d(transition: F0.m_2) {
        imageView.visibility = View.INVISIBLE
        activity.boostPanelFragment.binding.subscriptIcon.visibility = View.VISIBLE
    }
}
