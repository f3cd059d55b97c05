/*
 * Rechecks the marquee each time the observed lifecycle resumes, so the panel fragment's marquee
 * area follows whether display is still needed.
 */
package com.melviza.booster.ui.fragment

import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.melviza.booster.model.Marquee

class MarqueeLifecycleObserver(
    private val marquee: Marquee,
    private val fragment: BoostPanelFragment
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (!marquee.isDisplayNeeded()) {
            // GONE rather than INVISIBLE, so the hidden container takes no layout space.
            fragment.binding.marqueeContainer.setVisibility(View.GONE)
        } else {
            marquee.display("boost_detail")
        }
    }
}
