/*
 * Draws a live latency chart for one game in one of two modes chosen by setGame: mode 1 plots a
 * single curve under data set label "1", and mode 2 plots label "0" against label "1". setGame
 * needs the view binding to exist already; it builds the chart, creates a SpeedTestCallback and
 * registers it with CurveLoader under the game's gid, and onDestroyView unregisters it again.
 * CurveLoader then feeds the callback: onCacheInit replaces whole curves from cached results,
 * while onUpdate appends one point per curve, refreshes the ping and loss text, and writes the
 * latest values into the game's BoostData. The game is saved as a parcelable so that onViewCreated
 * can rerun setGame after the fragment is recreated.
 */
package com.melviza.booster.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.sybetro.model.Acc
import com.melviza.booster.R
import com.melviza.booster.model.BoostData
import com.melviza.booster.model.Game
import com.melviza.booster.ui.activity.WebViewActivity
import com.melviza.booster.ui.dialog.TopImageDialog
import com.melviza.booster.utils.AppConfig
import com.melviza.booster.utils.GameSession
import com.melviza.booster.utils.TaskQueue
import com.melviza.booster.vpn3.AccelerationManager
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import common.AxisValueFormatter
import common.BaseBindingFragment
import databinding.FragmentBoostCurveBinding
import feature.FeatureSwitch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ViewClickListener as OnViewClickListener
import speedtest.CurveLoader
import speedtest.CurvePoint
import speedtest.ResultListener
import java.util.Random

class BoostCurveFragment : BaseBindingFragment() {
    private var game: Game? = null
    /**
     * Either 1 (single curve) or 2 (comparison); only setGame sets it, from game.showBoostEffect,
     * and the callback reads it, including from an IO coroutine in onCacheInit.
     */
    private var curveMode: Int = 1
    private var topImageDialog: TopImageDialog? = null
    private var intentLauncher: ActivityResultLauncher<Intent>? = null
    private val resumedTasks = TaskQueue()
    private lateinit var binding: FragmentBoostCurveBinding
    /**
     * Holds the instance setGame registered so onDestroyView can unregister that same instance; it
     * stays null until setGame runs.
     */
    private var speedTestCallback: SpeedTestCallback? = null

    /**
     * Passes the given Intent through unchanged and maps every result code except RESULT_CANCELED
     * to true, so RESULT_OK and a custom code such as 5 both give true.
     */
    class StartIntentContract : ActivityResultContract<Intent, Boolean>() {
        override fun createIntent(context: Context, input: Intent): Intent {
            return input
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode != Activity.RESULT_CANCELED
        }
    }

    /**
     * Opens the delay instruction URL from AppConfig's wiki URLs in WebViewActivity with an empty
     * title; when AppConfig returns no URLs, the click does nothing.
     */
    class DelayInstructionClickListener() : OnViewClickListener() {
        override fun onViewClick(view: View) {
            val urls = AppConfig.getWikiUrls()
            if (urls != null) {
                WebViewActivity.start(view.context, "", urls.delayInstruction)
            }
        }
    }

