package com.melviza.booster.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The thin bar under a web page's toolbar that fills while the page loads, from 0 to 100.
 */
class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = false
        max = 100
    }

    /**
     * Sets the filled part as a fraction of the bar (0 to 1), so the page loader can animate
     * the "progress" property with float values.
     */
    fun setProgress(fraction: Float) {
        progress = (fraction * max).toInt()
    }
}
