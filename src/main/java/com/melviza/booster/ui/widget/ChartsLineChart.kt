/*
 * Draws a line chart mirrored left to right when the view uses a right-to-left layout, and
 * normally otherwise.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import com.github.mikephil.charting.charts.LineChart

class ChartsLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LineChart(
    context, attrs, defStyleAttr
) {
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            // Scaling x by -1 around the centre mirrors the drawing; with width 200 the pivot is
            // 100, so a point at x=20 lands at 180.
            canvas.scale(-1f, 1f, width.toFloat() / 2, height.toFloat() / 2)
        }
        super.onDraw(canvas)
        // Restoring the save keeps the mirror from affecting anything drawn on the canvas
        // afterwards.
        canvas.restore()
    }

}
