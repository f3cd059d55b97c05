/*
 * Builds OTHERS analytics logs. othersLog turns an event type and pairs into a JSON body tagged
 * with abTest.subscribe as user_ab_status, and saveOthersLog routes the result either to
 * AnalyticsHelper.track or to send plus AppsFlyerLogger.transferEvent.
 */
package com.melviza.booster.model.log

import app.log.send
import app.support.AnalyticsHelper
import app.support.AppPrefs
import app.support.AppsFlyerLogger
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

fun othersCacheLog(type: String, vararg pairs: Pair<String, Any?>?): OthersCachedLog {
    // Only the type and the pairs are kept here, and no JSON is built.
    return OthersCachedLog(type, pairs.toList())
}

fun othersLog(type: String, vararg pairs: Pair<String, Any?>?): BaseLog {
    val body = JsonObject()
    body.addProperty("type", type)
    // The config is loaded before configResponse is read, and a missing response, abTest or
    // subscribe value gives 0.
    AppPrefs.loadConfig()
    val subscribe = AppPrefs.configResponse?.abTest?.subscribe ?: 0
    body.addProperty("user_ab_status", subscribe)
    body.addPairs(pairs)

    return BaseLog("OTHERS", body)
}

fun saveOthersLog(type: String, vararg pairs: Pair<String, Any?>?) {
    val log = othersLog(type, *pairs)
    // These events are reported to Sensors only
    if (type in ONLY_SENSORS_EVENTS) {
        AnalyticsHelper.track(type, *pairs)
    } else {
        log.send()
        AppsFlyerLogger.transferEvent(log)
    }
}

fun JsonObject.addPairs(properties: Array<out Pair<String, Any?>?>): JsonObject {
    properties.forEach {
        val (k, v) = it ?: return@forEach
        // Only strings, numbers, booleans, chars and JsonArray values are written, so null
        // entries, null values and values of any other type are skipped.
        when (v) {
            is String -> {
                addProperty(k, v)
            }
            is Number -> {
                addProperty(k, v)
            }
            is Boolean -> {
                addProperty(k, v)
            }
            is Char -> {
                add(k, JsonPrimitive(v))
            }
            is JsonArray -> {
                add(k, v)
            }
        }
    }
    return this
}

private val ONLY_SENSORS_EVENTS = hashSetOf(
    "LTO_POPUP_EXPOSE",
    "LTO_POPUP_CLICK",
    "LTO_BANNER_EXPOSE",
    "LTO_BANNER_CLICK",
    "LTO_POPUP_ERROR"
)
