/*
 * Draws a six-step progress track of watched reward videos as dots joined by lines, with hour
 * labels in pairs at the first, third and sixth video. setWatchVideoCount jumps straight to a
 * count by toggling isEnabled on dots, lines and labels. animateToWatchVideoCount instead builds
 * one chain of animators that walks from the stored count to the new one, then moves the milestone
 * label onto a target text view and counts that view's number up. updateProgressLabelTime supplies
 * the hours from a map, and 2, 12 and 24 hours apply when the map lacks them. The top-level
 * helpers build and drive each animator.
 */
package com.melviza.booster.ui.widget

import app.binding.RewardVideoBinding
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.children
import com.melviza.booster.R
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.os.Build
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.system.DensityUtils
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RewardVideoProgressView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    /**
     * Count the track currently shows; animateToWatchVideoCount starts its walk from it, and both
     * it and setWatchVideoCount overwrite it.
     */
    private var currentWatchVideoCount = 0
    /**
     * Keys are video counts as strings ("1", "3", "6") and values are milliseconds;
     * updateProgressLabelTime keeps the map here so animateToWatchVideoCount can read the same
     * hours later.
     */
    private var rewardHoursMap: Map<String, Long> = mapOf()

    var binding: RewardVideoBinding

    init {
        orientation = VERTICAL
        // Clipping is off so dots scaled up by targetDotAnimator and labels moved by
        // progressLabelMoveAnimator can draw outside this view's bounds.
        clipChildren = false
        clipToPadding = false
        LayoutInflater.from(context).inflate(R.layout.layout_rv_progress, this)
        binding = RewardVideoBinding.bind(this)

        // Only the last label pair, E and F, is given Gravity.END here; the other labels are left
        // as inflated.
        binding.progressLabelE.updateInvertedTriangleGravity(Gravity.END)
        binding.progressLabelF.updateInvertedTriangleGravity(Gravity.END)

        // Captions for 1, 3 and 6 videos, the counts that match hasProgressLabel's dot indices 0,
        // 2 and 5.
        binding.textA.text = "1 ${resources.getString(R.string.timepage_adcard_bar_video)}"
        binding.textB.text = "3 ${resources.getString(R.string.timepage_adcard_bar_videos)}"
        binding.textC.text = "6 ${resources.getString(R.string.timepage_adcard_bar_videos)}"
    }

    /**
     * ViewGroup.getChildAt returns null for an index outside 0 until childCount, and the cast
     * gives null for a child that is not an AppCompatImageView; callers then skip that step.
     */
    private fun getProgressDot(index: Int): AppCompatImageView? {
        return binding.rvProgressDotRoot.getChildAt(index) as? AppCompatImageView
    }

    /**
     * The loops below animate line i-1 just before dot i, so index -1, before the first dot,
     * yields null.
     */
    private fun getProgressLine(index: Int): AppCompatImageView? {
        return binding.rvProgressLineRoot.getChildAt(index) as? AppCompatImageView
    }

    /**
     * Labels are enabled in pairs per milestone reached: counts 1–2 enable A and B, 3–5 add C and
     * D, and 6 or more enable all. Everything is reset first so that a lower count turns off
     * labels left on before.
     */
    private fun updateProgressLabelState(watchVideoCount: Int) {
        for (it in binding.rvProgressLabelRoot.children) {
            it.isEnabled = false
        }

        when {
            watchVideoCount >= 6 -> {
                for (it in binding.rvProgressLabelRoot.children) {
                    it.isEnabled = true
                }
            }
            watchVideoCount >= 3 -> {
                binding.progressLabelA.isEnabled = true
                binding.progressLabelB.isEnabled = true
                binding.progressLabelC.isEnabled = true
                binding.progressLabelD.isEnabled = true
            }
            else -> {
                binding.progressLabelA.isEnabled = true
                binding.progressLabelB.isEnabled = true
            }
        }
    }

    fun animateToWatchVideoCount(
        currentWatchVideoCount: Int,
        hourLabelTargetView: AppCompatTextView,
        onTextChangeStart: () -> Unit = {},
        onTextChangeEnd: () -> Unit = {},
    ) {
        // Zero-based dot index of the new count; a count of 0 gives -1, which matches no dot, line
        // or label.
        val index = currentWatchVideoCount - 1
        val oldCount = this.currentWatchVideoCount
        val animatorList = mutableListOf<Animator>()
        // animate the progress dot and the line between dot
        if (index == 0) {
            // First video: only dot 0 animates, and labels 0 and 1 are enabled when it starts,
            // whatever the stored count.
            getProgressDot(0)?.let {
                animatorList.add(it.targetDotAnimator())
            }
            if (animatorList.isNotEmpty()) {
                animatorList.last()
                    .doOnStart {
                        binding.rvProgressLabelRoot.getChildAt(0)?.let {
                            it.isEnabled = true
                        }
                        binding.rvProgressLabelRoot.getChildAt(1)?.let {
                            it.isEnabled = true
                        }
                    }
            }
        } else {
            // Walks every step from the stored count up to the target. If the new count is not
            // above the stored one, the range is empty and no dot or line animates, though a label
            // move can still be added below.
            for (i in oldCount..index) {
                // animate the dot line between the dot
                getProgressLine(i - 1)?.let {
                    animatorList.add(it.progressLineAnimator())
                }
                // animate the processed dot
                getProgressDot(i)?.let {
                    // Only the final dot gets the grow-and-shrink target animation; dots passed on
                    // the way only change colour.
                    if (i == index) {
                        animatorList.add(it.targetDotAnimator())
                    } else {
                        animatorList.add(it.passThroughDotAnimator())
                    }
                    // Milestone dots (0, 2, 5) enable their label pair, children i/2*2 and
                    // i/2*2+1, when their dot animator starts: i = 5 gives children 4 and 5.
                    if (hasProgressLabel(i) && animatorList.isNotEmpty()) {
                        animatorList.last().doOnStart {
                            binding.rvProgressLabelRoot.getChildAt(i / 2 * 2)?.let {
                                it.isEnabled = true
                            }
                            binding.rvProgressLabelRoot.getChildAt(i / 2 * 2 + 1)?.let {
                                it.isEnabled = true
                            }
                        }
                    }
                }
            }
        }
        // Only a milestone target moves a label, the first of its pair: child index/2*2, so child
        // 4 for index 5.
        var progressLabel: View? = null
        if (hasProgressLabel(index)) {
            progressLabel = binding.rvProgressLabelRoot.getChildAt(index / 2 * 2)
        }
        progressLabel?.let { view ->
            view.progressLabelMoveAnimator(hourLabelTargetView)?.let {
                // The move and the count-up are appended after all dot and line animators, so they
                // play last.
                animatorList.add(it)
                // Hours come from the map key for the new count, truncated to whole hours; a
                // missing key falls back per index, and index 5 (six videos) takes the else value
                // of 24.
                var hours = rewardHours(rewardHoursMap, currentWatchVideoCount)
                if (hours == null) {
                    hours = when (index) {
                        0 -> {
                            2
                        }
                        2 -> {
                            12
                        }
                        4 -> {
                            24
                        }
                        else -> {
                            24
                        }
                    }
                }
                // Built now, so the starting number is the target view's text at call time, not at
                // the moment this animator starts.
                val textAnim = hourLabelTargetView.textChangeAnimator(hours.toInt())
                textAnim.doOnStart {
                    onTextChangeStart.invoke()
                }
                textAnim.doOnEnd {
                    onTextChangeEnd.invoke()
                }
                animatorList.add(textAnim)
            }
        }

        // Every animator in the list plays one after another, in insertion order.
        AnimatorSet().apply { playSequentially(animatorList) }.start()
        this.currentWatchVideoCount = currentWatchVideoCount
    }

    /**
     * progress is a percentage: ClipDrawable levels run from 0 to 10000, so 50 gives level 5000
     * and shows half the line. A missing line or one without a ClipDrawable is ignored.
     */
    fun setProgressLineProgress(index: Int, progress: Int) {
        val line = getProgressLine(index)
        (line?.drawable as? ClipDrawable)?.apply {
            level = progress * 100
        }
    }

    fun setWatchVideoCount(currentWatchVideoCount: Int) {
        this.currentWatchVideoCount = currentWatchVideoCount

        for (it in binding.rvProgressDotRoot.children) {
            it.isEnabled = false
        }

        for (it in binding.rvProgressLineRoot.children) {
            it.isEnabled = false
        }

        for (it in binding.rvProgressLabelRoot.children) {
            it.isEnabled = false
        }

        // A count of 0 or less leaves the whole track disabled.
        if (currentWatchVideoCount < 1) {
            return
        }

        val last = currentWatchVideoCount - 1

        for (it in 0..last) {
            binding.rvProgressDotRoot.getChildAt(it)?.isEnabled = true
            // For the first dot, it - 1 is -1, for which getChildAt returns null and nothing
            // changes.
            binding.rvProgressLineRoot.getChildAt(it - 1)?.isEnabled = true
        }

        updateProgressLabelState(currentWatchVideoCount)
    }

    /**
     * Stores the map for later animations and writes the hours into each label pair, the same
     * value twice per milestone. A value under one hour truncates to 0 and shows "+0h".
     */
    fun updateProgressLabelTime(timeMap: Map<String, Long>) {
        rewardHoursMap = timeMap
        val hours1 = rewardHours(timeMap, 1) ?: 2
        val hours3 = rewardHours(timeMap, 3) ?: 12
        val hours6 = rewardHours(timeMap, 6) ?: 24
        binding.progressLabelA.binding.hoursText.text = String.format("+%dh", hours1)
        binding.progressLabelB.binding.hoursText.text = String.format("+%dh", hours1)
        binding.progressLabelC.binding.hoursText.text = String.format("+%dh", hours3)
        binding.progressLabelD.binding.hoursText.text = String.format("+%dh", hours3)
        binding.progressLabelE.binding.hoursText.text = String.format("+%dh", hours6)
        binding.progressLabelF.binding.hoursText.text = String.format("+%dh", hours6)
    }
}

