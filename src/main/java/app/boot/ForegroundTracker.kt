package app.boot

import android.app.Activity
import android.os.SystemClock

/**
 * Where the app stands between foreground and background, as the lifecycle callbacks report it.
 */
object ForegroundTracker {
    /** True until an activity is created; a launch after that is a warm start. */
    @JvmField
    var isEnabled = true

    /** True while at least one of the app's activities is started. */
    @JvmField
    var isForeground = false

    /** Set when the whole app went to the background, cleared when it comes back. */
    @JvmField
    var isResumed = false

    /** The activity resumed last; null while the app is in the background. */
    @JvmField
    var currentActivity: Activity? = null

    private var lastSwitchTime = 0L

    /**
     * How long the app stayed on the side it is leaving, e.g. "(after 1520ms)"; empty on the
     * first switch.
     */
    @JvmStatic
    fun describeElapsedTime(): String {
        val now = SystemClock.elapsedRealtime()
        val text = if (lastSwitchTime == 0L) "" else "(after ${now - lastSwitchTime}ms)"
        lastSwitchTime = now
        return text
    }
}
