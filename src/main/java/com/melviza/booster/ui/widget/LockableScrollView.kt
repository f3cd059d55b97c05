/*
 * A NestedScrollView that ignores all touch input while lock is true, which it is by default.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NestedScrollView(context, attrs, defStyleAttr) {

    var lock = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning false without dispatching drops the whole gesture, so neither the scroll view
        // nor its children react.
        if (lock) return false

        return super.dispatchTouchEvent(ev)
    }
}
