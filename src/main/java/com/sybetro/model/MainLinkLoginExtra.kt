package com.sybetro.model

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Int flags defaulting to 0; MainLinkInfo has same-named Boolean fields.
 */
data class MainLinkLoginExtra(
    @a_2
    @c_2("remote_smart_boost_enabled")
    var remoteSmartBoostEnabled: Int = 0,
    @a_2
    @c_2("smart_boost")
    var smartBoost: Int = 0
)
