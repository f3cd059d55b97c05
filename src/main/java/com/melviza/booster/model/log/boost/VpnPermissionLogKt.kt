/*
 * Passes a VPN permission denial to saveOthersLog; duration is forwarded without unit conversion.
 */
@file:JvmName("VpnPermissionLogKt")

package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.saveOthersLog

fun logVpnDenyTime(
    duration: Long,
    isRetry: Boolean,
) {
    saveOthersLog(
        "VPN_PERMISSION_DENY",
        "duration" to duration,
        "is_retry" to isRetry
    )
}
