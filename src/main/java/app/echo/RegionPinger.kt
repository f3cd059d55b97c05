/*
 * Builds an ICMP EchoProber in VPN mode with one task per region, plus a listener that links the
 * prober back to this pinger so region RTTs are reported under its gameId.
 */
package app.echo

import android.system.OsConstants
import com.sybetro.model.GameId
import com.sybetro.utils.LimitQueue
import com.melviza.booster.model.EchoDest

/**
 * Pings up to three shuffled IPs of each region over ICMP.
 */
class RegionPinger(val gameId: GameId, icmpRegionToPingIps: HashMap<String, MutableList<String>>) {

    val prober = EchoProber(protocol = OsConstants.IPPROTO_ICMP).apply {
        sequence = 1
        useVpn = true
        icmpRegionToPingIps.forEach { (key, value) ->
            value.shuffle()
            // The region key becomes each destination's tag, which dispatchResults reads to file
            // the RTT under that region.
            value.map { ip -> EchoDest(ip, 0).apply { tag = key } }.take(3)
                .let { EchoTask(ArrayList(it)) }
                .apply {
                    attempts = 5
                    timeoutMs = 500
                }
                .let {
                    // A queue sized to attempts is added only when no equal task already has one.
                    if (taskQueues[it] == null) {
                        taskQueues[it] = LimitQueue(it.attempts)
                    }
                    // Keeps the largest task timeout; with every task at 500 it ends at 500.
                    if (timeoutMillis < it.timeoutMs) {
                        timeoutMillis = it.timeoutMs
                    }
                }
        }
        listener = object : ExceptionListener(this@RegionPinger) {
            override fun onError(e: Exception) {
                // Errors are only printed.
                e.printStackTrace()
            }
        }
    }

    abstract class ExceptionListener(val pinger: RegionPinger) {
        abstract fun onError(e: Exception): Unit?
    }

}
