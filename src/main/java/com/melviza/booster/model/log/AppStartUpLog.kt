/*
 * Builds the LAUNCH_TIME event from the caller's launch type, duration and extra text, plus device
 * fields.
 */
package com.melviza.booster.model.log

import android.os.Build
import com.google.gson.JsonObject

class AppStartUpLog(type: String, duration: Long, extra: String) :
    BaseLog("LAUNCH_TIME", createStartUpParams(type, duration, extra))

private fun createStartUpParams(type: String, duration: Long, extra: String): JsonObject = JsonObject().apply {
    putProperty("type", type)
    putProperty("duration", duration)
    /**
     * model and rom come from Build.MODEL and Build.DISPLAY, so the device is attached without
     * caller input.
     */
    putProperty("model", Build.MODEL)
    putProperty("rom", Build.DISPLAY)
    putProperty("extra", extra)
}