    /**
     * Receives speed test results for one game and draws them on the owning fragment's chart,
     * reading that fragment's binding and curveMode directly.
     */
    class SpeedTestCallback(private val game: Game, private val fragment: BoostCurveFragment) :
        ResultListener {
        var boostData: BoostData? = null
        var acc: Acc? = null

        /**
         * Looks up acc and boostData only while they are still null, so a lookup that returned
         * null is retried on the next call and a value that was found is reused.
         */
        fun loadDataIfNeeded() {
            if (acc == null) {
                acc = AccelerationManager.getInstance().getAcc(game.gid)
            }
            if (boostData == null) {
                boostData = GameSession.getBoostData(game.gid)
            }
        }

        /**
         * In mode 2 with ping data, the cached points are first adjusted in place on the IO
         * dispatcher through advanceCurve, pairing the tag 1 and tag 0 lists by index. The
         * main-thread block then copies each list into the data set labelled by its first point's
         * tag, so it plots the adjusted values.
         */
        override fun onCacheInit(results: List<List<CurvePoint>>, withPing: Boolean) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                if (withPing && fragment.curveMode == 2) {
                    loadDataIfNeeded()
                    acc?.let {
                        // r is the acc's chartRearDelay when the rear delay switch is on,
                        // otherwise 0; advanceCurve adds it to each tag 1 point.
                        val r = if (AppConfig.isChartRearDelayEnabled() && acc != null) acc!!.chartRearDelay else 0
                        // The adjustment runs only when there are exactly two lists; any other
                        // count skips it, but the lists are still plotted below.
                        if (results.size == 2) {
                            for (index in 0 until results.first().size) {
                                val l1 =
                                    results.firstOrNull { it -> it.any { it.tag.value == 1 } }
                                        ?: return@let
                                val l0 =
                                    results.firstOrNull { it -> it.any { it.tag.value == 0 } }
                                        ?: return@let
                                fragment.advanceCurve(l1[index], l0[index], r)
                            }
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    for (list in results) {
                        val tag = list.first().tag.value as Int
                        val set = fragment.binding.chart.lineData.getDataSetByLabel(
                            tag.toString(), true
                        ) as LineDataSet
                        // Each point becomes an Entry with x equal to its position and y equal to
                        // its ping, so three points give x values 0, 1 and 2; assigning set.values
                        // replaces the whole curve.
                        val values: MutableList<Entry> = ArrayList(list.size)
                        for ((index, point) in list.withIndex()) {
                            values.add(
                                Entry(
                                    index.toFloat(),
                                    point.ping.toFloat()
                                )
                            )
                        }
                        set.values = values
                    }
                    fragment.resetChart()
                    fragment.binding.chart.animateXY(2000, 2000)
                }
            }
        }

        /**
         * Returns without drawing until both acc and boostData can be loaded. In mode 1 the group
         * 0 point is capped at 400 and drawn on curve "1". In mode 2 the group 0 points tagged 0
         * and 1 are adjusted by advanceCurve and each is drawn on its own curve, and only the tag
         * 1 point feeds BoostData.
         */
        override fun onUpdate(data: List<CurvePoint>) {
            loadDataIfNeeded()
            boostData ?: return
            acc ?: return
            fragment.resetChart()
            val r = if (AppConfig.isChartRearDelayEnabled() && acc != null) acc!!.chartRearDelay else 0
            when (fragment.curveMode) {
                1 -> {
                    val p = data.first { it.group == 0 }
                    p.ping = p.ping.coerceAtMost(400)
                    fragment.appendPoint(p, 1)
                    fragment.binding.singlePing.setContent(p.ping.toString())
                    // Loss is shown and stored as a whole percent: a loss of 0.034 becomes 3.4,
                    // which is truncated to 3.
                    fragment.binding.singleLossRate.setContent((p.loss * 100).toInt().toString())
                    boostData!!.lossRate = (p.loss * 100).toInt()
                    boostData!!.ping = p.ping
                }
                2 -> {
                    val l0 = data.firstOrNull { it -> it.group == 0 && it.tag.value == 0 }
                    val l1 = data.firstOrNull { it -> it.group == 0 && it.tag.value == 1 }
                    fragment.advanceCurve(l1, l0, r)
                    if (l0 != null) {
                        fragment.appendPoint(l0, 0)
                    }
                    if (l1 != null) {
                        fragment.appendPoint(l1, 1)
                        boostData!!.lossRate = (l1.loss * 100).toInt()
                        boostData!!.ping = l1.ping
                    }
                }
            }
            // Setting both the minimum and the maximum visible range to 60 fixes the window at 60
            // x units, and moving to the total entry count scrolls it so that the newest points
            // stay in view.
            fragment.binding.chart.run {
                notifyDataSetChanged()
                setVisibleXRangeMaximum(60f)
                setVisibleXRangeMinimum(60f)
                moveViewToAnimated(
                    (this.data.entryCount).toFloat(), 0f, YAxis.AxisDependency.LEFT, 1000L
                )
            }
        }
    }

    /**
     * Updates the normal or boosted ping text, then appends the point at x equal to the data set's
     * current entry count, so the points on one curve get consecutive x values 0, 1, 2.
     * notifyDataChanged then recalculates the chart data's bounds.
     */
    private fun appendPoint(p: CurvePoint, index: Int) {
        when (index) {
            0 -> binding.normalPing.setContent(p.ping.toString(), "ms")
            1 -> binding.boostedPing.setContent(p.ping.toString(), "ms")
        }
        val data = binding.chart.data
        data.setDrawValues(false)
        val set = data.getDataSetByLabel(index.toString(), true) as ILineDataSet
        set.addEntry(
            Entry(
                set.entryCount.toFloat(), p.ping.toFloat()
            )
        )
        data.notifyDataChanged()
    }

    /**
     * The label is the index as text, which is how appendPoint and onCacheInit find the set again;
     * curve 1 is drawn in primary_light, any other index in orange, and the set starts with no
     * entries.
     */
    fun addCurveDataSet(data: LineData, index: Int) {
        val dataSet = LineDataSet(null, "$index")
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.color =
            ContextCompat.getColor(requireContext(), if (index == 1) R.color.primary_light else R.color.orange)
        dataSet.lineWidth = 2f
        dataSet.setDrawCircles(false)
        dataSet.setDrawFilled(false)
        dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        dataSet.setDrawCircleHole(false)
        data.addDataSet(dataSet)
    }

    /**
     * Hides the loading animation and shows the chart at full opacity; it is called before cached
     * or live data is drawn.
     */
    private fun resetChart() {
        binding.loadingAnimation.d()
        binding.loadingAnimation.alpha = 0f
        binding.loadingAnimation.visibility = View.GONE
        binding.chart.alpha = 1f
    }

