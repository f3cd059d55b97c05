package common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 * Gson with the app's rules (only @Expose fields, nulls left out): turns models into JSON text for
 * logs and storage and reads them back. Members are on the instance, as most callers use
 * DebugDump().dump(x); the companion answers the callers that name the class alone.
 */
class DebugDump {

    /**
     * The same Gson, for callers that build a JSON tree rather than text.
     */
    @JvmField
    val gson: Gson = adapter

    fun dump(obj: Any?): String = Companion.toJson(obj)

    fun toJson(obj: Any?): String = Companion.toJson(obj)

    fun <T> fromJson(cls: Class<T>, json: String?): T? = Companion.fromJson(cls, json)

    companion object {
        @JvmField
        val adapter: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

        fun dump(obj: Any?): String = toJson(obj)

        fun toJson(obj: Any?): String = adapter.toJson(obj)

        /**
         * Null or empty text gives null. Text that is not valid JSON for the class throws Gson's
         * JsonSyntaxException.
         */
        fun <T> fromJson(cls: Class<T>, json: String?): T? {
            if (json.isNullOrEmpty()) return null
            return adapter.fromJson(json, cls)
        }

        @JvmStatic
        fun <T> parseClass(cls: Class<T>, json: String?): T? = fromJson(cls, json)

        @JvmStatic
        fun parseType(json: String?, type: Type): Any? {
            if (json.isNullOrEmpty()) return null
            return adapter.fromJson<Any>(json, type)
        }
    }
}
