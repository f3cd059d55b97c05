/*
 * Samples memory and CPU usage in a loop while a boost profiler is running and writes each sample
 * to the app log and as a VPN_PERFORMANCE_INFO event. The shared TimestampHolder carries both the
 * on/off state in count and the pause between samples in timestamp, so setting count away from 1
 * ends the loop.
 */
package app.boost.ui2

import android.os.Debug
import app.boost.cpu.measureCpuUsage
import app.log.Logger2 as AppLogger
import app.log.EventLogger
import com.melviza.booster.model.log.othersLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class PerformanceProfilerJob(private val profiler: TimestampHolder) {
    private val debugMemoryLogger = MemoryLogger(profiler)

    private class MemoryLogger(private val profiler: TimestampHolder) : (Float) -> Unit {
        override fun invoke(cpuUsage: Float) {
            val info = Debug.MemoryInfo()
            Debug.getMemoryInfo(info)
            // PSS values come from Debug.MemoryInfo in kilobytes; the percentages are truncated,
            // e.g. java 30000 of total 120000 gives 25.
            val log = "Memory usage total = %s, java = %s(%s%%), native = %s(%s%%) CPU (%d core) usage: %.2f%%".format(
                Locale.ENGLISH, info.totalPss, info.dalvikPss,
                (info.dalvikPss.toFloat() / info.totalPss * 100).toInt(),
                info.nativePss, (info.nativePss.toFloat() / info.totalPss * 100).toInt(),
                Runtime.getRuntime().availableProcessors(), cpuUsage
            )
            AppLogger.info("BOOST", log)

            // Log VPN performance info
            val gid = BoostManager.getBoostingGid()
            val isDualEnabled = MultiTunnelBoost.isMultiTunnelActive(gid)
            // dual_enable reflects isMultiTunnelActive for the boosting game, and the gid pair is
            // null when no game is boosting.
            EventLogger.logEvent(
                othersLog(
                    "VPN_PERFORMANCE_INFO",
                    "total" to info.totalPss,
                    "java" to info.dalvikPss,
                    "native" to info.nativePss,
                    "cpu_core" to Runtime.getRuntime().availableProcessors(),
                    "cpu_usage" to cpuUsage,
                    "dual_enable" to isDualEnabled,
                    gid?.let { "gid" to it }
                )
            )
        }
    }

    /**
     * Runs the sampling loop on a background coroutine; stopping is the holder's count going back
     * to 0.
     */
    fun start() {
        CoroutineScope(Dispatchers.Default).launch { run() }
    }

    suspend fun run() {
        // Returns at once if the holder's count is already non-zero, so a second run on the same
        // holder does not start another loop.
        if (profiler.count != 0) {
            return
        }
        profiler.count = 1
        while (profiler.count == 1) {
            // Measures CPU usage in the background and hands it to the memory logger
            measureCpuUsage(debugMemoryLogger)
            delay(profiler.timestamp)
        }
    }
}
