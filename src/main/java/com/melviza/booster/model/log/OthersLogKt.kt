/*
 * Builds generic OTHERS events and routes them to analytics. othersLog puts the event type, the
 * user's A/B subscription status and each supported pair into a JSON object. saveOthersLog sends
 * the result only to Sensors Analytics for a fixed set of types, or otherwise to EventLogger and
 * the AppsFlyer logger. OthersLogKt builds a similar payload through createOthersParams, without
 * user_ab_status.
 */
package com.melviza.booster.model.log

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import json.JsonFactory
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import app.log.EventLogger
import app.boost.ui2.AppSessionStore
import app.boost.ui2.AppsFlyerEventLogger
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.SensorsTracker

open class OthersLogKt(type: String, vararg pairs: Pair<String, Any?>?) :
    BaseLog("OTHERS", createOthersParams(type, pairs))

private fun createOthersParams(type: String, properties: Array<out Pair<String, Any?>?>): JsonObject {
    val props = JsonFactory.create("type", type)
    properties.forEach {
        if (it == null) return@forEach
        // Null pairs and values of any other type are skipped silently.
        when (it.second) {
            is String -> props.addProperty(it.first, it.second as String)
            is Number -> props.addProperty(it.first, it.second as Number)
            is Boolean -> props.addProperty(it.first, it.second as Boolean)
            is Char -> props.addProperty(it.first, it.second as Char?)
            is JsonArray -> props.add(it.first, it.second as JsonArray?)
        }
    }
    return props
}

// Events that are only reported to Sensors Analytics
private val ONLY_SENSORS_EVENTS = hashSetOf("LTO_POPUP_EXPOSE", "LTO_POPUP_CLICK", "LTO_BANNER_EXPOSE", "LTO_BANNER_CLICK","LTO_POPUP_ERROR")


/**
 * Pairs here are non-null, so the cached log always holds a property list, possibly empty.
 */
fun othersCacheLog(type: String, vararg pairs: Pair<String, Any>): OthersCachedLog {

    return OthersCachedLog(type, pairs.toList())
}

fun othersLog(type: String, vararg pairs: Pair<String, Any?>?): BaseLog {
    return JsonObject().run {
        // 統計類型
        addProperty("type", type)

        // Config is loaded before reading; a missing config, abTest or subscribe value is sent as
        // 0.
        AppSessionStore.loadConfig()
        val userAbStatus = AppSessionStore.config?.abTest?.subscribe
        addProperty("user_ab_status", userAbStatus ?: 0)

        // 參數

        for (pair in pairs) {
            if (pair != null) {
                val (key, value) = pair
                // Supported value types are String, Number, Boolean, Char and JsonArray; null
                // values and anything else, such as a List, are dropped without error.
                when (value) {
                    is String -> addProperty(key, value)
                    is Number -> addProperty(key, value)
                    is Boolean -> addProperty(key, value)
                    is Char -> addProperty(key, value)
                    is JsonArray -> add(key, value)
                }
            }
        }

        BaseLog("OTHERS", this)
    }
}


fun saveOthersLog(type: String, vararg pairs: Pair<String, Any?>?) {
    othersLog(type, *pairs).also {
        // Sensors-only types get super properties built from the raw pairs instead of the
        // othersLog JSON.
        if (ONLY_SENSORS_EVENTS.contains(type)){
            try {
                SensorsDataAPI.sharedInstance().track(type,
                    SensorsTracker.buildSuperProperties(pairs))
            } catch (e: Throwable) {
                FeedbackReporter.report(e)
            }
            // also is inline, so this returns from saveOthersLog and keeps these events out of
            // EventLogger and the AppsFlyer logger.
            return
        }
        EventLogger.logEvent(it)
        AppsFlyerEventLogger.logEvent2(it)

    }
}
