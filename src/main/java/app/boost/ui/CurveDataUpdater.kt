/*
 * Feeds a latency line chart that compares a "before boost" series (label "0") with an "after
 * boost" series (label "2") and keeps its headline texts current. onNewEntries replaces both
 * series wholesale, while onBoostResult appends one point to each series and animates the limit
 * line, Y maximum and X range through ValueAnimators that drive listener objects. Both entry
 * points switch to the main thread on the fragment's lifecycleScope, so chart changes run on the
 * UI thread and stop when that scope is cancelled. The two data sets are looked up when the object
 * is built, so the chart's data must already hold both labels or the cast throws.
 */
package app.boost.ui

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.boost.ui2.GameTagViews
import app.speedtest2.BoostSpeedTestManager
import app.system.AppContextHolder
import app.system.DensityUtils
import com.melviza.booster.R
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import app.speedtest2.CurveSpeedTestResult
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CurveDataUpdater(val fragment: BoostCurveFragment) {

    /**
     * Line width in pixels for 3dp, applied only to the before-boost series in updateChartData.
     */
    val lineWidth = DensityUtils.dp2px(AppContextHolder.getContext(),3f)

    /**
     * Looked up case-insensitively by label; onBoostResult appends to these cached sets.
     */
    val afterBoostDataSet = fragment.binding.curveLineChart.data.getDataSetByLabel("2", true) as LineDataSet // 加速后数据集
    val beforeBoostDataSet = fragment.binding.curveLineChart.data.getDataSetByLabel("0", true) as LineDataSet // 加速前数据集

    fun onNewEntries(
        beforeBoostingEntries: ArrayList<Entry>,
        afterBoostingEntries: ArrayList<Entry>,
        maxEntry: Entry?,
        adjustedDelay: Float
    ) {
        // Hops to Main so the chart is only touched on the UI thread, whatever thread delivers the
        // entries.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            updateChartData(beforeBoostingEntries, afterBoostingEntries, maxEntry, adjustedDelay)
        }
    }
    fun onBoostResult(
        beforeBoostingEntry: Entry,
        afterBoostingEntry: Entry,
        afterBoostingResult: CurveSpeedTestResult,
        maxEntry: Entry?,
        adjustedDelay: Float,
        networkSwitch: Int?
    ) {

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val beforeBoostingDataSet = beforeBoostDataSet
            val afterBoostingDataSet = afterBoostDataSet

            // 处理新数据点
            val recentTime = afterBoostingEntry.x

            // 如果图表不可见，移除过期数据点
            if (!fragment.isResumed) {
                // Keeps a window of 60 s plus one timeout behind the newest point; e.g. newest x
                // 120000 and timeout 2000 give cutoff 58000, dropping every point with x below it.
                // Trimming runs only while the fragment is not resumed, which keeps the hidden
                // chart from growing without bound.
                val cutoffRecent = recentTime - 60000 - BoostSpeedTestManager.getTimeout() // 60 seconds
                // filter builds a separate list first, so entries are not removed from the
                // collection being iterated.
                beforeBoostingDataSet.values.filter { it.x < cutoffRecent }.forEach {

                    beforeBoostingDataSet.removeEntry(it)
                }
                afterBoostingDataSet.values.filter { it.x < cutoffRecent }.forEach {
                    afterBoostingDataSet.removeEntry(it)
                }
            }

            // 添加新点
            beforeBoostingDataSet.addEntry(beforeBoostingEntry)
            afterBoostingDataSet.addEntry(afterBoostingEntry)

            // 检查并更新最大时延点

            fragment.updateMaxEntry(maxEntry, adjustedDelay, recentTime, null)
            // 更新 ValueText
            val avgDelay = afterBoostingResult.avgDelay.toString()
            // The headline shows the result's own average, unlike updateChartData, which averages
            // the curve's points.
            fragment.binding.valueText.setContent(avgDelay, "ms")

            // 更新 ChangeText
            fragment.binding.changeText.setContent(adjustedDelay.toInt().toString(), "ms")

            // X values are milliseconds, so the visible window is held between 30 s and 60 s of
            // data.
            fragment.binding.curveLineChart.setVisibleXRangeMaximum(60000f)
            fragment.binding.curveLineChart.setVisibleXRangeMinimum(30000f)
            // 更新齿轮渐变
            val targetLine = if (GameTagViews.isLayoutRtl(fragment.binding.curveLineChart)) {
                fragment.binding.curveLineChart.axisRight
            } else {
                fragment.binding.curveLineChart.axisLeft
            }
            val newLimit = adjustedDelay

            // 控制齿轮渐变
            val oldLimit = if (targetLine.limitLines.isEmpty()) 0F else targetLine.limitLines[0].limit

            // 动画参数
            val defaultStartAnimDuration = 600L // 动画时长： 600ms
            val defaultUpdateAnimDuration =  BoostSpeedTestManager.getTimeout().toLong() // 测速更新数据时的动画时长: 测速超时时间。

            // A positive networkSwitch caps both animation durations; e.g. 300 gives a 300 ms
            // start animation, while 900 is capped to 600.
            val isCustomAni =  networkSwitch != null && networkSwitch > 0
            val startAniDuration = if(!isCustomAni) defaultStartAnimDuration else networkSwitch.coerceAtMost(defaultStartAnimDuration.toInt()).toLong()

            // Animates only when the limit actually changes; the 0..1 fraction is turned by the
            // listener into a value between oldLimit and newLimit.
            if (oldLimit != newLimit) {
                val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = startAniDuration // Animation duration
                    addUpdateListener(LimitLineUpdateListener(
                        start = oldLimit,
                        endIntPing = newLimit,
                        fragment = this@CurveDataUpdater,
                        leftAxis = targetLine
                    ))
                }
                animator.start()
            }

            // Both sides are truncated to Int, so a change below 1 ms in the maximum starts no
            // animation.
            val oldMaxLimit = targetLine.mAxisMaximum.toInt()
            val newLimitY =  (fragment.maxEntry.second).toInt()


            // 控制 Y 轴最大值
            if (newLimitY != oldMaxLimit) {
                val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = startAniDuration // Animation duration
                    addUpdateListener(
                        YAxisMaxAnimatorListener(
                            targetLine,
                            oldMaxLimit,
                            fragment
                        )
                    )
                }
                animator.start()
            }

            /** 速度更新 start **/
            val animateDuration = if (!isCustomAni) defaultUpdateAnimDuration  else networkSwitch.coerceAtMost(defaultUpdateAnimDuration.toInt()).toLong() // Animation duration


            // entryCount sums the points of all data sets, so 4 means, for example, two points per
            // series; a count of 2 or 3 starts neither animation.
            val count = fragment.binding.curveLineChart.data.entryCount
            if (count >= 4) {
                fragment.binding.curveLineChart.startLineAnimator(animateDuration.toInt()) // 开始线条动画
            } else {
                if (count <= 1) {
                    // With at most one point the view is panned back to the origin over one
                    // timeout period.
                    fragment.binding.curveLineChart.moveViewToAnimated(
                        0f, // X-coordinate to move to
                        0f, // Y-coordinate to move to
                        YAxis.AxisDependency.LEFT,
                        BoostSpeedTestManager.getTimeout().toLong() // Duration of the animation in milliseconds
                    )
                }
            }
            /** 速度更新 end **/

            if (fragment.binding.curveLineChart.xAxis.isAxisMaxCustom) {
                // The X range is animated only when the axis maximum has been set by hand;
                // otherwise the chart computes it.
                val oldMaxX = fragment.binding.curveLineChart.xAxis.axisMaximum.roundToInt()
                // Example: a newest x of 75000 animates the maximum to 75000 and the minimum to
                // 15000, keeping the window 60000 wide.
                if (recentTime > 30000f) { // X轴未到初始界限之前，不处理动画
                    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = animateDuration // Animation duration
                        addUpdateListener(
                            XAxisMaxAnimatorListener(
                                fragment,
                                start = oldMaxX,
                                max = recentTime
                            )
                        )
                    }
                    animator.start()
                }
                // The minimum starts to move only after 60 s, so the window grows from 30 s to 60
                // s before it begins to slide.
                if (recentTime > 60000f) { // X轴未到初始界限之前，不处理动画，与上述一致
                    val oldMinX = fragment.binding.curveLineChart.xAxis.axisMinimum.roundToInt()
                    val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                        interpolator = LinearInterpolator()
                        duration = animateDuration // Animation duration
                        addUpdateListener(
                            XAxisMinAnimatorListener(
                                fragment,
                                start = oldMinX,
                                min = recentTime - 60000
                            )
                        )
                    }
                    animator.start()
                }

            }

        }
    }

    // 更新图表数据
    private fun updateChartData(
        beforeBoostingEntries: ArrayList<Entry>,
        afterBoostingEntries: ArrayList<Entry>,
        maxEntry: Entry?,
        adjustedDelay: Float
    ) {

        // Looked up again by the same labels rather than through the cached fields.
        val beforeBoostingDataSet =
            fragment.binding.curveLineChart.data.getDataSetByLabel("0", true) as LineDataSet
        val afterBoostingDataSet =
            fragment.binding.curveLineChart.data.getDataSetByLabel("2", true) as LineDataSet

        // 替换数据点: the whole series is replaced, so entries added earlier through onBoostResult
        // are dropped here. (The dots' and gear labels' theme colours of another version are not
        // set: this version's curves draw no circles and keep the colours addCurveSet gave them.)
        beforeBoostingDataSet.setValues(ArrayList(beforeBoostingEntries))
        // Copies of the lists are stored, so later changes by the caller to its own lists do not
        // reach the chart.
        afterBoostingDataSet.setValues(ArrayList(afterBoostingEntries))

        // 刷新图表
        fragment.binding.curveLineChart.data.notifyDataChanged()
        // The data recalculates its min/max first, then the chart recomputes its axes, then it
        // redraws; the order matters because the chart reads the data's recalculated bounds.
        fragment.binding.curveLineChart.notifyDataSetChanged()
        fragment.binding.curveLineChart.invalidate()



        // 更新最大时延和动画
        fragment.updateMaxEntry(maxEntry, adjustedDelay, afterBoostingEntries.lastOrNull()?.x ?: 0f, null)


        // 更新 ValueText
        val avgDelay = averageDelay(afterBoostingEntries).toString()
        // Example: after-boost y values 40, 50 and 61 average 50.33, shown as 50.
        fragment.binding.valueText.setContent(avgDelay, "ms")
        // 更新 ChangeText
        val changeText = changeValue(
            beforeBoostingEntries,
            afterBoostingEntries
        )?.toInt()
        // Example: before-boost mean 80 and after-boost mean 50 show 30; when either series is
        // empty, 0 is shown.
        fragment.binding.changeText.setContent((changeText ?: 0).toString(), "ms")

        // Only the before-boost series gets the width; the width of the after-boost series is left
        // unchanged here.
        beforeBoostingDataSet.lineWidth = lineWidth.toFloat()

        // Refreshes the data's cached bounds again after the width change.
        fragment.binding.curveLineChart.data.notifyDataChanged()
    }

    /**
     * The whole milliseconds of the curve's mean delay; 0 for an empty curve.
     */
    private fun averageDelay(entries: List<Entry>): Int =
        if (entries.isEmpty()) 0 else entries.map { it.y }.average().toInt()

    /**
     * How much lower the boosted curve's mean delay is than the direct one's; null while either
     * curve is empty.
     */
    private fun changeValue(before: List<Entry>, after: List<Entry>): Float? =
        if (before.isEmpty() || after.isEmpty()) null
        else (before.map { it.y }.average() - after.map { it.y }.average()).toFloat()
}
