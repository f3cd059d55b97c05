/*
 * Moves the left axis maximum from start toward the second value of the fragment's maxEntry. That
 * target is read again on every frame, so a changing target is followed; e.g. start 100, target
 * 300 and fraction 0.5 give 200.
 */
package app.boost.ui

import android.animation.ValueAnimator

import com.github.mikephil.charting.components.YAxis

internal class YAxisMaxAnimatorListener(private val leftAxis: YAxis, private val start: Int, private val fragment: BoostCurveFragment) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animValue = animation.animatedValue as Float
        val maxViewPortDataValue = fragment.maxEntry.second
        val curMax = (start + (maxViewPortDataValue - start) * animValue)
        // sets the field directly, without marking the maximum as custom
        leftAxis.mAxisMaximum = curMax
    }

}