/**
 * Dot indices 0, 2 and 5, that is the 1st, 3rd and 6th video, carry hour labels.
 */
internal fun hasProgressLabel(index: Int): Boolean {
    return index == 0 || index == 2 || index == 5
}

fun AppCompatImageView.isProgressLine(): Boolean {
    return tag == "line"
}

/**
 * Fades the background tint from the inactive to the active colour over 300 ms with SRC_ATOP, so
 * the background keeps its own alpha. It enables the view at the end, matching what
 * setWatchVideoCount sets for a reached dot.
 */
fun AppCompatImageView.passThroughDotAnimator(): Animator {
    return ValueAnimator.ofArgb(
        ContextCompat.getColor(context, R.color.rv_progress_inactive),
        ContextCompat.getColor(context, R.color.rv_progress_active)
    ).apply {
        prepare()
        addUpdateListener {
            val color = it.animatedValue as Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            } else {
                background.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
            }
        }
        doOnEnd {
            isEnabled = true
        }
    }
}

/**
 * Sets the duration and an accelerate-decelerate interpolator in place and returns the same
 * animator, so calls can be chained.
 */
fun Animator.prepare(duration: Long = 300L): Animator {
    return apply {
        setDuration(duration)
        interpolator = AccelerateDecelerateInterpolator()
    }
}

