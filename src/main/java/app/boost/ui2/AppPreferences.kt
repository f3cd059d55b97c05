/*
 * Keeps the app's private preference file, opened lazily on first use, plus a few helpers built on
 * it. The helpers read the stored store user type, set the Sensors user_type super property, and
 * build URLs. The URL helper adds scene and op_id query parameters only when the URL does not
 * already have them.
 */
package app.boost.ui2

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import app.system.AppContextHolder as AppContext
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object AppPreferences {
    /**
     * The file is opened on the first read of prefs, using whatever context AppContext.get()
     * returns at that moment; later reads reuse the same instance.
     */
    val lazyPrefs: Lazy<SharedPreferences> = lazy { AppContext.get().getSharedPreferences("gb_sp", Context.MODE_PRIVATE) }

    @JvmStatic
    val prefs: SharedPreferences get() = lazyPrefs.value

    /**
     * 1 when the app came from Google Play, 2 otherwise, as PlayStoreTypeAction stores it; 0
     * before it is known.
     */
    @JvmStatic
    fun getPlayStoreUserType(): Int = prefs.getInt("pref_key_play_store_user_type", 0)

    /**
     * The LTO user type ("lto_trial_1" or "lto_notrial_1") goes out with every Sensors event as
     * the user_type super property.
     */
    @JvmStatic
    fun setSensorsUserType(userType: String) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(JSONObject().put("user_type", userType))
    }

    @JvmStatic
    fun appendSceneParams(scene: Int, url: String?, operationId: String?): String {
        var hasQuery: Boolean
        var hasScene: Boolean
        var hasOpId: Boolean
        try {
            // A null url is parsed as an empty string, so it never throws for null.
            val names = Uri.parse(url.orEmpty()).queryParameterNames
            hasQuery = names.isNotEmpty()
            // Matching is case-insensitive, so an existing "Scene=" or "OP_ID=" parameter counts
            // as present and is left alone.
            hasScene = names.any { it.equals("scene", ignoreCase = true) }
            hasOpId = names.any { it.equals("op_id", ignoreCase = true) }
        } catch (e: Throwable) {
            e.printStackTrace()
            hasQuery = false
            hasScene = false
            hasOpId = false
        }
        val builder = StringBuilder(url.orEmpty().trim())
        if (!hasScene) {
            builder.append(if (hasQuery) "&" else "?").append("scene=$scene")
        }
        // By here a query part exists, either the URL's own or the scene just added, so op_id is
        // joined with "&". A null operationId adds nothing.
        if (!hasOpId && operationId != null) {
            builder.append("&op_id=$operationId")
        }
        return builder.toString()
    }
}
