/*
 * Holds one finished echo measurement for a destination: minimum, maximum and average latency,
 * deviation, loss rate, proxy settings and optional traceroute text.
 */
package com.melviza.booster.model

data class EchoResult(
        val completeTime: Long,
        val networkType: String,
        val dest: EchoDest,
        val min: Int,
        val max: Int,
        val avg: Int,
        val latencies: List<Int>?,
        val lossRate: Float,
        val deviation: Int,
        val proxyType: String,
        val proxyAddr: String?,
        val proxyPort: Int,
        val tracerouteResult: String?
)
