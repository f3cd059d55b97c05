package app.boost.ui2

import android.os.SystemClock
import app.speedtest2.CurveSpeedTestResult
import com.github.mikephil.charting.data.Entry

/**
 * One round of curve speed-test results: the direct probe (tag 0, or tag 1 when there is no
 * direct probe) and the boosted one (tag 2) become the newest points of the "before" and "after"
 * curves, at the time since the boost began in milliseconds, and the chart listener redraws. A
 * round without both results, or before the boost's data is known, adds nothing.
 */
class ResultsReceivedCoroutine(
    private val results: ArrayList<CurveSpeedTestResult>
) {
    fun update() {
        val boosted = results.firstOrNull { it.task.tag == 2 } ?: return
        val direct = results.firstOrNull { it.task.tag == 0 } ?: results.firstOrNull { it.task.tag == 1 } ?: return
        val beginTime = DelayMonitor.boostData?.beginTime ?: return
        val now = SystemClock.elapsedRealtime()
        val x = (now - beginTime).toFloat()
        DelayMonitor.addPoints(Entry(x, direct.avgDelay.toFloat()), Entry(x, boosted.avgDelay.toFloat()))
        DelayMonitor.latestResult = boosted
        DelayMonitor.lastPingTime = now
        DelayMonitor.listener?.let { BoostCurveUpdateCoroutine(it).update() }
    }
}
