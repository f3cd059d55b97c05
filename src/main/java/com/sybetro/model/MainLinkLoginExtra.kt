/*
 * Gson maps two snake_case JSON keys onto integer boost flags that start at 0.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MainLinkLoginExtra(
    @Expose
    @SerializedName("remote_smart_boost_enabled")
    var remoteSmartBoostEnabled: Int = 0,
    @Expose
    @SerializedName("smart_boost")
    var smartBoost: Int = 0
)
