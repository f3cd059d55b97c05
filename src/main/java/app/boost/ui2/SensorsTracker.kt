/*
 * Holds Sensors Data analytics state and pushes user details into its SDK. onUserInfoChanged,
 * gated by enabled, logs the user in and registers super properties. buildSuperProperties builds
 * those properties from key/value pairs, and registerSuperProperties prints a JSONException
 * instead of throwing it.
 */
package app.boost.ui2

import com.melviza.booster.model.account.UserInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object SensorsTracker {
    /**
     * Starts false; until it is set to true, onUserInfoChanged returns without touching the SDK.
     */
    var enabled = false

    /**
     * Sensors' anonymous id, read once by ApiRequest and sent with every request; null until then.
     */
    var anonymousId: String? = null

    var userKey: String? = null

    /**
     * Entries are nullable so callers can pass an optional property inline; null entries are
     * dropped by buildSuperProperties.
     */
    fun registerSuperProperties(vararg pairs: Pair<String, Any?>?) {
        try {
            SensorsDataAPI.sharedInstance().registerSuperProperties(buildSuperProperties(pairs))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @Throws(JSONException::class)
    fun buildSuperProperties(pairs: Array<out Pair<String, Any?>?>): JSONObject {
        val json = JSONObject()
        for ((key, value) in pairs.filterNotNull()) {
            // Every branch stores the same value; the smart cast only chooses the Int, Long,
            // Double or Boolean put overload, and anything else, null included, goes to
            // put(String, Object).
            when (value) {
                is Int -> {
                    json.put(key, value)
                }
                is Long -> {
                    json.put(key, value)
                }
                is Double -> {
                    json.put(key, value)
                }
                is Boolean -> {
                    json.put(key, value)
                }
                else -> {
                    json.put(key, value)
                }
            }
        }
        return json
    }

    fun onUserInfoChanged(userInfo: UserInfo?) {
        if (!enabled) return
        // A null userInfo leaves the SDK login and properties unchanged.
        userInfo?.run {
            // 设置登录用户的 id
            SensorsDataAPI.sharedInstance().login(userInfo.userId.toString())
            // When subscriptionState is null, the third argument is null and is skipped, so only
            // gubm_uid and vip_state are registered.
            registerSuperProperties(
                    "gubm_uid" to userInfo.userId.toString(),
                    "vip_state" to userInfo.vipState(),
                    subscriptionState?.let { "subscription_state" to it }
            )
        }
    }
}
