package app.consent2

import android.util.Log
import cmp.CmpLogConfig
import app.components.ComponentContainer
import app.components.ComponentFactory
import app.core2.AppSettingsManager
import app.core2.AppUtils2
import app.core2.CallbackHelper
import app.privacy.RestrictiveDataManager
import app.results.ResultEntry
import app.results.ResultMapper
import app.sdk.AppContextHolder
import com.google.firebase.datatransport.TransportRegistrar
import io.sentry.v0_2
import io.sentry.w0_2
import java.util.Collections
import java.util.HashMap
import net.consentmanager.sdk.consentmode.CmpGoogleAnalyticsInterface
import org.json.JSONObject

class AnalyticsConsentListener : CallbackHelper.Callback,
    CmpGoogleAnalyticsInterface, ResultMapper, ComponentFactory, w0_2 {

    companion object {
        @JvmStatic
        fun appendClassName(c: Class<*>, builder: StringBuilder, s: String): String {
            // The given builder is changed in place, and the whole builder is returned, not only
            // the appended part.
            builder.append(c.name)
            builder.append(s)
            return builder.toString()
        }

        @JvmStatic
        fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<*, *> = Collections.unmodifiableMap(HashMap(map))
    }

    /**
     * The same code is returned whatever the entry holds.
     */
    override fun errorCode(entry: ResultEntry): Any = 403

    override fun b(scope: v0_2) {
        scope.b("boosted", "false")
    }

    override fun applyRemoteConfig(enabled: Boolean) {
        if (enabled) {
            // The flag is set before the settings are read, so it stays on even when they are
            // missing or malformed.
            RestrictiveDataManager.enabled = true
            try {
                val settings = AppSettingsManager.querySettings(
                    AppContextHolder.getApplicationId(),
                    false
                ) ?: return
                val restrictiveSetting = settings.restrictiveDataSetting
                // An absent or empty setting returns before the clears, leaving the previous lists
                // in place.
                if (restrictiveSetting == null || restrictiveSetting.length == 0) return
                val obj = JSONObject(restrictiveSetting)
                val arrayList = RestrictiveDataManager.restrictiveParams
                // Both lists are cleared only after the JSON has parsed.
                arrayList.clear()
                val arrayList2 = RestrictiveDataManager.restrictedEvents
                arrayList2.clear()
                val keys: Iterator<*> = obj.keys()
                while (keys.hasNext()) {
                    val key = keys.next() as String
                    // getJSONObject throws on a non-object value, which ends the loop and keeps
                    // whatever was already added.
                    val optJSONObject: JSONObject? = obj.getJSONObject(key)
                    if (optJSONObject != null) {
                        val optJSONObject2: JSONObject? = optJSONObject.optJSONObject("restrictive_param")
                        val hashMap: HashMap<Any?, Any?> = HashMap()
                        val param = RestrictiveDataManager.RestrictiveParam(0)
                        param.eventName = key
                        param.restrictiveParams = hashMap
                        if (optJSONObject2 != null) {
                            val utils = AppUtils2
                            param.restrictiveParams = utils.toHashMap(optJSONObject2)
                            // Only events with a "restrictive_param" object are listed.
                            arrayList.add(param)
                        }
                        // Only the key's presence counts here; its value is ignored.
                        if (optJSONObject.has("process_event_name")) {
                            arrayList2.add(key)
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed settings are ignored
            }
        }
    }

    override fun getTransportFactory(container: ComponentContainer): Any? = TransportRegistrar.a(container)

    override fun updateGoogleConsent(consentMap: Map<*, *>) {
        val jsonString = consentMap.toString()
        // Android's DEBUG level is 3, so the map is logged at debug level or finer.
        if (CmpLogConfig.logLevel <= 3) Log.d("CMP", jsonString)
    }
}
