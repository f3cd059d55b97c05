/*
 * Reports request timeouts only for a fixed set of four endpoints. Each report carries the URL,
 * cellular and Wi-Fi state read at the moment of the call, and the timeout value.
 */
package com.melviza.booster.model.log

import api.AccountUrls
import api.ApiUrls
import app.log.EventLogger
import app.boost.ui2.ConnectivityUtils
import app.system.AppContextHolder
import app.system.NetworkUtils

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
                type = "REQUEST_TIMEOUT",
                "url" to url,
                "cellular" to NetworkUtils.isMobileDataEnabled(AppContextHolder.getContext()),
                "cellular_type" to ConnectivityUtils.getMobileNetworkType(),
                "wifi" to NetworkUtils.isWifiConnected(AppContextHolder.getContext()),
                "timeout" to timeout
            )
        )
    }
}
