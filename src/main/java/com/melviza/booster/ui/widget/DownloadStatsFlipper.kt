/*
 * Stacks two single-line text views in a fixed-height frame and alternates them with a vertical
 * slide and fade. The incoming text rises from below the bottom edge while the outgoing one moves
 * up past the top. Attaching to a window starts a self-reposting runnable and detaching stops it.
 * If the height is not yet known, startFlipping waits for a layout first. currentView and nextView
 * record which text is in front and swap after each animation, and resetInitialPositions puts the
 * progress text back in front.
 */
package com.melviza.booster.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.melviza.booster.R
import app.system.DensityUtils as DimensionUtils

class DownloadStatsFlipper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both views fill the whole frame and overlap. Only their translationY, alpha and visibility
     * decide which one shows.
     */
    private val progressView = createTextView(ContextCompat.getColor(context, R.color.color_download_progress_text))
    private val speedView = createTextView(ContextCompat.getColor(context, R.color.color_download_speed))

    private val interpolator = AccelerateDecelerateInterpolator()
    private var currentView: TextView = progressView
    private var nextView: TextView = speedView
    private var runningAnimator: AnimatorSet? = null
    /**
     * Blocks a second start and lets the runnable stop itself once it is false.
     */
    private var isStarted = false

    private val flipRunnable = object : Runnable {
        override fun run() {
            // Checked on every tick, so a run that fires after stopFlipping or detach does nothing
            // and does not repost.
            if (!isAttachedToWindow || !isStarted) return
            flipOnce()
            // The delay is counted from the start of each flip. With a 300 ms transition, each
            // text stays still for 1700 ms, which matches the first delay of DISPLAY_DURATION_MS.
            postDelayed(this, FLIP_INTERVAL_MS)
        }
    }

    init {
        // Clipping hides each text while it is translated outside the frame.
        clipChildren = true
        clipToPadding = true
        addView(
            progressView,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        addView(
            speedView,
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        minimumHeight = DimensionUtils.dpToPx(context, 18f).toInt()
        resetInitialPositions()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startFlipping()
    }

    override fun onDetachedFromWindow() {
        stopFlipping()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to exactly 18dp whatever the parent offers, and the width spec
        // passes through unchanged.
        val targetHeight = DimensionUtils.dpToPx(context, 18f).toInt()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY)
        )
    }

    fun setStats(speedText: String, progressText: String) {
        speedView.text = speedText
        progressView.text = progressText
    }

    fun setSpeedText(speedText: String) {
        speedView.text = speedText
    }

    fun setProgressText(progressText: String) {
        progressView.text = progressText
    }

    fun setTextColors(progressColor: Int, speedColor: Int) {
        progressView.setTextColor(progressColor)
        speedView.setTextColor(speedColor)
    }

    fun startFlipping() {
        if (isStarted) return
        isStarted = true
        // Both checks mean the current height is valid, so positions can be set right away.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            resetInitialPositions()
            removeCallbacks(flipRunnable)
            postDelayed(flipRunnable, DISPLAY_DURATION_MS)
        } else {
            // Wait for the first layout so the height is known before positioning the views
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself on its first call, so it runs only once per
                    // start.
                    view.removeOnLayoutChangeListener(this)
                    resetInitialPositions()
                    removeCallbacks(flipRunnable)
                    postDelayed(flipRunnable, DISPLAY_DURATION_MS)
                }
            })
        }
    }

    fun stopFlipping() {
        isStarted = false
        removeCallbacks(flipRunnable)
        runningAnimator?.cancel()
        runningAnimator = null
        resetInitialPositions()
    }

    private fun flipOnce() {
        // With no height there is no slide distance, so this tick is skipped. The runnable still
        // reposts.
        if (height <= 0) return
        // Cancelling an AnimatorSet also calls onAnimationEnd. An unfinished flip therefore parks
        // its outgoing view and swaps the pair before the new flip reads them.
        runningAnimator?.cancel()
        nextView.translationY = height.toFloat()
        nextView.alpha = 0f
        nextView.visibility = VISIBLE

        // Each animator starts from the view's current translation or alpha.
        val currentOut = animateCompatTranslation(currentView, -height.toFloat())
        val currentFade = animateCompatAlpha(currentView, 0f)
        val nextIn = animateCompatTranslation(nextView, 0f)
        val nextFade = animateCompatAlpha(nextView, 1f)

        runningAnimator = AnimatorSet().apply {
            duration = TRANSITION_DURATION_MS
            interpolator = this@DownloadStatsFlipper.interpolator
            playTogether(currentOut, currentFade, nextIn, nextFade)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The outgoing view is parked below the frame so it can enter from the bottom
                    // on the next flip.
                    currentView.translationY = height.toFloat()
                    currentView.alpha = 0f
                    currentView.visibility = INVISIBLE

                    val future = currentView
                    currentView = nextView
                    nextView = future
                    runningAnimator = null
                }
            })
            start()
        }
    }

    private fun resetInitialPositions() {
        // Cancelling runs the end listener's swap first. The assignments below then override it,
        // so the progress text always ends up in front.
        runningAnimator?.cancel()
        currentView = progressView
        nextView = speedView

        progressView.translationY = 0f
        progressView.alpha = 1f
        progressView.visibility = VISIBLE

        // Before layout the height is 0, so the forced measured height of 18dp is used instead.
        val fallbackH = if (height > 0) height.toFloat() else DimensionUtils.dpToPx(context, 18f).toFloat()
        speedView.translationY = fallbackH
        speedView.alpha = 0f
        speedView.visibility = INVISIBLE
    }

    private fun animateCompatTranslation(view: View, toValue: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.translationY, toValue)
    }

    private fun animateCompatAlpha(view: View, toValue: Float): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, toValue)
    }

    private fun createTextView(color: Int): TextView {
        return TextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            includeFontPadding = false
            maxLines = 1
            setTextColor(color)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            // Each text view draws through its own hardware layer, which it composites during the
            // alpha and translation changes.
            setLayerType(LAYER_TYPE_HARDWARE, null)
        }
    }

    companion object {
        /**
         * Pause before the first flip after starting.
         */
        private const val DISPLAY_DURATION_MS = 1700L
        private const val FLIP_INTERVAL_MS = 2000L
        private const val TRANSITION_DURATION_MS = 300L
    }
}
