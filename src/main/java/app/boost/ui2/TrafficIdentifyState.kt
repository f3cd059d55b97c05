/*
 * Collects delay statistics for one traffic-identify session. A speed-test listener checks each
 * batch of results on a background coroutine. When the boosted result's destination matches the
 * identified proxy IP, it adds the average delay to the running sum, minimum, maximum and match
 * count. Those updates are synchronized on the state object, so readers should lock it too. The
 * average is totalDelay / matchCount once matchCount is above zero.
 */
package app.boost.ui2

import com.sybetro.model.TProxyTrafficIdentifyResult2
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.speedtest2.CurveSpeedTestResult
import app.speedtest2.BoostSpeedTestListener

class TrafficIdentifyState(val key: String) {
    companion object {
        /**
         * One process-wide slot for the current state. Nothing in this class assigns it.
         */
        var instance: TrafficIdentifyState? = null
    }

    var targetIp: String? = null
    var result: TProxyTrafficIdentifyResult2? = null
    var matchCount: Long = 0
    var totalDelay: Int = 0
    /**
     * Starts at Int.MAX_VALUE, so the first matching delay always replaces it. It keeps that value
     * while matchCount is 0.
     */
    var minDelay: Int = Int.MAX_VALUE
    var maxDelay: Int = 0
    var lastTime = -1L
    val speedTestListener = object : BoostSpeedTestListener {
        override fun onResultsReady(results: java.util.ArrayList<CurveSpeedTestResult>) {
            // Counts only when targetIp and result are both set, using the first boosted (tag 2)
            // result whose destination IP equals the proxy IP.
            GlobalScope.launch(Dispatchers.Default) {
                if (targetIp != null) {
                    results.find { it.task.tag == 2 }?.let { res ->
                        result?.let { tres ->
                            try {
                                if ((res.task.dest.resolvedAddress ?: res.task.dest.host) == tres.proxyIP) {
                                    val delay = res.avgDelay
                                    // The coroutines launched for successive batches may run
                                    // concurrently, so the four counters are updated together
                                    // under one lock.
                                    synchronized(this@TrafficIdentifyState) {
                                        totalDelay += delay.toInt()
                                        if (minDelay > delay) {
                                            minDelay = delay.toInt()
                                        }
                                        if (maxDelay < delay) {
                                            maxDelay = delay.toInt()
                                        }
                                        matchCount++
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        override fun onResultsUpdated(results: java.util.ArrayList<CurveSpeedTestResult>) {}
        override fun onResultsRemoved(results: java.util.ArrayList<CurveSpeedTestResult>) {}
    }
}
