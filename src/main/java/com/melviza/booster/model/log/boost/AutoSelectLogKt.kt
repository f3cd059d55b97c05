/*
 * Forwards auto-select and node-connection events to saveOthersLog, each as a fixed event name
 * followed by key/value pairs named after its parameters. Values go through as given and nothing
 * is returned.
 */
@file:JvmName("AutoSelectLogKt")

package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.saveOthersLog

fun logAutoSelectHint(
    gid: String,
    isBoosting: Boolean
) {
    saveOthersLog(
        "AUTOSELECT_HELP_INTERACT",
        "gid" to gid,
        "is_boosting" to isBoosting,
    )
}

fun logAutoSelectSurvey(
    gid: String,
    interactionType: String,
    isFirst: Boolean,
    ping: Int,
) {
    saveOthersLog(
        "AUTOSELECT_SURVEY_INTERACT",
        "gid" to gid,
        "interaction_type" to interactionType,
        "is_first" to isFirst,
        "ping" to ping,
    )
}

fun logTProxyConnect(
    tproxyCount: Int, // 节点数
    connectDuration: Long,    // 连接loading耗时
    network: String,   //网络类型
    gid: String,  //游戏GID
    isAutoselect: Boolean,  //是否是自选择线路
) {
    // connect_duration is passed in whatever unit the caller measured; unlike the page-duration
    // helpers, no division by 1000 happens here.
    saveOthersLog(
        "BOOST_NODE_CONNECT",
        "tproxy_count" to tproxyCount,
        "connect_duration" to connectDuration,
        "network" to network,
        "gid" to gid,
        "is_autoselect" to isAutoselect,
    )
}