    // Values are capped at the chart's 400 ms axis maximum.
    fun advanceCurve(p0: CurvePoint?, p1: CurvePoint?, r: Int) {
        // Adds the rear delay r to p0. When the embellish_speedtest_effect preference is on
        // (default true) and p0 is higher than p1, p1 is raised to p0 plus 0 to 19 ms. With r =
        // 30, p0 = 100 and p1 = 90, p0 becomes 130 and p1 ends up between 130 and 149. Callers
        // pass the tag 1 point as p0 and the tag 0 point as p1, and both are changed in place.
        if (p0 == null || p1 == null) return
        p0.ping += r
        if (p0.ping > 400) p0.ping = 400
        if (AppConfig.getPreferences().getBoolean("embellish_speedtest_effect", true) && p0.ping > p1.ping
        ) p1.ping = p0.ping + Random().nextInt(20)
        if (p1.ping > 400) p1.ping = 400
    }

    fun setGame(game: Game) {
        this.game = game
        // Without the boost effect the fragment removes itself; commit() is asynchronous, so the
        // setup below still runs, in mode 1.
        if (!game.showBoostEffect) {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
        curveMode = if (game.showBoostEffect) 2 else 1
        binding.delayHelp.setOnClickListener(DelayInstructionClickListener())
        when (curveMode) {
            1 -> {
                binding.singleCurveLayout.visibility = View.VISIBLE
                binding.compareCurveLayout.visibility = View.GONE
                binding.singlePing.setContent("--", "ms")
                binding.singleLossRate.setContent("--", "%")
            }
            2 -> {
                binding.singleCurveLayout.visibility = View.GONE
                binding.compareCurveLayout.visibility = View.VISIBLE
                binding.boostedPing.setContent("--", "ms")
                binding.normalPing.setContent("--", "ms")
            }
        }

        binding.chart.apply {
            description.isEnabled = false
            setTouchEnabled(false)
            setScaleEnabled(true)
            setPinchZoom(false)
            setDrawGridBackground(false)
            maxHighlightDistance = 300f
            setAutoScaleMinMaxEnabled(true)
        }

        val yl = binding.chart.axisLeft
        yl.setTextColor(ContextCompat.getColor(requireContext(), R.color.linechart_grid))
        yl.axisMaximum = 400f
        yl.axisMinimum = 0f
        yl.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        yl.setDrawGridLines(true)
        yl.setDrawAxisLine(false)
        yl.enableGridDashedLine(10f, 10f, 0f)
        yl.gridColor = ContextCompat.getColor(requireContext(), R.color.linechart_grid)
        // With the axis fixed to 0–400 and the label count forced to 5, labels fall at 0, 100,
        // 200, 300 and 400, and the dashed limit line marks 200.
        yl.setLabelCount(5, true)
        val ll = LimitLine(200f, "")
        ll.lineWidth = 1f
        ll.enableDashedLine(10f, 10f, 0f)
        yl.addLimitLine(ll)
        yl.valueFormatter = AxisValueFormatter()
        val yr = binding.chart.axisRight
        yr.isEnabled = false
        val xl = binding.chart.xAxis
        xl.isEnabled = false
        xl.setAvoidFirstLastClipping(true)
        binding.chart.legend.isEnabled = false

        binding.chart.apply {
            val data = LineData()
            // Mode 1 creates only set "1"; mode 2 creates set "0" and then set "1", so the sets
            // the callback looks up by label exist before it is registered.
            when (curveMode) {
                1 -> addCurveDataSet(data, 1)
                2 -> {
                    addCurveDataSet(data, 0)
                    addCurveDataSet(data, 1)
                }
            }
            data.setDrawValues(false)
            this.data = data
            invalidate()
        }

        // Registration comes after the chart data is in place, because the callback finds its data
        // sets by label.
        val callback = SpeedTestCallback(game, this)
        CurveLoader.register(game.gid, callback)
        speedTestCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult has to be called here, before the fragment is started; its
        // result callback ignores the Boolean.
        if (FeatureSwitch.isEnabled()) {
            intentLauncher = registerForActivityResult(StartIntentContract()) { }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoostCurveBinding.inflate(inflater, container, false)
        binding.root.visibility = View.GONE
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops CurveLoader from delivering results to the callback, which writes into this view's
        // binding.
        CurveLoader.unregister(speedTestCallback)
    }

    override fun onResume() {
        super.onResume()
        // Run and drop the tasks that were waiting for the fragment to resume.
        val iterator = resumedTasks.iterator()
        while (iterator.hasNext()) {
            iterator.next().run()
            iterator.remove()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a set game is saved; onViewCreated reads it back under the same "game" key and
        // reruns setGame, which rebuilds the chart and registers a new callback.
        if (game != null) {
            outState.putParcelable("game", game)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loadingAnimation.e()
        savedInstanceState?.getParcelable<Game>("game")?.let(this::setGame)
    }
}
