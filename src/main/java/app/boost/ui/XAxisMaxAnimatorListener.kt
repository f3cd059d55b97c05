/*
 * Moves the chart's x-axis maximum from start toward max by the animated fraction v; e.g. start
 * 10, max 60 and v 0.5 give 35.
 */
package app.boost.ui

import android.animation.ValueAnimator

internal class XAxisMaxAnimatorListener(
    private val fragment: BoostCurveFragment,
    private val start: Int, private val max: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Float
        val axis = fragment.binding.curveLineChart.xAxis
        axis.axisMaximum = start + (max - start) * v
    }

}
