/*
 * Stores task seq numbers in the private "net_task" preferences as two string sets, done and
 * unsupported, and parses them back into insertion-ordered integer sets.
 */
package app.nettest

import android.content.SharedPreferences
import app.system.AppContextHolder

object TaskStateStore {
    fun getDoneIds(): LinkedHashSet<Int> {
        val ids = linkedSetOf<Int>()
        // Entries that do not parse as Int are skipped silently; a missing key yields an empty
        // set.
        getPrefs().getStringSet("task_done", null)?.let { strings ->
            for (number in strings) {
                try {
                    ids.add(number.toInt())
                } catch (e: Exception) {
                    // Ignore parsing errors
                }
            }
        }
        return ids
    }
    
    private var prefs: SharedPreferences? = null
    
    /**
     * Opens the preferences on first use and caches them; mode 0 is MODE_PRIVATE.
     */
    fun getPrefs(): SharedPreferences {
        prefs?.let { return it }
        val context = AppContextHolder.getContext()
        prefs = context.getSharedPreferences("net_task", 0)
        return prefs!!
    }
    
    fun getUnsupportedIds(): LinkedHashSet<Int> {
        val ids = linkedSetOf<Int>()
        val stringSet = getPrefs().getStringSet("task_unsupported", null)
        stringSet?.let { strings ->
            for (string in strings) {
                try {
                    ids.add(string.toInt())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return ids
    }
    
    fun markDone(i: Int) {
        val editor = getPrefs().edit()
        // Read-modify-write of the whole set; marking an id twice leaves the set unchanged.
        val ids = getDoneIds()
        ids.add(i)
        editor.putStringSet("task_done", ids.mapTo(HashSet()) { it.toString() }).apply()
    }
}
