/*
 * Holds the latest IPv4 and IPv6 receive counts. saveDualProtoLog sends them as one
 * DUAL_PROTO_EFFECT event and zeroes them, but only when at least one count is nonzero and dual
 * channel is enabled in both the rules and the proxy.
 */
package com.sybetro.utils

import proxy.ProxyState
import logging.EventTracker
import events.EventBuilder

object DualProtoCache {
    private var ipv4ReceivedTimes: Long = 0
    private var ipv6ReceivedTimes: Long = 0

    //缓存双协议接收次数
    fun dualProtoReceive(ipv4ReceivedTimes: Long, ipv6ReceivedTimes: Long) {
        // These assignments overwrite rather than add, so only the most recently reported counts
        // are kept.
        this.ipv4ReceivedTimes = ipv4ReceivedTimes
        this.ipv6ReceivedTimes = ipv6ReceivedTimes
    }

    //记录双协议接收次数日志
    internal fun saveDualProtoLog(manager: ProxyState) {
        val boostProxy = manager.proxy
        val boostRules = boostProxy.boostRules
        if (ipv4ReceivedTimes + ipv6ReceivedTimes > 0 && boostRules.dualChannel != "off" && boostProxy.dualChannel && boostRules.supportDualIpProtoChannel) {
            EventTracker.track(
                EventBuilder.build(
                    "DUAL_PROTO_EFFECT",
                    Pair("gid", boostRules.gid.remoteId),
                    Pair("ipv4_received_times", ipv4ReceivedTimes),
                    Pair("ipv6_received_times", ipv6ReceivedTimes)
                )
            )
            // The counts are reset only after a report, so they stay held while any condition
            // above fails.
            ipv4ReceivedTimes = 0
            ipv6ReceivedTimes = 0
        }
    }
}
