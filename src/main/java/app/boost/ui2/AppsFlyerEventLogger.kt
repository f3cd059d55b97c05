/*
 * Forwards subscription-related log entries to AppsFlyer as named events with flat parameter maps.
 * transferEvent hands a BaseLog to a one-thread coroutine scope, whose body calls logEvent2.
 * logEvent2 takes the event name from the log's key, or, for OTHERS logs, from the "type" field of
 * its value. It then merges the value's fields with the primitive top-level fields of the log's
 * JSON form, leaving out "key", and converts the result with toParamMap. Errors that AppsFlyer
 * reports are only logged.
 */
package app.boost.ui2

import app.system.AppContextHolder as AppContext
import app.log.Logger2 as AppLogger
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.melviza.booster.model.log.BaseLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

object AppsFlyerEventLogger {

    @JvmField
    val appsFlyerListener = object : AppsFlyerRequestListener {
        override fun onSuccess() {
        }

        override fun onError(i: Int, s: String) {
            // Logs the AppsFlyer error code and message under the OTHERS tag; the caller is never
            // told of the error.
            AppLogger.logError("OTHERS", "AppsFlayer logEvent onError $i - $s")
        }
    }

    /**
     * The pool has one thread, so launched events run one after another and never on the caller's
     * thread.
     */
    val scope = CoroutineScope(Executors.newFixedThreadPool(1).asCoroutineDispatcher())

    /**
     * Passes the log to logEvent2 on the logger's own thread (AppsFlyerTransferEventCopy is that
     * coroutine), so the caller never waits for it.
     */
    @JvmStatic
    fun transferEvent(log: BaseLog) {
        // The cast is unchecked, so it holds only if AppsFlyerTransferEventCopy really is a
        // suspend function of CoroutineScope.
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = AppsFlyerTransferEventCopy(log, null) as (suspend CoroutineScope.() -> Unit))
    }

    @JvmStatic
    fun logEvent2(log: BaseLog?) {
        // A null log sends nothing.
        if (log == null) return
        val names = SubscriptionEvents.subscriptionEventNames
        when {
            // Logs whose key is itself a subscription event name are sent under that key.
            log.key in names -> {
                val merged = JsonObject().apply {
                    // A value that is not a JSON object adds nothing, so merged starts empty.
                    if (log.value is JsonObject) {
                        val valParams = log.value.asJsonObject
                        valParams.keySet().forEach { k -> add(k, valParams.get(k)) }
                    }
                }
                // Reparses the log's toString as JSON; because only primitives are copied, the
                // nested "value" object is skipped. Top-level fields overwrite same-named value
                // fields: value {"a":1} and top-level "a":2 give a=2.
                val logObj = Gson().fromJson(log.toString(), JsonObject::class.java)
                logObj.keySet().forEach { k ->
                    if (k != "key") {
                        val v = logObj.get(k)
                        if (v is JsonPrimitive) {
                            merged.add(k, v)
                        }
                    }
                }
                AppsFlyerLib.getInstance().logEvent(AppContext.get(), log.key, merged.toParamMap(), appsFlyerListener)
            }
            // OTHERS logs are sent only when their value is an object whose "type" names a
            // subscription event.
            log.key == "OTHERS" -> {
                if (log.value is JsonObject) {
                    val valParams = log.value.asJsonObject
                    // OTHERS logs carry the event name in their "type" field
                    val type = valParams.get("type").asString
                    if (type in names) {
                        // The deep copy lets fields be added and "type" be removed without
                        // changing log.value.
                        val valMap = valParams.deepCopy()
                        val logObj = Gson().fromJson(log.toString(), JsonObject::class.java)
                        logObj.keySet().forEach { k ->
                            if (k != "key") {
                                val v = logObj.get(k)
                                if (v is JsonPrimitive) {
                                    valMap.add(k, v)
                                }
                            }
                        }
                        // "type" becomes the event name instead of a parameter, and this also
                        // drops a top-level primitive that is named "type".
                        valMap.remove("type")
                        AppsFlyerLib.getInstance().logEvent(AppContext.get(), type, valMap.toParamMap(), appsFlyerListener)
                    }
                }
            }
        }
    }

    // Only primitive values are passed on as event parameters
    fun JsonObject.toParamMap(): LinkedHashMap<String, Any> {
        // A LinkedHashMap keeps the JSON key order in the parameters.
        val map = LinkedHashMap<String, Any>()
        keySet().forEach { key ->
            val v = get(key)
            if (v is JsonPrimitive) {
                val value = v.asJsonPrimitive
                when {
                    value.isBoolean -> map[key] = value.asBoolean
                    // Numbers are truncated to Long, so 2.7 is sent as 2.
                    value.isNumber -> map[key] = value.asNumber.toLong()
                    value.isString -> map[key] = value.asString
                }
            }
        }
        return map
    }
}
