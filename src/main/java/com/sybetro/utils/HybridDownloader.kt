/*
 * Holds the SNI server last picked while matching boost-rule hosts, and gives entry points for
 * starting and stopping a hybrid proxy. startProxy builds a matcher that turns a set of domains
 * into a domain and an ObteZaServer made from a randomly chosen SNI server of a matching host. It
 * then logs how long it spent.
 */
package com.sybetro.utils

import android.os.SystemClock
import com.sybetro.model.BoostRules
import com.sybetro.model.Host
import com.sybetro.model.SNIServer
import obteza.ObteZaServer
import app.log.Logger2
import java.util.LinkedHashMap
import java.util.Random

object HybridDownloader {
    /**
     * Assigned by the matcher on each matching host, including null when that host lists no SNI
     * servers. Only this object can assign it.
     */
    @JvmStatic
    var sniServer: SNIServer? = null
        private set

    @JvmStatic
    fun isHybridProxyRunning(): Boolean {
        return false
    }

    @JvmStatic
    fun startProxy(account: String, logDomain: String, boostRules: BoostRules): List<Host>? {
        // Without a hybrid proxy config, no matcher is built and nothing is logged.
        if (boostRules.hybridProxyConfig == null) {
            return null
        }
        val start = SystemClock.elapsedRealtime()
        // Picks a random SNI server of each matching non-tunnel host; the last match wins
        val findFirstMatchDomainSNIServer: (Set<String>) -> Pair<String, ObteZaServer>? = findFirst@{ domains ->
            var pair: Pair<String, ObteZaServer>? = null
            for (domain in domains) {
                for (host in boostRules.hosts) {
                    // Backslashes are removed from the domain before matching, and hosts flagged
                    // accTunnel are skipped.
                    if (!host.accTunnel && host.match(domain.replace("\\", ""))) {
                        val sniServers = host.sniServers
                        sniServer = if (sniServers != null && sniServers.isNotEmpty()) {
                            sniServers[Random().nextInt(sniServers.size)]
                        } else {
                            null
                        }
                        if (sniServer == null) {
                            continue
                        }
                        // A picked server whose port map has no "443" entry ends the search. It
                        // returns the pair from an earlier match, or null.
                        if (sniServer!!.portMap!!["443"] == null) {
                            return@findFirst pair
                        }
                        // The port map is copied into a new LinkedHashMap, so the ObteZaServer
                        // does not share the SNI server's map.
                        pair = Pair(
                            domain,
                            ObteZaServer(
                                sniServer!!.ip,
                                sniServer!!.port,
                                sniServer!!.encrypt,
                                sniServer!!.key,
                                LinkedHashMap<String, Int>().apply { putAll(sniServer!!.portMap!!) }
                            )
                        )
                    }
                }
            }
            pair
        }
        Logger2.logI("CORE", "HybridProxy started in ${SystemClock.elapsedRealtime() - start}ms")
        return null
    }

    @JvmStatic
    fun stopHybridProxy() {
    }
}
