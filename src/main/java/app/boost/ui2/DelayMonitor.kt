package app.boost.ui2

import app.boost.ui.CurveDataUpdater
import app.log.Logger2 as AppLogger
import app.speedtest2.BoostSpeedTestManager
import app.speedtest2.CurveSpeedTestResult
import app.speedtest2.BoostSpeedTestListener
import app.system.AppContextHolder as AppContext
import app.system.NetworkUtils
import com.sybetro.process.model.BoostData
import com.melviza.booster.model.SpeedStatistics
import com.melviza.booster.model.log.saveBoostNetworkState2Log
import com.github.mikephil.charting.data.Entry
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService

object DelayMonitor : BoostSpeedTestListener {
    /**
     * min, avg and max hold -1 until a valid RTT arrives.
     */
    data class DelayInfo(val network: String, val proxy: String, var min: Long, var avg: Long, var max: Long,
                         var total: Long, var lossCount: Long, var receivedCount: Long,
                         val rearDelay: Int)

    /**
     * Each RTT list grows until the cache is replaced. The old cache is first written to the log.
     */
    data class RTTsCache(@Expose @SerializedName("network")   val network: String,
                         @Expose @SerializedName("proxy_ip")  val proxy: String,
                         @Expose @SerializedName("echo_ip")   val echo: String?,
                         @Expose @SerializedName("dup_proxy_ip") val dupProxy: String?) {
        @Expose @SerializedName("echo_rtts") val echoRtts: MutableList<Long> = mutableListOf<Long>()
        @Expose @SerializedName("proxy_rtts") val proxyRtts: MutableList<Long> = mutableListOf<Long>()
        @Expose @SerializedName("dup_proxy_rtts") val dupProxyRtts: MutableList<Long> = mutableListOf<Long>()
    }

    @Volatile
    var boostData: BoostData? = null
    var executor: ExecutorService? = null
    val primaryPoints = ArrayList<Entry>()
    val dupPoints = ArrayList<Entry>()
    val delayInfos = HashMap<String, DelayInfo>()

    var latestResult: CurveSpeedTestResult? = null
    var lastUpdateTime: Long = 0L

    var batchCount = 0
    var singleRtts: RTTsCache? = null
    var dualWifiRtts: RTTsCache? = null
    var dualCellularRtts: RTTsCache? = null

    var speedStatistics: SpeedStatistics? = null
    var listener: CurveDataUpdater? = null

    var windowSize = 3
    var lastPingTime = -1L

    fun addPoints(primary: Entry, dupRecover: Entry) {
        // drop the oldest point once it falls out of the one-minute window (plus one timeout)
        if (primaryPoints.isNotEmpty()) {
            // Entries older than 60000 ms plus one timeout before the newest x are dropped.
            // Example: x = 100000 with timeout 2000 drops a head below 38000. At most one point
            // leaves per call.
            if (primaryPoints[0].x < (primary.x - 60000 - BoostSpeedTestManager.getTimeout())) {
                primaryPoints.removeAt(0)
            }
        }
        if (dupPoints.isNotEmpty()) {
            if (dupPoints[0].x < (dupRecover.x - 60000 - BoostSpeedTestManager.getTimeout())) {
                dupPoints.removeAt(0)
            }
        }
        primaryPoints.add(primary)
        dupPoints.add(dupRecover)
    }

    fun recordDelayInfo(dual_channel: Boolean, currentNetwork: String,
                        proxy: String, dev: Int, rtts: List<Long>, isDupIngress: Boolean) {
        // One DelayInfo per key. Entries split by ingress kind, channel mode, network, proxy and
        // game id. A null gid still yields a key, containing "null".
        val keyBuilder = StringBuilder(64)
            .append(if (isDupIngress) { "is_dup_ingress = true, dual-channel = " } else "dual-channel = ")
            .append(dual_channel)
            .append(", current_network = ").append(currentNetwork)
            .append(", proxy = ").append(proxy)
            .append(", gid = ").append(boostData?.gid?.remoteId)
            .append(", ")
        val key = keyBuilder.toString()
        val validRtts = rtts.filter { it > 0L }
        val min = if (validRtts.isNotEmpty()) validRtts.min() else -1L
        val max = if (validRtts.isNotEmpty()) validRtts.max() else -1L
        val avg = delayInfos[key]
        if (avg != null) {
            // A stored -1 means no valid sample yet, so any new value replaces it; otherwise only
            // a real, smaller value lowers the minimum.
            if (avg.min < 0 || (min > 0 && min < avg.min)) avg.min = min
            if (avg.max < 0 || (max > 0 && max > avg.max)) avg.max = max
            if (validRtts.isNotEmpty()) {
                // Running mean over all valid samples. A stored -1 is treated as 0 so it adds
                // nothing when receivedCount is 0. Example: avg 40 over 2 samples plus new [50,
                // -1] gives (80 + 50) / 3 = 43, truncated by integer division.
                val sum = avg.avg.coerceAtLeast(0L) * avg.receivedCount + validRtts.sum()
                avg.avg = sum / (avg.receivedCount + validRtts.size)
            }
            avg.total         += rtts.size
            avg.receivedCount += validRtts.size
            // Only negative RTTs count as loss. A zero is in total but neither received nor lost.
            avg.lossCount     += rtts.count { it < 0L }

        } else {
            // -1 marks a key that has no valid RTT yet. min and max use the same sentinel.
            val newAvg = if (validRtts.isNotEmpty()) { validRtts.sum() / validRtts.size } else -1L
            val newInfo = DelayInfo(currentNetwork, proxy, min, newAvg, max, rtts.size.toLong(), rtts.count { it < 0L }.toLong(), validRtts.size.toLong(), dev)
            delayInfos[key] = newInfo
        }
    }

