/*
 * Reads the delay series held by DelayMonitor and computes two values over a window starting 60000
 * before the first duplicate point: the highest duplicate point and the mean primary delay. It
 * then pushes the series to a CurveDataUpdater. While a speed-test countdown is still running, the
 * newest point of each series is held back from the curve and sent on its own with the latest
 * result.
 */
package app.boost.ui2

import android.os.SystemClock
import app.boost.ui.CurveDataUpdater
import app.speedtest2.BoostSpeedTestManager

/**
 * 把延迟曲线数据推送给监听器，加速测试进行中时另外回调测试结果
 */
class BoostCurveUpdateCoroutine(
    private val speedTestListener: CurveDataUpdater
) {

    fun update() {
        val dupPoints = DelayMonitor.dupPoints
        val startX = dupPoints.firstOrNull()?.x ?: 0f
        val delayPoints = DelayMonitor.primaryPoints
            .filter { it.x >= startX - 60000 }
        val maxVal = dupPoints
            .filter { it.x >= startX - 60000 }
            .maxByOrNull { it.y }

        // The mean uses delays truncated to ints, and an empty window gives 0f / 0f, which is NaN.
        val avgVal = delayPoints.map { it.y.toInt() }.run { sum().toFloat() / size.toFloat() }

        // When each series has one point, or no result exists yet, the full series is sent
        // unchanged. Other size combinations send nothing.
        if ((DelayMonitor.primaryPoints.size == 1 && DelayMonitor.dupPoints.size == 1) || DelayMonitor.latestResult == null) {
            speedTestListener.onNewEntries(
                DelayMonitor.primaryPoints.toCollection(ArrayList()), DelayMonitor.dupPoints.toCollection(ArrayList()), maxVal, avgVal
            )
        } else if (DelayMonitor.primaryPoints.size > 1 && DelayMonitor.dupPoints.size > 1) {
            // 加速开始 PING 的位置和 x 坐标的差值
            val lastDelayPoint = DelayMonitor.primaryPoints.last()
            val lastDupPoint = DelayMonitor.dupPoints.last()
            val speedTestPassedTime =
                (SystemClock.elapsedRealtime() - DelayMonitor.lastPingTime).toFloat()
            // With timeout 3000, 1000 elapsed since lastPingTime and last x 200, this gives 3000 -
            // (1000 - 200) = 2200.
            val countDownTime =
                (BoostSpeedTestManager.getTimeout() - (speedTestPassedTime - lastDupPoint.x))
                    .toInt()
            if (countDownTime > 0) { // 正在加速测试
                speedTestListener.onNewEntries(
                    DelayMonitor.primaryPoints.filter { it.x < lastDelayPoint.x }.toCollection(ArrayList()),
                    DelayMonitor.dupPoints.filter { it.x < lastDupPoint.x }.toCollection(ArrayList()),
                    maxVal,
                    avgVal
                )
                speedTestListener.onBoostResult(
                    lastDelayPoint,
                    lastDupPoint,
                    DelayMonitor.latestResult!!,
                    maxVal,
                    avgVal,
                    countDownTime
                )
            } else {
                speedTestListener.onNewEntries(
                    DelayMonitor.primaryPoints.toCollection(ArrayList()), dupPoints.toCollection(ArrayList()), maxVal, avgVal
                )
            }
        }
    }
}
