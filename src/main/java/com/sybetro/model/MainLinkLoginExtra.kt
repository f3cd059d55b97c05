package com.sybetro.model

import K5.a_2
import K5.c_2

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
