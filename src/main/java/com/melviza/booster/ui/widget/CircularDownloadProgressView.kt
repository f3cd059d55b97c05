/*
 * Draws a ring with a progress arc on top of it. onSizeChanged and setStrokeWidth fit the shared
 * rectF inside the view, leaving room for the stroke. onDraw paints the full oval first, then a
 * clockwise arc from the top whose length is progress/maxProgress of a circle. setProgress and
 * setStrokeWidth store new state and call invalidate so the next onDraw uses it.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.melviza.booster.R
import app.system.DensityUtils as DimensionUtils

/**
 * Vòng tròn tiến trình đang tải.
 */
class CircularDownloadProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Paint for the full background ring. Its color and width are set in init.
     */
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    /**
     * The round cap gives both ends of the progress arc rounded tips.
     */
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * Oval bounds shared by both draw calls. They stay empty until onSizeChanged or setStrokeWidth
     * sets them.
     */
    private val rectF = RectF()

    private var progress = 0
    private var maxProgress = 100
    private var strokeWidthPx = DimensionUtils.dpToPx(context, 2.5f).toFloat()

    init {
        val colorProgress = ContextCompat.getColor(context, R.color.color_download_network)
        val colorRing = ContextCompat.getColor(context, R.color.color_download_status_ring)

        bgPaint.color = colorRing
        bgPaint.strokeWidth = strokeWidthPx

        progressPaint.color = colorProgress
        progressPaint.strokeWidth = strokeWidthPx
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Vẽ vòng tròn nền
        canvas.drawOval(rectF, bgPaint)

        // Vẽ cung tiến trình
        if (maxProgress > 0 && progress > 0) {
            // For example, progress 25 with max 100 gives 90 degrees. Starting at -90 puts the
            // arc's start at the top, so this fills the top-right quarter.
            val sweepAngle = 360f * progress / maxProgress
            canvas.drawArc(rectF, -90f, sweepAngle, false, progressPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A stroke is centered on the oval's edge, so half its width spills outward. With a 10px
        // stroke on a 100x100 view, the rect is 5..95 and the ring stays unclipped.
        val radius = strokeWidthPx / 2
        rectF.set(
            radius,
            radius,
            w - radius,
            h - radius
        )
    }

    /**
     * Cập nhật tiến trình hiển thị.
     */
    fun setProgress(progress: Int, max: Int = 100) {
        this.progress = progress
        this.maxProgress = max
        invalidate()
    }

    /**
     * Thiết lập độ dày viền.
     */
    fun setStrokeWidth(dp: Float) {
        strokeWidthPx = DimensionUtils.dpToPx(context, dp).toFloat()
        bgPaint.strokeWidth = strokeWidthPx
        progressPaint.strokeWidth = strokeWidthPx

        val radius = strokeWidthPx / 2
        // This uses the current width and height, which are 0 before layout. In that case
        // onSizeChanged sets the rect again later.
        rectF.set(radius, radius, width - radius, height - radius)
        invalidate()
    }
}
