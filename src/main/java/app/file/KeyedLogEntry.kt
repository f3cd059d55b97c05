/*
 * Turns a key and its name/value pairs into JSON log text. toLog starts from the event log
 * config's base log and adds the key plus a nested value object holding the pairs. toShortLog
 * builds the same key/value shape from an empty object.
 */
package app.file

import app.log.LogRuntime
import logging.Loggable as LogEntry
import org.json.JSONObject

class KeyedLogEntry(
    private val key: String,
    private val pairs: Array<out Pair<String, Any?>>
) : LogEntry {

    override fun toLog(): String {
        val json = JSONObject(LogRuntime.eventLogConfig.baseLog)
        json.put("key", key)
        val value = JSONObject()
        pairs.forEach { pair ->
            pair?.let { value.put(it.first, it.second) }
        }
        json.put("value", value)
        return json.toString()
    }

    override fun toShortLog(): String {
        val json = JSONObject()
        json.put("key", key)
        val value = JSONObject()
        pairs.forEach { pair ->
            pair?.let { value.put(it.first, it.second) }
        }
        json.put("value", value)
        return json.toString()
    }
}
