/*
 * Linear layout manager whose smooth scrolls use a custom scroller instead of the default one.
 */
package com.melviza.booster.ui.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.subscription.SlowLinearSmoothScroller

internal class ProductsLayoutManager(context: Context) : LinearLayoutManager(context) {
    // Scrolls to the target position using the slower custom scroller.
    override fun smoothScrollToPosition(view: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Without a RecyclerView there is no context to build the scroller, so the call returns
        // without scrolling; the state argument is unused.
        SlowLinearSmoothScroller(view?.context ?: return).apply {
            targetPosition = position
            startSmoothScroll(this)
        }
    }
}
