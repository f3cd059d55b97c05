/*
 * Reports delay statistics, on each periodic call, for up to two speed-test results from the
 * constructor's list: the one whose task tag is 2, and the one whose task tag is 5 when its
 * destination differs from the first. When the multi-link check passes, each result's Wi-Fi and
 * cellular samples are reported separately; otherwise all samples are reported together under
 * DelayMonitor's current network type. Each report goes to DelayMonitor.recordDelayInfo and to a
 * log line with min/avg/max, loss and a final delay that adds the rear delay. DelayStats and the
 * two extension properties build the per-network figures, and report reads DelayMonitor's shared
 * boostData and lastUpdateTime.
 */
package app.boost.ui2

import android.os.SystemClock

import app.log.Logger2 as AppLogger
import app.speedtest2.CurveSpeedTestResult
import app.system.AppContextHolder as AppContext
import app.system.NetworkUtils

/**
 * （周期事件）上报默认通道及重复入口的探测时延
 * 如果多链路没有生效则只上报当前网络
 */
class NetworkStatReporter(
    private val list: ArrayList<CurveSpeedTestResult>
) {
    /**
     * Reports the tag-2 result first and then the tag-5 result, because the tag-5 step compares
     * its destination with the tag-2 result's. An early return in the first step also skips the
     * second.
     */
    fun report() {
        // Sets lastUpdateTime only while it is still 0, so this method never overwrites a value
        // already set.
        if (DelayMonitor.lastUpdateTime == 0L) {
            DelayMonitor.lastUpdateTime = SystemClock.elapsedRealtime()
        }
        // 1，上报默认通道时延
        val defaultProxy = list.find { it.task.tag == 2 }
            ?: return
        // The checks short-circuit, so the network utilities are queried only when the task
        // supports multi-tunnel and the gid check passes. Any exception is logged and treated as
        // false, which selects the single-network branch.
        val multiLinkActive = try {
            val gid = DelayMonitor.boostData?.gid?.remoteId
            defaultProxy.task.supportMultiTunnel
                    && MultiTunnelBoost.isMultiTunnelActive(gid)
                    && NetworkUtils.isWifiConnected(AppContext.get())
                    && NetworkUtils.isMobileDataEnabled(AppContext.get())
        } catch (ex: Exception) {
            AppLogger.e("NETWORK", "check network exception：$ex")
            false
        }
        // This port comes from the default channel's destination; the duplicate entry labels below
        // use their own port. The rear delay is the boosted node's, from the boost data (0 before
        // it is known).
        val proxyPort = defaultProxy.task.dest.port
        val rearDelay = DelayMonitor.boostData?.acc?.rearDelay ?: 0
        if (multiLinkActive) {
            // Gives -1 when there is no positive Wi-Fi sample, otherwise the average RTT plus
            // rearDelay. For example, samples [40, -1, 60] average to 50, and with a rearDelay of
            // 30 this gives 80. Since a positive sample exists here, wifiStats is non-null.
            val wifiFinalDelay = if (defaultProxy.getWifiDelays().count { it > 0 } == 0) -1L else
                (defaultProxy.wifiStats?.avgDelay ?: 0L) + rearDelay
            // The first argument is true in both multi-link branches. The last argument is false
            // for the tag-2 result and true for the tag-5 result, matching the is_dup_ingress
            // label in the logs.
            DelayMonitor.recordDelayInfo(
                true,
                "Wi-Fi",
                "${defaultProxy.task.dest.host}:$proxyPort",
                rearDelay,
                defaultProxy.getWifiDelays(),
                false
            )
            // Each wifiStats read in this string rebuilds DelayStats from the delay list, because
            // the property is not cached.
            AppLogger.i(
                "NETWORK",
                "[front_network_stat] period, dual-channel = true, current_network = Wi-Fi, proxy = ${defaultProxy.task.dest.host}:$proxyPort, gid = ${DelayMonitor.boostData?.gid?.remoteId}, min/avg/max = ${defaultProxy.wifiStats?.minDelay}/${defaultProxy.wifiStats?.avgDelay}/${defaultProxy.wifiStats?.maxDelay}, rtts = ${defaultProxy.getWifiDelays().filter { it > 0 }}, loss = ${defaultProxy.wifiStats?.lossRate}(${defaultProxy.getWifiDelays().count { it < 0 }}/${defaultProxy.getWifiDelays().size}), rear_delay = ${rearDelay}, final_delay = $wifiFinalDelay"
            )
            // The cellular version of the Wi-Fi rule above: -1 without a positive sample,
            // otherwise the mobile average RTT plus rearDelay.
            val cellularFinalDelay = if (defaultProxy.getMobileDelays().count { it > 0 } == 0) -1L else
                (defaultProxy.mobileStats?.avgDelay ?: 0L) + rearDelay
            DelayMonitor.recordDelayInfo(
                true,
                "Cellular",
                "${defaultProxy.task.dest.host}:$proxyPort",
                rearDelay,
                defaultProxy.getMobileDelays(),
                false
            )
            AppLogger.i(
                "NETWORK",
                "[front_network_stat] period, dual-channel = true, current_network = Cellular, proxy = ${defaultProxy.task.dest.host}:$proxyPort, gid = ${DelayMonitor.boostData?.gid?.remoteId}, min/avg/max = ${defaultProxy.mobileStats?.minDelay}/${defaultProxy.mobileStats?.avgDelay}/${defaultProxy.mobileStats?.maxDelay}, rtts = ${defaultProxy.getMobileDelays().filter { it > 0 }}, loss = ${defaultProxy.mobileStats?.lossRate}(${defaultProxy.getMobileDelays().count { it < 0 }}/${defaultProxy.getMobileDelays().size}), rear_delay = ${rearDelay}, final_delay = $cellularFinalDelay"
            )
        } else {
            // With no known network type, nothing is recorded or logged, and the tag-5 step is
            // skipped as well.
            val type = DelayMonitor.currentNetworkType() ?: return
            val delays = defaultProxy.getAllDelays().filter { it > 0 }
            val minDelay = if (delays.isEmpty()) -1L else delays.min()
            val maxDelay = if (delays.isEmpty()) -1L else delays.max()
            // Loss is the share of negative samples, and an empty list counts as full loss (1).
            // For example, [20, -1, -1, 40] gives 0.5. A sample equal to 0 adds to the size but is
            // neither an RTT nor a loss.
            val loss = if (defaultProxy.getAllDelays().isEmpty()) 1F else
                1F * defaultProxy.getAllDelays().count { it < 0 } / defaultProxy.getAllDelays().size
            // Reports -1 when there is no positive sample, otherwise the result's own avgDelay
            // rather than an average of the filtered list.
            val avgDelay = if (delays.isEmpty()) -1 else defaultProxy.avgDelay
            // Same rule as the dual-channel case: avgDelay plus rearDelay when any sample is
            // positive, else -1.
            val finalDelay = defaultProxy.getAllDelays().count { it > 0 }
                .takeIf { it > 0 }?.let { defaultProxy.avgDelay.plus(rearDelay) }
                ?: -1
            DelayMonitor.recordDelayInfo(
                false,
                type,
                "${defaultProxy.task.dest.host}:$proxyPort",
                rearDelay,
                defaultProxy.getAllDelays(),
                false
            )
            AppLogger.i(
                "NETWORK",
                "[front_network_stat] period, dual-channel = false, current_network = $type, proxy = ${defaultProxy.task.dest.host}:$proxyPort, gid = ${DelayMonitor.boostData?.gid?.remoteId}, min/avg/max = ${minDelay}/${avgDelay}/${maxDelay}, rtts = ${defaultProxy.getAllDelays().filter { it > 0 }}, loss = ${loss}(${defaultProxy.getAllDelays().count { it < 0 }}/${defaultProxy.getAllDelays().size}), rear_delay = ${rearDelay}, final_delay = $finalDelay"
            )
        }

        // 2，上报重复入口时延
        val finalProxy = list.find { it.task.tag == 5 } ?: return
        // The comparison uses both host and port, so a tag-5 result on the same host but a
        // different port is still reported.
        if (finalProxy.task.dest.host == defaultProxy.task.dest.host && finalProxy.task.dest.port == defaultProxy.task.dest.port) {
            // 入口与默认通道相同时不再上报
            return
        }
        // Reuses the multi-link decision made from the tag-2 result's supportMultiTunnel; the
        // tag-5 task's own flag is not checked.
        if (multiLinkActive) {
            // Same final-delay rule as the tag-2 result: -1 without a positive sample, otherwise
            // the network's average RTT plus rearDelay.
            val wifiDelay = finalProxy.getWifiDelays().count { it > 0 }.takeIf { it > 0 }
                ?.let { (finalProxy.wifiStats?.avgDelay ?: 0L) + rearDelay } ?: -1
            val mobileDelay = finalProxy.getMobileDelays().count { it > 0 }.takeIf { it > 0 }
                ?.let { (finalProxy.mobileStats?.avgDelay ?: 0L) + rearDelay } ?: -1
            DelayMonitor.recordDelayInfo(
                true,
                "Wi-Fi",
                "${finalProxy.task.dest.host}:${finalProxy.task.dest.port}",
                rearDelay,
                finalProxy.getWifiDelays(),
                true
            )
            AppLogger.i(
                "NETWORK",
                "[front_network_stat] period, is_dup_ingress = true, dual-channel = true, current_network = Wi-Fi, proxy = ${finalProxy.task.dest.host}:${finalProxy.task.dest.port}, gid = ${DelayMonitor.boostData?.gid?.remoteId}, min/avg/max = ${finalProxy.wifiStats?.minDelay}/${finalProxy.wifiStats?.avgDelay}/${finalProxy.wifiStats?.maxDelay}, rtts = ${finalProxy.getWifiDelays().filter { it > 0 }}, loss = ${finalProxy.wifiStats?.lossRate}(${finalProxy.getWifiDelays().count { it < 0 }}/${finalProxy.getWifiDelays().size}), rear_delay = ${rearDelay}, final_delay = $wifiDelay"
            )
            DelayMonitor.recordDelayInfo(
                true,
                "Cellular",
                "${finalProxy.task.dest.host}:${finalProxy.task.dest.port}",
                rearDelay,
                finalProxy.getMobileDelays(),
                true
            )
            AppLogger.i(
                "NETWORK",
                "[front_network_stat] period, is_dup_ingress = true, dual-channel = true, current_network = Cellular, proxy = ${finalProxy.task.dest.host}:${finalProxy.task.dest.port}, gid = ${DelayMonitor.boostData?.gid?.remoteId}, min/avg/max = ${finalProxy.mobileStats?.minDelay}/${finalProxy.mobileStats?.avgDelay}/${finalProxy.mobileStats?.maxDelay}, rtts = ${finalProxy.getMobileDelays().filter { it > 0 }}, loss = ${finalProxy.mobileStats?.lossRate}(${finalProxy.getMobileDelays().count { it < 0 }}/${finalProxy.getMobileDelays().size}), rear_delay = ${rearDelay}, final_delay = $mobileDelay"
            )
        } else {
            // Reads the network type again, so it can differ from the one used for the tag-2
            // report in the same call.
            val type = DelayMonitor.currentNetworkType() ?: return
            val delays = finalProxy.getAllDelays().filter { it > 0 }
            val minDelay = if (delays.isEmpty()) -1L else delays.min()
            val maxDelay = if (delays.isEmpty()) -1L else delays.max()
            // Same loss rule as the tag-2 result: an empty list gives 1, otherwise negatives
            // divided by all samples.
            val loss = if (finalProxy.getAllDelays().isEmpty()) 1F else
                1F * finalProxy.getAllDelays().count { it < 0 } / finalProxy.getAllDelays().size
            val avgDelay = if (delays.isEmpty()) -1 else finalProxy.avgDelay
            // Same as the tag-2 result: the result's avgDelay plus rearDelay when any sample is
            // positive, else -1.
            val finalDelay = finalProxy.getAllDelays().count { it > 0 }
                .takeIf { it > 0 }?.let { finalProxy.avgDelay.plus(rearDelay) }
                ?: -1
            DelayMonitor.recordDelayInfo(
                false,
                type,
                "${finalProxy.task.dest.host}:${finalProxy.task.dest.port}",
                rearDelay,
                finalProxy.getAllDelays(),
                true
            )
            AppLogger.i(
                "NETWORK",
                "[front_network_stat] period, is_dup_ingress = true, dual-channel = false, current_network = $type, proxy = ${finalProxy.task.dest.host}:${finalProxy.task.dest.port}, gid = ${DelayMonitor.boostData?.gid?.remoteId}, min/avg/max = ${minDelay}/${avgDelay}/${maxDelay}, rtts = ${finalProxy.getAllDelays().filter { it > 0 }}, loss = ${loss}(${finalProxy.getAllDelays().count { it < 0 }}/${finalProxy.getAllDelays().size}), rear_delay = ${rearDelay}, final_delay = $finalDelay"
            )
        }
    }
}

