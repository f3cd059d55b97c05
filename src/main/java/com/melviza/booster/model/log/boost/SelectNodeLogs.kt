/*
 * Records which acceleration node a boost selected by writing one SELECTED_ACC_INFO event through
 * LogWriter. Both branches send the same keys, so readers of the event see one fixed shape whether
 * or not IPv6 measurements exist.
 */
package com.melviza.booster.model.log.boost

import logging.LogWriter

import events.EventBuilder

import com.sybetro.process.model.BoostData
import com.sybetro.task.Acc6EchoResult
import com.sybetro.task.AccEchoResult

import common.AppPrefs

/**
 * A null data argument writes no event at all.
 */
fun saveSelectedAccInfo(data: BoostData?) {
    if (data != null) {
        val acc: AccEchoResult = data.accResult
        // Only network code 2 is reported as Wi-Fi. Every other value, including unrecognized
        // ones, is reported as Cellular.
        val network = if (acc.network == 2) "Wi-Fi" else "Cellular"
        // Only an Acc6EchoResult carries an IPv6 address and IPv6 delay statistics. Any other
        // result falls through to the branch that fills those keys with fixed values.
        if (acc is Acc6EchoResult) {
            LogWriter.write(EventBuilder.build(
                "SELECTED_ACC_INFO",
                Pair("gid", data.gid.remoteId),
                Pair("acc_id",  data.accResult.acc.id),
                Pair("ip", acc.ip()),
                Pair("ipv6", acc.ip6()),
                Pair("min_rtt", acc.ipDelay.minDelay),
                Pair("max_rtt", acc.ipDelay.maxDelay),
                Pair("avg_rtt", acc.ipDelay.avgDelay),
                Pair("loss", acc.lossRate()),
                Pair("min_rtt6", acc.ip6Delay.minDelay),
                Pair("max_rtt6", acc.ip6Delay.maxDelay),
                Pair("avg_rtt6", acc.ip6Delay.avgDelay),
                Pair("loss6", acc.ip6Delay.lossRate),
                Pair("tcp_use_ipv6", AppPrefs.isTcpUseIpv6()),
                Pair("network", network),
            ))
        } else {
            // The IPv6 keys get fixed values here: -1 for each IPv6 RTT and 0 for loss6. This
            // keeps the event's key set identical to the IPv6 branch.
            LogWriter.write(EventBuilder.build(
                "SELECTED_ACC_INFO",
                Pair("gid", data.gid.remoteId),
                Pair("acc_id", acc.acc.id),
                Pair("ip", acc.ip()),
                Pair("ipv6", ""),
                Pair("min_rtt", acc.ipDelay.minDelay),
                Pair("max_rtt", acc.ipDelay.maxDelay),
                Pair("avg_rtt", acc.ipDelay.avgDelay),
                Pair("loss", acc.lossRate()),
                Pair("min_rtt6", -1),
                Pair("max_rtt6", -1),
                Pair("avg_rtt6", -1),
                Pair("loss6", 0),
                Pair("tcp_use_ipv6", AppPrefs.isTcpUseIpv6()),
                Pair("network", network),
            ))
        }
    }
}
