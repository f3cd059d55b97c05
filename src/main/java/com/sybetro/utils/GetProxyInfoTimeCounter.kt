/*
 * Tracks slow getProxyInfo calls. Each recordStart must come before
 * calcGetProxyInfoCallTimeoutCnt. Only calls over 15 ms update a running mean and count, which
 * printCallProxyInfoTimeout logs when the mean is positive.
 */
package com.sybetro.utils

import android.os.SystemClock
import app.log.Logger2

class GetProxyInfoTimeCounter {
    private var startTime = -1L
    private var consumeTime = 0L
    private var timeoutCount = 0

    fun recordStart() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun calcGetProxyInfoCallTimeoutCnt() {
        val consumeTimeDiff = SystemClock.elapsedRealtime() - startTime
        if (consumeTimeDiff > 15) {
            // Incremental mean with integer division. Slow calls of 20 ms and then 30 ms give (30
            // + 20 * 1) / 2 = 25.
            consumeTime = (consumeTimeDiff + consumeTime * timeoutCount) / (timeoutCount + 1)
            timeoutCount++
        }
    }

    fun printCallProxyInfoTimeout() {
        if (consumeTime > 0) {
            Logger2.logI("CORE", "call getProxyInfo consumeTime: $consumeTime, count: $timeoutCount")
        }
    }
}
