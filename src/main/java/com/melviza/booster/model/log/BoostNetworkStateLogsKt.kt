/*
 * Reports network measurements taken while boosting. saveBoostNetworkState2Log emits up to two
 * events from one RTT cache and mirrors each to Logger2 under NETWORK; saveBoostNetworkStateLog
 * emits one event per delay entry. Both call logEvent directly, so they skip saveOthersLog's
 * routing and the AppsFlyer logger.
 */
@file:JvmName("BoostNetworkStateLogsKt")

package com.melviza.booster.model.log

import app.log.Logger2
import app.log.EventLogger.Companion.logEvent
import app.boost.ui2.DelayMonitor

fun saveBoostNetworkState2Log(gid: String, cache: DelayMonitor.RTTsCache) {
    // Nothing is sent without echo samples. RTT lists are interpolated into strings because
    // othersLog drops values that are not String, Number, Boolean, Char or JsonArray.
    if (cache.echoRtts.size > 0) {
        val entry = othersLog(
            "BOOST_FRONT_NETWORK_RESEARCH",
            "gid" to gid,
            "network" to cache.network,
            "proxy_ip" to cache.proxy,
            "echo_ip" to cache.echo,
            "echo_rtts" to "${cache.echoRtts}",
            "proxy_rtts" to "${cache.proxyRtts}"
        )
        logEvent(entry)
        Logger2.log("NETWORK", entry.toString())
    }

    // The multi-ingress event is sent only when duplicate samples exist and the duplicate proxy
    // differs from the main one.
    if (cache.dupProxyRtts.size > 0 && cache.dupProxy != cache.proxy) {
        val entry = othersLog(
            "BOOST_MULTI_INGRESS",
            "gid" to gid,
            "network" to cache.network,
            "proxy_ip" to cache.proxy,
            "dup_proxy_ip" to cache.dupProxy,
            "dup_proxy_rtts" to "${cache.dupProxyRtts}",
            "proxy_rtts" to "${cache.proxyRtts}"
        )
        logEvent(entry)
        Logger2.log("NETWORK", entry.toString())
    }
}

/**
 * 加速期间的网络状态
 */
fun saveBoostNetworkStateLog(gid: String, delayInfos: List<DelayMonitor.DelayInfo>) {
    delayInfos.forEach {
        // Float division: 3 lost of 50 sent gives 0.06, while a total of zero gives NaN or
        // Infinity instead of throwing.
        val loss = it.lossCount * 1f / it.total
        logEvent(
            othersLog(
                "BOOST_FRONT_NETWORK_STATE",
                // 游戏ID
                "gid" to gid,
                // 网络类型
                "network" to it.network,
                // 加速IP
                "proxy" to it.proxy,
                // 最小延迟
                "min_rtt" to it.min,
                // 平均延迟
                "avg_rtt" to it.avg,
                // 最大延迟
                "max_rtt" to it.max,
                // 丢包率
                "loss" to loss,
                // 丢包数
                "loss_count" to it.lossCount,
                // 发包数
                "send_count" to it.total,
                "rear_delay" to it.rearDelay,
            )
        )
    }
}
