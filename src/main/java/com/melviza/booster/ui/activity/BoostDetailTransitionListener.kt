package com.melviza.booster.ui.activity

import android.view.View
import android.widget.ImageView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/**
 * Twin of app.subscription.RevealTransitionEndListener (which BoostDetailRevealTask uses): when the
 * reveal transition ends the moving icon is hidden (INVISIBLE keeps its layout space) and the
 * panel's icon shows.
 */
class BoostDetailTransitionListener(
    private val activity: BoostDetailActivity2, private val drawable: ImageView
) : TransitionListenerAdapter() {

    override fun onTransitionEnd(transition: Transition) {
        drawable.visibility = View.INVISIBLE
        activity.panelFragment.binding.subscriptIcon.visibility = View.VISIBLE
    }
}
