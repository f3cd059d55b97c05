package com.melviza.booster.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.melviza.booster.R
import app.system.DensityUtils
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal fun hasProgressLabel(index: Int): Boolean {
    return index == 0 || index == 2 || index == 5
}

fun AppCompatImageView.isProgressLine(): Boolean {
    return tag == "line"
}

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
        // The dot becomes enabled only once the color has fully changed.
        doOnEnd {
            isEnabled = true
        }
    }
}

fun Animator.prepare(duration: Long = 300L): Animator {
    return apply {
        setDuration(duration)
        interpolator = AccelerateDecelerateInterpolator()
    }
}

fun AppCompatImageView.targetDotAnimator(): Animator {
    return AnimatorSet().apply {
        // Ratio of the 28dp size to the 20dp base size, about 1.4, so the dot grows to 28dp.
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

        // The color change and the growth both run for 300 ms, then the shrink runs for 400 ms:
        // 700 ms in all.
        play(passThroughDotAnimator()).with(growthAnimator).before(shrinkAnimator)
    }
}

fun AppCompatImageView.progressLineAnimator(): Animator {
    // ClipDrawable levels run from 0 (nothing shown) to 10000 (fully shown), so this reveals the
    // line from empty to full.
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

fun View.progressLabelMoveAnimator(targetView: View): Animator {
    // Positions are read when the animator is built, so both views must already be laid out. Later
    // layout changes are not followed.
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
        // The 400 ms move finishes before the 300 ms fade, and the label is GONE after the fade.
        play(horizontalAnimator).with(verticalAnimator).before(fadeAnimator)
    }
}

private fun setAllParentsClip(view: View, clip: Boolean) {
    var currentView = view
    // Walks up to the first parent that is not a ViewGroup, changing every ancestor on the way.
    while (currentView.parent != null && currentView.parent is ViewGroup) {
        val viewGroup = currentView.parent as ViewGroup
        currentView = viewGroup
        viewGroup.clipChildren = clip
        viewGroup.clipToPadding = clip
    }
}

fun AppCompatTextView.textChangeAnimator(change: Int): Animator {
    // The current text must parse as an Int, or toInt throws. A negative change counts down.
    return ValueAnimator.ofInt(text.toString().toInt(), text.toString().toInt() + change).apply {
        prepare(400)
        addUpdateListener {
            updateChangingText(this@textChangeAnimator, it)
        }
    }
}

internal fun rewardHours(map: Map<String, Long>, level: Int): Long? {
    return map[level.toString()]?.let {
        // The key is the level in decimal. Converting to hours truncates: 5,400,000 ms (1.5 h)
        // gives 1. A missing level gives null.
        it.toDuration(DurationUnit.MILLISECONDS).toLong(DurationUnit.HOURS)
    }
}

private fun updateProgressLineLevel(view: AppCompatImageView, animation: ValueAnimator) {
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

private fun updateTargetDotScale(view: AppCompatImageView, animation: ValueAnimator) {
    val scale = animation.animatedValue as Float
    view.scaleX = scale
    view.scaleY = scale
}

private fun updateChangingText(view: AppCompatTextView, animation: ValueAnimator) {
    // Pads to two digits: 5 shows as "05", while 12 and 120 are unchanged.
    view.text = (animation.animatedValue as Int).toString().padStart(2, '0')
}
