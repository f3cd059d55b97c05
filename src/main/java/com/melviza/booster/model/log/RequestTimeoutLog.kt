package com.melviza.booster.model.log

import api.AccountUrls
import api.ApiUrls
import app.log.EventLogger
import system.appContext
import system.isMobileDataEnabled
import system.isWifiConnected
import utils.getMobileNetworkType

/**
 * Exact string match against four URLs. Any other URL, including one that differs only by a query
 * string, is not logged.
 */
fun logRequestTimeout(url: String, timeout: Long) {
    // 仅上报以下几个接口的请求超时
    val isUrlMatched = arrayOf(
        AccountUrls.pushSubscribeUrl,
        AccountUrls.authVerifyUrl,
        AccountUrls.configUrl,
        ApiUrls.gameSearchUrl
    ).any { it == url }
    if (isUrlMatched) {
        EventLogger.logEvent(
            othersLog(
                name = "REQUEST_TIMEOUT",
                "url" to url,
                "cellular" to appContext().isMobileDataEnabled(),
                "cellular_type" to getMobileNetworkType(),
                "wifi" to appContext().isWifiConnected(),
                "timeout" to timeout
            )
        )
    }
}
