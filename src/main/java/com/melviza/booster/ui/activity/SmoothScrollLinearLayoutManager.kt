/*
 * Layout manager whose L0 override makes a SlowSmoothScroller for the given position from the
 * RecyclerView's context and passes it to M0; with a null view or context it does nothing.
 */
package com.melviza.booster.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollLinearLayoutManager(orientation: Int) :
    LinearLayoutManager(orientation) {

    override fun L0(position: Int, view: RecyclerView?) {
        view?.context?.apply {
            val smoothScroller = SlowSmoothScroller(this)
            smoothScroller.a = position
            M0(smoothScroller)
        }
    }
}
