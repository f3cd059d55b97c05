/*
 * Draws the latency curve for the game being boosted. When the activity-scoped view model reports
 * BOOSTED and boost data exists for the current game, the chart is configured with its value axis
 * on the right in RTL layouts and on the left otherwise. It gets a dashed placeholder set and a
 * highlighted set, and a CurveDataUpdater is registered with DelayMonitor, which is also
 * subscribed to the game's speed-test rounds. That listener is re-registered on resume and cleared
 * on stop and view destruction. Tasks queued in pendingTasks run on the next resume, and
 * updateMaxEntry maintains the y-axis ceiling in maxEntry.
 */
package app.boost.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.binding.ChartBinding
import app.boost.ui2.DelayMonitor
import app.boost.ui2.ObserverHolder
import app.boost.ui2.GameTagViews
import app.log.Logger2
import app.speedtest2.BoostSpeedTestManager
import app.subscription2.AccelerateViewModel
import app.subscription2.BoostState
import app.system.AndroidVersion
import app.system.AppContextHolder as AppContext
import app.system.DensityUtils as DisplayUtils
import com.sybetro.BoostKit
import com.melviza.booster.R
import com.melviza.booster.ui.dialog.TopImageDialog
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.model.ShadowLayer
import kotlin.math.roundToInt

class BoostCurveFragment : TimedFragment() {

    /**
     * Passes the given intent through unchanged and maps the result code to a flag: RESULT_OK (-1)
     * or any other non-zero code gives true, and RESULT_CANCELED (0) gives false.
     */
    class StartActivityForResult : ActivityResultContract<Intent, Boolean>() {
        override fun createIntent(context: Context, input: Intent): Intent {
            return input
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode != 0
        }
    }

