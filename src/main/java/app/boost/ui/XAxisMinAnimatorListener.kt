/*
 * Moves the chart's x-axis minimum from start toward min by the animated fraction v; e.g. start 0,
 * min -20 and v 0.25 give -5.
 */
package app.boost.ui

import android.animation.ValueAnimator

internal class XAxisMinAnimatorListener(
    private val fragment: BoostCurveFragment,
    private val start: Int, private val min: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Float
        val axis = fragment.binding.curveLineChart.xAxis
        axis.axisMinimum = start + (min - start) * v
    }

}
