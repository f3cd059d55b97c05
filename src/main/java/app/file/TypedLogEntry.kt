/*
 * Turns a type name and name/value pairs into JSON log text under the fixed key OTHERS, with the
 * type placed first in the nested value object. toLog starts from the configured base log, and
 * toShortLog starts from an empty object.
 */
package app.file

import app.log.LogRuntime
import logging.Loggable as LogEntry
import org.json.JSONObject

class TypedLogEntry(
    private val type: String,
    private val pairs: Array<out Pair<String, Any?>>
) : LogEntry {

    override fun toLog(): String {
        val json = JSONObject(LogRuntime.eventLogConfig.baseLog)
        json.put("key", "OTHERS")
        val value = JSONObject()
        value.put("type", type)
        // A pair named type is put after the type field and replaces it.
        pairs.forEach { pair ->
            pair?.let { value.put(it.first, it.second) }
        }
        json.put("value", value)
        return json.toString()
    }

    override fun toShortLog(): String {
        val json = JSONObject()
        json.put("key", "OTHERS")
        val value = JSONObject()
        value.put("type", type)
        pairs.forEach { pair ->
            pair?.let { value.put(it.first, it.second) }
        }
        json.put("value", value)
        return json.toString()
    }
}
