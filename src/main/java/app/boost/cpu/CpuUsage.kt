package app.boost.cpu

import android.os.SystemClock
import android.system.Os
import android.system.OsConstants
import java.io.File
import kotlinx.coroutines.delay

/**
 * Samples this process's CPU time (utime + stime of /proc/self/stat) one second apart and hands
 * the callback the share of the device's CPU it used meanwhile, in percent of all cores. Nothing
 * is reported when the stat file or the clock tick rate can't be read.
 */
suspend fun measureCpuUsage(callback: (Float) -> Unit) {
    val ticksPerSecond = try {
        Os.sysconf(OsConstants._SC_CLK_TCK)
    } catch (e: Exception) {
        return
    }
    val before = readProcessCpuTicks() ?: return
    val start = SystemClock.elapsedRealtime()
    delay(1000)
    val after = readProcessCpuTicks() ?: return
    val elapsedMillis = SystemClock.elapsedRealtime() - start
    if (ticksPerSecond <= 0 || elapsedMillis <= 0) return
    val cpuMillis = (after - before) * 1000f / ticksPerSecond
    val cores = Runtime.getRuntime().availableProcessors()
    callback(cpuMillis / (elapsedMillis * cores) * 100f)
}

/**
 * utime and stime are the 14th and 15th fields of the stat line; the process name before them is
 * skipped up to its closing parenthesis, since it may hold spaces.
 */
private fun readProcessCpuTicks(): Long? = try {
    val fields = File("/proc/self/stat").readText().substringAfterLast(')').trim().split(' ')
    fields[11].toLong() + fields[12].toLong()
} catch (e: Exception) {
    null
}
