/*
 * Reports how long the app stayed in the foreground, measured on the monotonic elapsed-real-time
 * clock when the log is constructed.
 */
package com.melviza.booster.model.log

import android.os.SystemClock
import com.google.gson.JsonObject

/**
 * 这次前台停留的时长
 */
class AppForegroundTimeLog : OthersLog("APP_FOREGROUND_TIME", createDurationParams()) {
    companion object {
        /**
         * Must be reset on entering the foreground, or the duration counts from when this
         * companion was first loaded.
         */
        var enterForegroundMillis = SystemClock.elapsedRealtime()

        private fun createDurationParams(): JsonObject = JsonObject().apply {
            val duration = SystemClock.elapsedRealtime() - enterForegroundMillis
            putProperty("duration", duration)
        }
    }
}
