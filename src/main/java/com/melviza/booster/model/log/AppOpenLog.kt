/*
 * Builds the APP_OPEN event, whose parameters record the channel, push state and install state.
 */
package com.melviza.booster.model.log

import com.google.gson.JsonObject

class AppOpenLog(lastChannel: String?, pushEnabled: Boolean, firstInstall: Boolean, installerStore: String?) :
    BaseLog(
        "APP_OPEN",
        createOpenParams(lastChannel, pushEnabled, firstInstall, installerStore)
    )

private fun createOpenParams(
    lastChannel: String?,
    pushEnabled: Boolean,
    firstInstall: Boolean,
    installerStore: String?
): JsonObject = JsonObject().apply {
    /**
     * A null channel is written as the text "null", so this key is always present.
     */
    putProperty("last_channel", lastChannel ?: "null")
    putProperty("push_enabled", pushEnabled)
    /**
     * push_platform appears only when push is enabled.
     */
    if (pushEnabled) {
        putProperty("push_platform", "gms")
    }
    putProperty("first_install", firstInstall)
    /**
     * installer_store is left out entirely when the store is unknown.
     */
    if (installerStore != null) {
        putProperty("installer_store", installerStore)
    }
}
