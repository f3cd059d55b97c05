package app.boost.ui2

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import app.system.AppContextHolder as AppContext

object AppPreferences {
    /**
     * Opened on first read of prefs, not when the object loads.
     */
    val lazyPrefs: Lazy<SharedPreferences> = lazy { AppContext.get().getSharedPreferences("gb_sp", Context.MODE_PRIVATE) }

    @JvmStatic
    val prefs: SharedPreferences get() = lazyPrefs.value

    @JvmStatic
    fun appendSceneParams(scene: Int, url: String, operationId: String): String {
        var hasQuery: Boolean
        var hasScene: Boolean
        var hasOpId: Boolean
        try {
            val names = Uri.parse(url).queryParameterNames
            hasQuery = names.isNotEmpty()
            hasScene = names.any { it.equals("scene", ignoreCase = true) }
            hasOpId = names.any { it.equals("op_id", ignoreCase = true) }
        } catch (e: Throwable) {
            e.printStackTrace()
            hasQuery = false
            hasScene = false
            hasOpId = false
        }
        val builder = StringBuilder(url.trim())
        if (!hasScene) {
            builder.append(if (hasQuery) "&" else "?").append("scene=$scene")
        }
        if (!hasOpId) {
            builder.append("&op_id=$operationId")
        }
        return builder.toString()
    }
}
