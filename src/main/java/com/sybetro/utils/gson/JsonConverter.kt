/*
 * Converts lists of AccEchoResult subtypes to and from a JSON array. Each object is tagged with
 * its runtime class name under _type, so the concrete subclass can be rebuilt by reflection. Both
 * methods carry the Converter tag that JsonUtils matches against annotated fields.
 */
package com.sybetro.utils.gson

import common.DebugDump
import com.sybetro.task.AccEchoResult
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

object JsonConverter {
    @JvmStatic
    @Converter(tag = "AccEchoResult::class")
    fun fromAccEchoResults(results: List<AccEchoResult>): JsonElement {
        val workers: JsonArray = JsonArray()
        for (r in results) {
            val tree = DebugDump.adapter.toJsonTree(r)
            tree.getAsJsonObject().addProperty("_type", r.javaClass.name)
            workers.add(tree)
        }
        return workers
    }

    @JvmStatic
    @Converter(tag = "AccEchoResult::class")
    fun toAccEchoResults(jsonElement: JsonElement): MutableList<AccEchoResult> {
        val ret: MutableList<AccEchoResult> = ArrayList<AccEchoResult>()
        val array = jsonElement.getAsJsonArray()
        for (element in array) {
            val _type = element.asJsonObject.get("_type")
            // Class.forName throws ClassNotFoundException for a name it cannot resolve, and that
            // exception is not caught here.
            val className = _type?.asString ?: "javaClass"
            val cls: Class<*> = Class.forName(className)
            var event: Any? = null
            try {
                event = DebugDump.adapter.fromJson(element, cls)
            } catch (e: JsonParseException) {
                e.printStackTrace()
            }
            ret.add(event as AccEchoResult)
        }
        return ret
    }
}
