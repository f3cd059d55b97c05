/*
 * Redraws the boost curve chart from a snapshot of the two series passed in the constructor.
 * update() loads both datasets and draws a dashed limit line at the average of the first series.
 * It then moves the x window, updates the fragment's maximum entry and y-axis ceiling, and
 * refreshes the chart. On the first refresh it also hides the loading animation and fades the
 * chart in.
 */
package app.boost.ui

import android.animation.ObjectAnimator
import android.view.View
import app.binding.ChartBinding
import app.system.AppContextHolder
import androidx.core.content.ContextCompat
import app.boost.ui2.GameTagViews
import com.melviza.booster.R
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry

class CurveChartUpdater(
    chartHolder: CurveDataUpdater,
    entries: ArrayList<Entry>,
    second: ArrayList<Entry>,
    fragment: BoostCurveFragment,
    entry: Entry,
    value: Float
) {
    private val chartHolder: CurveDataUpdater
    private val entries: ArrayList<Entry>
    private val secondEntries: ArrayList<Entry>
    private val fragment: BoostCurveFragment
    private val entry: Entry
    private val value: Float

    init {
        this.entries = entries
        this.fragment = fragment
        this.value = value
        this.secondEntries = second
        this.entry = entry
        this.chartHolder = chartHolder
    }

    fun update() {
        chartHolder.beforeBoostDataSet.setValues(entries)
        chartHolder.afterBoostDataSet.setValues(secondEntries)
        // The average truncates each y before summing and then uses integer division. For example,
        // y values 30.7, 41.2 and 50.9 give 30+41+50=121, and 121/3=40. entries must be non-empty.
        var ping = 0
        for (entry in entries) {
            ping += entry.y.toInt()
        }
        ping /= entries.size
        val limitLine = LimitLine(ping.toFloat())
        limitLine.lineWidth = 0.8f
        // The dash length and the gap are both chartHolder.lineWidth, with no phase offset.
        limitLine.enableDashedLine(
            chartHolder.lineWidth.toFloat(), chartHolder.lineWidth.toFloat(),
            0f
        )
        limitLine.lineColor = ContextCompat.getColor(
            AppContextHolder.context(),
            R.color.boost_detail_direct_ping_boost_curve_line_color
        )
        val binding: ChartBinding = fragment.binding
        val axis: AxisBase
        // In right-to-left layouts the value axis sits on the right, so the limit line follows it.
        if (GameTagViews.isLayoutRtl(binding.curveLineChart)) {
            axis = binding.curveLineChart.axisRight
        } else {
            axis = binding.curveLineChart.axisLeft
        }
        // Clearing first keeps a single average line instead of one per refresh.
        axis.removeAllLimitLines()
        axis.addLimitLine(limitLine)
        val last: Entry = secondEntries.last()
        // Show at most the last 60 seconds; past 30 seconds the axis ends at the newest point
        if (last.x > 60000f) {
            binding.curveLineChart.xAxis.axisMinimum =
                last.x - 60000
            binding.curveLineChart.xAxis.axisMaximum = last.x
        } else if (last.x > 30000f) {
            binding.curveLineChart.xAxis.axisMinimum = 0f
            binding.curveLineChart.xAxis.axisMaximum = last.x
        }
        fragment.updateMaxEntry(entry, value, last.x, null)
        // The y ceiling comes from maxEntry after updateMaxEntry runs, truncated to a whole
        // number.
        axis.mAxisMaximum = (fragment.maxEntry.second as Number).toInt().toFloat()
        binding.curveLineChart.data.notifyDataChanged()
        binding.curveLineChart.notifyDataSetChanged()
        // Once the loader is GONE this block is skipped, so the fade runs at most once, lasting
        // 300 ms.
        if (binding.curveLineLoading.visibility != View.GONE) {
            binding.curveLineLoading.pauseAnimation()
            binding.curveLineLoading.setAlpha(0f)
            binding.curveLineLoading.visibility = View.GONE
            if (binding.curveLineChart.alpha != 1f) {
                val alphaAnimationX = ObjectAnimator.ofFloat(binding.curveLineChart, "alpha", binding.curveLineChart.alpha, 1f)
                alphaAnimationX.setDuration(300)
                alphaAnimationX.start()
            }
        }
    }
}
