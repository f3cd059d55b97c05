package com.melviza.booster.model.log

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import json.JsonFactory

open class OthersLogKt(type: String, vararg pairs: Pair<String, Any?>?) :
    BaseLog("OTHERS", createOthersParams(type, pairs))

private fun createOthersParams(type: String, properties: Array<out Pair<String, Any?>?>): JsonObject {
    /**
     * Every entry is logged as OTHERS, and the real event name goes in the type property.
     */
    val props = JsonFactory.objectOf("type", type)
    properties.forEach {
        if (it == null) return@forEach
        // Null values and values of any other type are silently skipped.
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
