/*
 * Draws one round-capped arc and moves it with two endless animators: one turns the start angle
 * through a full circle every 1200 ms, the other swings the sweep between 20 and 280 degrees and
 * back every 900 ms. The companion updaters write animated values into startAngle and sweepAngle
 * and invalidate, and onDraw paints the arc inside rectF. updateAnimation, run on attach and on
 * visibility changes, keeps both animators going only while the view is attached and shown, and
 * detaching cancels them.
 */
package com.melviza.booster.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import app.ui.action.AnimatorScaleListener
import app.ui.action.AnimatorUpdateActionListener
import com.melviza.booster.R

/**
 * Indeterminate loading ring: an arc that turns round while its length grows and shrinks. It
 * animates only while attached and visible.
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        // Three density-independent pixels: at density 2 the stroke is 6 px wide.
        strokeWidth = resources.displayMetrics.density * 3f
        color = ContextCompat.getColor(context, R.color.circular_progress_color)
    }
    private val rectF = RectF()
    /**
     * Canvas angles start at 3 o'clock and run clockwise, so -90 puts the arc's start at 12
     * o'clock.
     */
    private var startAngle = -90f
    private var sweepAngle = 20f

    private val indicatorAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1200
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener(AnimatorScaleListener(1, this@CircularProgressView))
    }
    private val progressAnimator = ValueAnimator.ofFloat(20f, 280f).apply {
        duration = 900
        repeatCount = ValueAnimator.INFINITE
        // REVERSE runs the length from 20 to 280 and then back, so the arc grows and shrinks
        // without jumping.
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener(AnimatorUpdateActionListener(1, this@CircularProgressView))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Inset by half the stroke so the ring is not clipped at the edges.
        val inset = paint.strokeWidth / 2
        // With a 6 px stroke and a 100 px view the rectangle spans 3 to 97 on both axes, so the
        // stroke's outer edge meets the view bounds.
        rectF.set(inset, inset, w - inset, h - inset)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        indicatorAnimator.cancel()
        progressAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        // isShown also needs every ancestor to be visible; the isStarted checks keep a running
        // animator from restarting at its first value on each visibility change.
        if (isAttachedToWindow && isShown) {
            if (!indicatorAnimator.isStarted) indicatorAnimator.start()
            if (!progressAnimator.isStarted) progressAnimator.start()
        } else {
            indicatorAnimator.cancel()
            progressAnimator.cancel()
        }
    }

    companion object {
        /**
         * Turns the arc: the animated value is the rotation in degrees, from 12 o'clock.
         */
        @JvmStatic
        fun onIndicatorAnimatorUpdate(view: CircularProgressView, animation: ValueAnimator) {
            view.startAngle = (animation.animatedValue as Float) - 90f
            view.invalidate()
        }

        /**
         * Grows and shrinks the arc: the animated value is its length in degrees.
         */
        @JvmStatic
        fun onProgressAnimatorUpdate(view: CircularProgressView, animation: ValueAnimator) {
            view.sweepAngle = animation.animatedValue as Float
            view.invalidate()
        }
    }
}
