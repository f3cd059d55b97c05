/*
 * Records a denied VPN permission request through saveOthersLog, with its duration and retry flag.
 */
package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.saveOthersLog

fun logVpnDenyTime(durationInMillis : Long, isRetry : Boolean) {
    // The event name is fixed, and both values are passed as named pairs.
    saveOthersLog("VPN_PERMISSION_DENY",
            "duration" to durationInMillis,
            "is_retry" to isRetry
    )
}
