/*
 * On every resume of the observed lifecycle, hides the panel's marquee container when the marquee
 * needs no display, and otherwise displays it with the boost_detail source.
 */
package com.melviza.booster.ui.fragment

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melviza.booster.model.Marquee

class MarqueeContainerObserver (
    val marquee: Marquee,
    val fragment: BoostPanelFragment
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (!marquee.isDisplayNeeded()) {
            fragment.binding.marqueeContainer.visibility = View.GONE
            return
        }
        marquee.display("boost_detail")
    }
}
