/*
 * Redraws one dashed limit line on a chart's left axis on each animation frame, so the line moves
 * as the animator runs. Its position comes from ToStringHelper.interpolate, applied to the
 * animated value with start and endIntPing. The dash and gap lengths follow the updater's
 * lineWidth.
 */
package app.boost.ui

import android.animation.ValueAnimator
import androidx.core.content.ContextCompat

import app.system.AppContextHolder

import com.melviza.booster.R
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis

import objects.ToStringHelper

internal class LimitLineUpdateListener(
    private val start: Float,
    private val endIntPing: Float,
    private val fragment: CurveDataUpdater,
    private val leftAxis: YAxis
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Float
        val value = ToStringHelper.interpolate(endIntPing, start, v, start)
        val directLimitLine = LimitLine(value)
        directLimitLine.lineWidth = 0.8f
        val mLineWidth = fragment.lineWidth
        directLimitLine.enableDashedLine(mLineWidth.toFloat(), mLineWidth.toFloat(), 0f)
        directLimitLine.lineColor =
            ContextCompat.getColor(
                AppContextHolder.get(), R.color.boost_detail_direct_ping_boost_curve_line_color
            )
        // Existing limit lines are cleared first, so only the newest one remains on the axis.
        leftAxis.removeAllLimitLines()
        leftAxis.addLimitLine(directLimitLine)
    }

}