/**
 * The statistics of one network's samples of a result, read from its delay list (a positive
 * sample is an RTT, a negative one a loss): min/avg/max of the RTTs (-1 with none) and the loss
 * share. Null for an empty list.
 */
private class DelayStats(val minDelay: Long, val avgDelay: Long, val maxDelay: Long, val lossRate: Float) {
    companion object {
        /**
         * Returns null for an empty list, so callers fall back with ?. and ?:.
         */
        fun of(delays: List<Long>): DelayStats? {
            if (delays.isEmpty()) return null
            val rtts = delays.filter { it > 0 }
            // Divides by the full list size, so samples equal to 0 dilute the loss rate without
            // counting as RTTs.
            val lossRate = delays.count { it < 0 }.toFloat() / delays.size
            // If there are no RTTs, all three delays are -1 while the loss rate is still computed;
            // [-1, -1] gives loss 1.0. Otherwise the average is truncated: [10, 21, -5] gives min
            // 10, average 15 (from 15.5), max 21 and loss about 0.33.
            return if (rtts.isEmpty()) DelayStats(-1L, -1L, -1L, lossRate)
            else DelayStats(rtts.min(), rtts.average().toLong(), rtts.max(), lossRate)
        }
    }
}

/**
 * Recomputed from getWifiDelays on every read, so repeated reads in one log line repeat the work.
 */
private val CurveSpeedTestResult.wifiStats: DelayStats?
    get() = DelayStats.of(getWifiDelays())

/**
 * Same as wifiStats, computed from getMobileDelays on every read.
 */
private val CurveSpeedTestResult.mobileStats: DelayStats?
    get() = DelayStats.of(getMobileDelays())
