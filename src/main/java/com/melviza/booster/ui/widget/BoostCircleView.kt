/*
 * Draws a three-layer circle: a fixed background, a looping Lottie animation in the middle, and a
 * foreground revealed through a pie-shaped clip whose sweep is progress times 360 degrees. Setting
 * progress rebuilds the clip path and redraws; the PROGRESS Property lets an ObjectAnimator drive
 * it, and SavedState carries it through instance state. The view's size is always the background's
 * intrinsic size. onSizeChanged sets the drawable bounds and then recomputes the clip, because the
 * path depends on width. The Lottie animation runs only while the view is attached to a window.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Property
import android.view.View
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.melviza.booster.R
import app.drawable.DrawableHelper

class BoostCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * A missing resource fails construction with IllegalStateException.
     */
    private val bgDrawable = DrawableHelper.getDrawable(context, R.drawable.img_boosting_ball_fixed_bg) ?: error("init bgDrawable failed")
    private val middleDrawable = LottieDrawable().apply {
        repeatCount = LottieDrawable.INFINITE
        // With this callback, each Lottie frame reaches invalidateDrawable and repaints the view.
        callback = this@BoostCircleView
    }
    private val fgDrawable = DrawableHelper.getDrawable(context, R.drawable.starting_energy_roll) ?: error("init fgDrawable failed")

    /**
     * Meant as 0 to 1, where 1 reveals the whole foreground; values are not clamped.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            updateClipPath()
            invalidate()
        }

    private val clipPath = Path()

    init {
        // The composition loads asynchronously, so until the listener runs the middle layer has no
        // composition to draw.
        LottieCompositionFactory.fromAsset(context, "starting_cycle.json").addListener { res ->
            middleDrawable.setComposition(res)
        }
        // Gives the layout preview a partly filled circle.
        if (isInEditMode) {
            progress = 0.6f
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Without accepting these drawables, invalidations they request would not redraw this
        // view.
        return super.verifyDrawable(who) || who == middleDrawable || who == bgDrawable || who == fgDrawable
    }

    override fun invalidateDrawable(drawable: Drawable) {
        if (drawable === middleDrawable) {
            super.invalidateDrawable(middleDrawable)
        } else {
            // Let the framework compute the dirty rect based on the drawable bounds.
            super.invalidateDrawable(drawable)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            middleDrawable.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            middleDrawable.stop()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bgDrawable.draw(canvas)
        middleDrawable.draw(canvas)
        // Save and restore limit the clip to the foreground layer alone.
        canvas.save()
        canvas.clipPath(clipPath)
        fgDrawable.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Parent constraints are ignored; the size is always exactly the background's intrinsic
        // width and height.
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(bgDrawable.intrinsicWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(bgDrawable.intrinsicHeight, MeasureSpec.EXACTLY),
        )
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // The cast relies on the state having been produced by onSaveInstanceState below.
        val state = parcelable as SavedState
        super.onRestoreInstanceState(state.superState)
        progress = state.progress
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).also {
            it.progress = progress
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bgDrawable.setBounds(0, 0, w, h)
        // The middle and foreground layers get w×w while the background gets w×h.
        middleDrawable.setBounds(0, 0, w, w) // square bounds based on the width
        fgDrawable.setBounds(0, 0, w, w)
        updateClipPath()
    }

    private fun updateClipPath() {
        clipPath.reset()
        val degrees = 360 * progress
        // Angles run clockwise from three o'clock, so the arc is centred on 90 degrees, the
        // bottom, and the fill grows symmetrically upward. For progress 1/3: 120 degrees, starting
        // at 30 and ending at 150. Joining the arc to the centre and closing it makes a wedge. At
        // progress 0 the wedge is empty, which hides the foreground.
        clipPath.addArc(RectF(0f, 0f, width.toFloat(), width.toFloat()), 90 - degrees / 2, degrees)
        clipPath.lineTo(width/2f, width/2f)
        clipPath.close()
    }

    companion object {
        /**
         * The name "progress" and typed get/set let ObjectAnimator animate the view without a
         * reflective setter lookup.
         */
        val PROGRESS: Property<BoostCircleView, Float> = object : Property<BoostCircleView, Float>(Float::class.java, "progress") {
            override fun set(view: BoostCircleView, value: Float) {
                view.progress = value
            }

            override fun get(view: BoostCircleView): Float = view.progress
        }
    }

    private class SavedState : BaseSavedState {
        var progress: Float = 0f

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            // Must read fields in the same order that writeToParcel writes them.
            progress = parcel.readFloat()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloat(progress)
        }

        /**
         * The companion is named CREATOR, so the Parcelable machinery finds the static field it
         * expects.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
