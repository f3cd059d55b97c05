/*
 * Deletes stored preferences whose key starts with "pref_sensors_track_" unless the key contains
 * today's year and day of year joined by an underscore; for example, year Y and day 45 give
 * "Y_45". Other keys are left alone. Any error is printed and ends the pass.
 */
package app.boost.ui2

import java.util.Calendar
import kotlin.text.startsWith
import kotlin.text.contains

object OldSensorPrefsCleaner {
    fun clearOldPrefKeys() {
        try {
            val allEntries = AppSessionStore.getPreferences().all
            for ((key) in allEntries) {
                if (key.isEmpty()) {
                    continue
                }
                if (key.startsWith("pref_sensors_track_")) {
                    if (!key.contains("${Calendar.getInstance().get(Calendar.YEAR)}_${Calendar.getInstance().get(Calendar.DAY_OF_YEAR)}")) {
                        AppSessionStore.getPreferences().edit().remove(key).apply()
                    }
                }
            }
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }
}