    var listener: CurveDataUpdater? = null
    val viewModel: AccelerateViewModel by activityViewModels()
    /**
     * The first value is the x of the point that set the ceiling, and the second is the y-axis
     * ceiling, a multiple of 16 when set by updateMaxEntry; the (0f, 0) start is replaced by any
     * candidate whose ceiling is at least 0.
     */
    var maxEntry = Pair(0f, 0)
    val pendingTasks = ObserverHolder()
    lateinit var binding: ChartBinding
    var topImageDialog: TopImageDialog? = null
    var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Index 2 builds the visible line: a 2px width, a glow shadow and a gradient fill. Any other
     * index builds a transparent, thin, dashed line with no fill. The set's label is the index as
     * text. dualSided binds the set to the right axis so it matches the axis left enabled in
     * onViewCreated.
     */
    fun addCurveSet(dualSided: Boolean, data: LineData, colorIndex: Int) {
        val curveSet = LineDataSet(null, "$colorIndex").apply {
            axisDependency = if (dualSided) YAxis.AxisDependency.RIGHT else YAxis.AxisDependency.LEFT
            val color = ContextCompat.getColor(requireContext(),
                if (colorIndex == 2) R.color.ping_after_boost_curve_line_color else R.color.transparent)
            if (colorIndex == 2) {
                setShadowLayer(ShadowLayer(6f, 0f, 0f, Color.parseColor("#4D00FFFF")))
                lineWidth = 2f
                fillDrawable = context?.getDrawable(R.drawable.boost_curve_linear_gradient)
                setDrawFilled(true)
                // The lambda reads yChartMin when the fill is drawn, so the fill reaches the
                // bottom of the chart even after auto-scaling changes the range.
                fillFormatter = IFillFormatter { _, _ -> binding.curveLineChart.yChartMin }
            } else {
                setShadowLayer(null)
                lineWidth = 0.8f
                enableDashedLine(10f, 10f, 0f)
                setDrawFilled(false)
            }
            this.color = color
            setDrawCircles(false)
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            setDrawCircleHole(false)
        }
        data.addDataSet(curveSet)
        data.setDrawValues(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result launchers must be registered before the fragment is started, so this happens in
        // onCreate; on unsupported versions resultLauncher stays null.
        if (AndroidVersion.isSupported()) {
            resultLauncher = registerForActivityResult(StartActivityForResult(), DoubleAssuranceResultHandler(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_boost_curve, container, false)
        binding = ChartBinding.bind(view)
        // The chart root starts hidden; this method only inflates and binds the view.
        binding.root.visibility = View.GONE
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared only if DelayMonitor still holds this fragment's instance, so a
        // listener registered by another owner is not wiped.
        listener?.let { if (DelayMonitor.listener == it) DelayMonitor.listener = null }
    }

    override fun onResume() {
        super.onResume()
        // Run queued tasks once, dropping each after it has run
        val iterator = pendingTasks.tasks.iterator()
        while (iterator.hasNext()) {
            iterator.next().run()
            // The remove comes after run, so a task that throws stays in the queue.
            iterator.remove()
        }
        // Re-registers the listener that onStop removed, so curve updates resume when the fragment
        // is visible again.
        listener?.let { DelayMonitor.setListener(it) }
    }

    override fun onStop() {
        super.onStop()
        listener?.let { if (DelayMonitor.listener == it) DelayMonitor.listener = null }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyAnimation.playAnimation()
        // Every BOOSTED emission repeats the whole setup, building a new LineData and a new
        // listener and replacing the previous ones.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it == BoostState.BOOSTED) {
                val game = viewModel.currentGame ?: return@observe
                val boostData = BoostKit.getBoostData(game.gameId)
                if (boostData == null) {
                    Logger2.info("UI", "cannot fetch boost data，return")
                } else {
                    binding.footerText.setOnClickListener(HelpOrRedeemClickListener(0))
                    binding.valueText.setContent("--", "ms")
                    binding.changeText.setContent("--", "ms")
                    // In RTL layouts the value axis moves to the right side and the left axis is
                    // disabled; otherwise the right axis is disabled.
                    val dualSided = GameTagViews.isLayoutRtl(binding.curveLineChart)
                    binding.curveLineChart.description.isEnabled = false
                    if (dualSided) {
                        binding.curveLineChart.axisLeft.isEnabled = false
                    } else {
                        binding.curveLineChart.axisRight.isEnabled = false
                    }
                    binding.curveLineChart.legend.isEnabled = false
                    // The visible x span is kept between 30,000 and 60,000 units, while the
                    // initial x range is set to 0 through 30,000 further down.
                    binding.curveLineChart.setVisibleXRangeMaximum(60_000f)
                    binding.curveLineChart.setVisibleXRangeMinimum(30_000f)
                    binding.curveLineChart.setTouchEnabled(false)
                    binding.curveLineChart.setScaleEnabled(true)
                    binding.curveLineChart.setDragXEnabled(true)
                    binding.curveLineChart.setDrawGridBackground(false)
                    binding.curveLineChart.setMaxHighlightDistance(300f)
                    binding.curveLineChart.setAutoScaleMinMaxEnabled(true)

                    // This is 0.5dp in pixels, used as the width of the x axis line, its tick
                    // marks and the horizontal grid lines.
                    val offset = DisplayUtils.dp(AppContext.get(), 0.5f).toFloat()

                    binding.curveLineChart.xAxis.apply {
                        isEnabled = true
                        setDrawGridLines(false)
                        setDrawAxisLine(true)
                        axisLineWidth = offset
                        axisLineColor = ContextCompat.getColor(requireContext(), R.color.ping_curve_line_color)
                        textColor = ContextCompat.getColor(requireContext(), R.color.ping_curve_line_text_color)
                        position = XAxis.XAxisPosition.BOTTOM
                        granularity = 7.5f
                        isGranularityEnabled = true
                        setDrawLabels(false)

                        setDrawCoordinateLineLength(
                            3,
                            4f,
                            ContextCompat.getColor(requireContext(), R.color.ping_curve_line_color),
                            offset
                        )

                        setAvoidFirstLastClipping(true)
                    }

                    (if (dualSided) binding.curveLineChart.axisRight else binding.curveLineChart.axisLeft).apply {
                        textColor = ContextCompat.getColor(requireContext(), R.color.ping_curve_axis_text_color)
                        textSize = 10f
                        // With no primary points the ceiling is 64. Otherwise only points within
                        // 60,000 of the last primary x count. Their y values are truncated to int
                        // and averaged, so 20.9 and 31.2 give 25.5. The larger of that average and
                        // the highest duplicate point in the window is rounded and then raised to
                        // a multiple of 16.
                        val maxY = DelayMonitor.primaryPoints.run {
                            if (isEmpty()) 64
                            else {
                                val last = last().x
                                val recent = filter { el -> el.x >= last - 60_000 }
                                val average = recent.sumOf { el -> el.y.toInt() }.toFloat() / recent.size
                                DelayMonitor.dupPoints
                                    .filter { el -> el.x >= last - 60_000 }
                                    .maxBy { el -> el.y }
                                    .let { listOf(it, Entry(last, average)) }
                                    .maxBy { el -> el.y }
                                    .let { it.y.roundToInt() }
                                    .run {
                                        when {
                                            // This rounds up to the next multiple of 16: for 53
                                            // the remainder is 5, giving 53 - 5 + 16 = 64. Exact
                                            // multiples such as 48 stay unchanged.
                                            this % 16 != 0 -> this - this % 16 + 16
                                            else -> this
                                        }
                                    }
                            }
                        }
                        axisMaximum = maxY.toFloat()
                        axisMinimum = 0f
                        setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                        setDrawGridLines(true) // Allow horizontal line display
                        setDrawAxisLine(false)
                        setDrawLimitLinesBehindData(true)
                        gridLineWidth = offset
                        gridColor = ContextCompat.getColor(requireContext(), R.color.ping_curve_line_color)
                        // Five forced labels spanning 0 to the ceiling split it into quarters, so
                        // a ceiling of 64 gives labels at 0, 16, 32, 48 and 64.
                        setLabelCount(5, true)
                        enableBottomGridLine(false)
                        valueFormatter = MsValueFormatter(dualSided)
                    }
                    // The placeholder set (index 0) is added before the highlighted set (index 2),
                    // so they become data sets 0 and 1 in that order.
                    with(LineData()) {
                        addCurveSet(dualSided, this, 0)
                        addCurveSet(dualSided, this, 2)
                        setDrawValues(false)
                        binding.curveLineChart.xAxis.axisMinimum = 0f
                        binding.curveLineChart.xAxis.axisMaximum = 30_000f
                        binding.curveLineChart.data = this
                        binding.curveLineChart.enableLineAnimation(true)
                    }
                    // The listener is kept in a field so onResume, onStop and onDestroyView can
                    // re-register or clear this same instance.
                    listener = CurveDataUpdater(this@BoostCurveFragment)
                    listener?.let { DelayMonitor.setListener(it) }
                    // DelayMonitor turns the boosted game's speed-test rounds into the curve's
                    // points; BoostController.stopBoost removes it again.
                    DelayMonitor.boostData = boostData
                    BoostSpeedTestManager.addListener(boostData.gid.remoteId, DelayMonitor)
                }
            }
        }
    }

    /**
     * The candidate is whichever of delay and (curX, curDly) has the larger y. It is rounded and
     * raised to a multiple of 16, then paired with that point's x. For delay (1000, 40.2) and
     * curDly 55.6 at curX 2000, the winner is 55.6, which rounds to 56 and becomes (2000, 64).
     */
    fun updateMaxEntry(delay: Entry?, curDly: Float, curX: Float, log: StringBuilder?) {
        val ob = delay?.run {
            log?.append("Maximum delay after boosting: ${y + 0.5f}, average direct delay: $curDly, ")
            delay to Entry(curX, curDly)
        }?.toList()?.maxBy { it.y }?.let { max ->
            val rounded = max.y.roundToInt()
            max.x to if (rounded % 16 != 0) rounded - rounded % 16 + 16 else rounded
        }
        // ob is null only when delay is null, because the rest of the chain always produces a
        // pair.
        if (ob == null)
            Logger2.info("UI", "curX($curX) has been added to the list, but maxBy returns null, multithreading issue?".toString())
        // The stored ceiling is replaced when its x is older than curX minus 60,000 minus the
        // speed-test timeout, or when the new ceiling is at least as high. A stored (500, 80) that
        // is not yet stale therefore survives a candidate of 64.
        if (ob != null && (maxEntry.first < curX - 60_000 - BoostSpeedTestManager.getTimeout()
                    || maxEntry.second <= ob.second)) {
            maxEntry = ob
        }
        // The log records the ceiling now in effect, whether or not it was just replaced.
        log?.append("YAxis max value: ${maxEntry.second}, ")
    }
}
