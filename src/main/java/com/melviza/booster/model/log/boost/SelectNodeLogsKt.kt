/*
 * Sends one SELECTED_ACC_INFO event describing a chosen BoostData's acceleration result: its IPv4
 * delay stats, the TCP IPv6 preference and the network kind. Both branches send the same keys, so
 * the event has a fixed shape whatever the result type.
 */
@file:JvmName("SelectNodeLogsKt")

package com.melviza.booster.model.log.boost

import com.sybetro.process.model.BoostData
import com.sybetro.task.Acc6EchoResult
import app.log.EventLogger
import app.logging.LogEventFactory
import app.support.AppPrefs

fun saveSelectedAccInfo(data: BoostData?) {
    // A null BoostData sends no event.
    data ?: return
    // Read once into a local val so the is-check below can smart-cast it; any network value other
    // than 2 is reported as Cellular.
    val accResult = data.accResult
    // network type 2 is Wi-Fi
    val network = if (accResult.network == 2) "Wi-Fi" else "Cellular"

    // Only an Acc6EchoResult carries IPv6 data, so only this branch fills ipv6, the rtt6 fields
    // and loss6 from measurements.
    if (accResult is Acc6EchoResult) {
        EventLogger.logEvent(
            LogEventFactory.typedEvent(
                "SELECTED_ACC_INFO",
                "gid" to data.gid.remoteId,
                "acc_id" to data.accResult.acc.id,
                "ip" to accResult.ip(),
                "ipv6" to accResult.ip6(),
                "min_rtt" to accResult.ipDelay.minDelay,
                "max_rtt" to accResult.ipDelay.maxDelay,
                "avg_rtt" to accResult.ipDelay.avgDelay,
                "loss" to accResult.lossRate(),
                "min_rtt6" to accResult.ip6Delay().minDelay,
                "max_rtt6" to accResult.ip6Delay().maxDelay,
                "avg_rtt6" to accResult.ip6Delay().avgDelay,
                "loss6" to accResult.ip6Delay().lossRate,
                "tcp_use_ipv6" to AppPrefs.isTcpUseIpv6(),
                "network" to network
            )
        )
    } else {
        // Without IPv6 data the same keys are kept with fillers: -1 for each rtt6 and 0 for loss6.
        EventLogger.logEvent(
            LogEventFactory.typedEvent(
                "SELECTED_ACC_INFO",
                "gid" to data.gid.remoteId,
                "acc_id" to accResult.acc.id,
                "ip" to accResult.ip(),
                "ipv6" to "",
                "min_rtt" to accResult.ipDelay.minDelay,
                "max_rtt" to accResult.ipDelay.maxDelay,
                "avg_rtt" to accResult.ipDelay.avgDelay,
                "loss" to accResult.lossRate(),
                "min_rtt6" to -1,
                "max_rtt6" to -1,
                "avg_rtt6" to -1,
                "loss6" to 0,
                "tcp_use_ipv6" to AppPrefs.isTcpUseIpv6(),
                "network" to network
            )
        )
    }
}