    fun currentNetworkType(): String? {
        var currentNetwork: String? = null
        try {
            // Wi-Fi takes precedence. The result is null when no network is available or the check
            // throws.
            if (NetworkUtils.isWifiConnected(AppContext.get())) {
                currentNetwork = "Wi-Fi"
            } else if (NetworkUtils.isNetworkAvailable(AppContext.get())) {
                currentNetwork = "Cellular"
            }
        } catch (e: Exception) {
            AppLogger.info("NETWORK", "check network exception: $e")
        }
        return currentNetwork
    }

    fun setListener(updater: CurveDataUpdater) {
        // Re-registering the same updater does nothing. A new one is replayed the stored points
        // only when both lists hold data.
        if (listener == updater) return
        listener = updater
        if (primaryPoints.isNotEmpty() && dupPoints.isNotEmpty()) {
            // run on the speed-test executor when one is set
            val dispatcher = executor?.asCoroutineDispatcher() ?: Dispatchers.Default
            val scope = CoroutineScope(dispatcher)
            scope.launch { BoostCurveUpdateCoroutine(updater).update() }
        }
    }

    override fun onResultsUpdated(results: ArrayList<CurveSpeedTestResult>) {
        batchCount++
        // run on the speed-test executor when one is set
        val dispatcher = executor?.asCoroutineDispatcher() ?: Dispatchers.Default
        val scope = CoroutineScope(dispatcher)
        scope.launch { ResultsReceivedCoroutine(results).update() }
    }

    override fun onResultsReady(results: ArrayList<CurveSpeedTestResult>) {
        val remoteId = boostData?.gid?.remoteId
        if (remoteId != null) {
            // Tag 2 is required, and tag 4 or tag 5 must also be present before anything is
            // recorded.
            val xping2 = results.find { it.task.tag == 2 }
            if (xping2 != null) {
                val xping4 = results.find { it.task.tag == 4 }
                val xping5 = results.find { it.task.tag == 5 }
                if (xping4 != null || xping5 != null) {
                    var dual_channel = false
                    // Any exception leaves dual_channel false, so results fall back to the
                    // single-channel path.
                    try {
                        dual_channel = xping2.task.supportMultiTunnel
                                && MultiTunnelBoost.isMultiTunnelActive(remoteId)
                                && NetworkUtils.isWifiConnected(AppContext.get())
                                && NetworkUtils.isMobileDataEnabled(AppContext.get())
                    } catch (e: Exception) {
                        AppLogger.info("NETWORK", "check dual channel exception：${e}")
                    }

                    if (dual_channel) {
                        // dual-channel
                        val currentProxy = xping2.task.dest.host
                        // Only the Wi-Fi cache is compared. Both caches are flushed and recreated
                        // together when the proxy or dup proxy changes.
                        if (dualWifiRtts?.proxy != currentProxy || dualWifiRtts?.dupProxy != xping5?.task?.dest?.host) {
                            dualWifiRtts?.let { saveBoostNetworkState2Log(remoteId, it) }
                            dualCellularRtts?.let { saveBoostNetworkState2Log(remoteId, it) }

                            dualWifiRtts = RTTsCache("Wi-Fi", currentProxy, xping4?.task?.dest?.host, xping5?.task?.dest?.host)
                            dualCellularRtts = RTTsCache("Cellular", currentProxy, xping4?.task?.dest?.host, xping5?.task?.dest?.host)
                        }

                        if (xping4 != null) {
                            dualWifiRtts?.echoRtts?.addAll(xping4.wifiDelays)
                            dualCellularRtts?.echoRtts?.addAll(xping4.mobileDelays)
                        }
                        if (xping5 != null) {
                            dualWifiRtts?.dupProxyRtts?.addAll(xping5.wifiDelays)
                            dualCellularRtts?.dupProxyRtts?.addAll(xping5.mobileDelays)
                        }
                        dualWifiRtts?.proxyRtts?.addAll(xping2.wifiDelays)
                        dualCellularRtts?.proxyRtts?.addAll(xping2.mobileDelays)

                    } else {
                        // single-channel
                        val network = currentNetworkType()
                        // With no network detected, this batch is not cached.
                        if (network != null) {
                            if (singleRtts?.network != network || singleRtts?.proxy != xping2.task.dest.host
                                || singleRtts?.dupProxy != xping5?.task?.dest?.host) {
                                singleRtts?.let { saveBoostNetworkState2Log(remoteId, it) }
                                singleRtts = RTTsCache(network, xping2.task.dest.host, xping4?.task?.dest?.host, xping5?.task?.dest?.host)
                            }
                            if (xping4 != null) {
                                singleRtts?.echoRtts?.addAll(xping4.allDelays)
                            }
                            if (xping5 != null) {
                                singleRtts?.dupProxyRtts?.addAll(xping5.allDelays)
                            }
                            singleRtts?.proxyRtts?.addAll(xping2.allDelays)
                        }
                    }
                }
            }
        }
        // report once every two batches
        if ((BoostSpeedTestManager.getTimeout() * batchCount) % (BoostSpeedTestManager.getTimeout() * 2) != 0) return
        // run on the speed-test executor when one is set
        val dispatcher = executor?.asCoroutineDispatcher() ?: Dispatchers.Default
        val scope = CoroutineScope(dispatcher)
        scope.launch { NetworkStatReporter(results).report() }
    }

    override fun onResultsRemoved(results: ArrayList<CurveSpeedTestResult>) {
    }
}
