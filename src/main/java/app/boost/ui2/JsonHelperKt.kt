/*
 * Helpers for comparing and flattening JSONObjects and for reading the app's night mode.
 */
package app.boost.ui2

import android.content.res.Configuration
import app.system.AppContextHolder
import org.json.JSONObject

/**
 * Only newConfig's keys are checked, so extra keys here are ignored:
 * {a:1,b:2}.contentEquals({a:1}) is true, while the reverse is false.
 */
fun JSONObject.contentEquals(newConfig: JSONObject?): Boolean {
    if (newConfig == null) return false
    return newConfig.keys().asSequence().all { key -> has(key) && opt(key) == newConfig.opt(key) }
}

fun JSONObject?.joinKeys(): String {
    val json = this ?: return ""
    // Gives key=value pairs joined by _, for example a=1_b=2.
    return json.keys().asSequence().joinToString("_") { key -> "$key=${json.opt(key)}" }
}

fun validateHeader(header: HashMap<*, *>) {
    // Leaves the header unchanged.
}

/**
 * True only for UI_MODE_NIGHT_YES; an undefined night mode counts as not dark.
 */
fun isDarkMode(): Boolean {
    val appContext = AppContextHolder.get()
    val uiModeState = when (appContext.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
        Configuration.UI_MODE_NIGHT_NO -> "light"
        Configuration.UI_MODE_NIGHT_YES -> "dark"
        else -> "undefined"
    }
    return "dark" == uiModeState
}