/**
 * The colour change and the growth run together over 300 ms, then the dot shrinks back over 400
 * ms. The peak scale is DensityUtils.px(28f) divided by DensityUtils.px(20f): if those return 84
 * and 60, the peak is 1.4.
 */
fun AppCompatImageView.targetDotAnimator(): Animator {
    return AnimatorSet().apply {
        val targetScale = DensityUtils.px(context, 28f).toFloat() / DensityUtils.px(context, 20f)

        val growthAnimator = ValueAnimator.ofFloat(1f, targetScale).apply {
            prepare()
            addUpdateListener {
                updateTargetDotScale(this@targetDotAnimator, it)
            }
        }
        val shrinkAnimator = ValueAnimator.ofFloat(targetScale, 1f).apply {
            prepare(400)
            addUpdateListener {
                updateTargetDotScale(this@targetDotAnimator, it)
            }
        }

        play(passThroughDotAnimator()).with(growthAnimator).before(shrinkAnimator)
    }
}

/**
 * Reveals the line by raising its ClipDrawable level from 0 to the full 10000 over 300 ms, then
 * enables it.
 */
fun AppCompatImageView.progressLineAnimator(): Animator {
    return ValueAnimator.ofInt(0, 10000).apply {
        prepare()
        addUpdateListener {
            updateProgressLineLevel(this@progressLineAnimator, it)
        }
        doOnEnd {
            isEnabled = true
        }
    }
}

