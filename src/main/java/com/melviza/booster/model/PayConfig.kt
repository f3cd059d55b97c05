package com.melviza.booster.model

import app.boost.ui2.AppSessionStore

/**
 * Whether the server's setup turned on a pay channel other than Google Play. A channel counts as
 * on when its config carries any header art; the defaults carry none.
 */
private fun SubsConfig?.isOn(): Boolean {
    if (this == null) {
        return false
    }
    return headerBg.isNotEmpty() || headerBgDark.isNotEmpty() || headerIconUrl.isNotEmpty() || headerIconUrlDark.isNotEmpty()
}

/**
 * Third-party (external) pay in place of Google Play.
 */
fun isExternalPayConfig(): Boolean = AppSessionStore.setup?.externalPayConfig.isOn()

/**
 * The universal subscription pay in place of Google Play.
 */
fun isUniversalPayConfig(): Boolean = AppSessionStore.setup?.universalPayConfig.isOn()