/**
 * Offsets are measured in window coordinates when this is called, so the label must already be
 * laid out. It moves on both axes together for 400 ms, then fades out over 300 ms and ends GONE at
 * zero alpha.
 */
fun View.progressLabelMoveAnimator(targetView: View): Animator {
    val targetLocation = IntArray(2)
    targetView.getLocationInWindow(targetLocation)

    val currentLocation = IntArray(2)
    getLocationInWindow(currentLocation)

    val horizontalOffset = (targetLocation[0] - currentLocation[0]).toFloat()
    val verticalOffset = (targetLocation[1] - currentLocation[1]).toFloat()

    val horizontalAnimator = ValueAnimator.ofFloat(0f, horizontalOffset).apply {
        prepare(400)
        addUpdateListener {
            updateProgressLabelTranslationX(this@progressLabelMoveAnimator, it)
        }
    }

    val verticalAnimator = ValueAnimator.ofFloat(0f, verticalOffset).apply {
        prepare(400)
        addUpdateListener {
            updateProgressLabelTranslationY(this@progressLabelMoveAnimator, it)
        }
    }

    val fadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        prepare()
        addUpdateListener {
            this@progressLabelMoveAnimator.alpha = it.animatedValue as Float
        }
        doOnEnd {
            visibility = View.GONE
        }
    }

    // The label moves outside its own bounds, so no ancestor may clip it
    setAllParentsClip(this, clip = false)

    return AnimatorSet().apply {
        play(horizontalAnimator).with(verticalAnimator).before(fadeAnimator)
    }
}

/**
 * Walks up through every ViewGroup ancestor and sets both clip flags on each, stopping at the
 * first parent that is not a ViewGroup.
 */
private fun setAllParentsClip(view: View, clip: Boolean) {
    var currentView = view
    while (currentView.parent != null && currentView.parent is ViewGroup) {
        val viewGroup = currentView.parent as ViewGroup
        currentView = viewGroup
        viewGroup.clipChildren = clip
        viewGroup.clipToPadding = clip
    }
}

/**
 * Counts the integer in the text up by change over 400 ms, and toInt throws if the text is not an
 * Int. From "05" with change 12 it shows 05, 06 … 17.
 */
fun AppCompatTextView.textChangeAnimator(change: Int): Animator {
    return ValueAnimator.ofInt(text.toString().toInt(), text.toString().toInt() + change).apply {
        prepare(400)
        addUpdateListener {
            updateChangingText(this@textChangeAnimator, it)
        }
    }
}

/**
 * Looks up level as a string key and converts milliseconds to whole hours by truncation: 7200000
 * gives 2 and 5400000 gives 1. Returns null when the key is absent.
 */
internal fun rewardHours(map: Map<String, Long>, level: Int): Long? {
    return map[level.toString()]?.let {
        it.toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.HOURS)
    }
}

/**
 * A view whose drawable is not a ClipDrawable is left untouched.
 */
internal fun updateProgressLineLevel(view: AppCompatImageView, animation: ValueAnimator) {
    val level = animation.animatedValue as Int
    if (view.drawable is ClipDrawable) {
        view.drawable.level = level
    }
}

private fun updateProgressLabelTranslationX(view: View, animation: ValueAnimator) {
    view.translationX = animation.animatedValue as Float
}

private fun updateProgressLabelTranslationY(view: View, animation: ValueAnimator) {
    view.translationY = animation.animatedValue as Float
}

internal fun updateTargetDotScale(view: AppCompatImageView, animation: ValueAnimator) {
    val scale = animation.animatedValue as Float
    view.scaleX = scale
    view.scaleY = scale
}

/**
 * Pads to two digits, so 5 shows as "05" while 123 stays "123".
 */
private fun updateChangingText(view: AppCompatTextView, animation: ValueAnimator) {
    view.text = (animation.animatedValue as Int).toString().padStart(2, '0')
}
