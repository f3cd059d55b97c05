/*
 * Reports events for the VIP gift and the upgrade prompt. The gift show, click and close events
 * are built with othersLog and sent directly, while the upgrade events go through saveOthersLog
 * and also carry vipTypePair.
 */
package com.melviza.booster.model.log

import app.log.send
import app.support.vipTypePair
import com.melviza.booster.model.trialDays

fun forceVipClaimTrialClickLog() {
    othersLog("VIP_GIFT_CLICK")
        .send()
}

fun forceVipClaimTrialCloseLog(time: Long) {
    othersLog("VIP_GIFT_CLOSE", "duration" to time)
        .send()
}

fun forceVipClaimTrialShowLog() {
    othersLog(
        "VIP_GIFT_SHOW",
        "gift_time" to trialDays()
    ).send()
}

fun forceVipUpgradeClickLog(
    enterSource: Int,
    gid: String?,
    clickResult: Int,
    time: Long
) {
    // A null gid yields a null entry, which addPairs skips, so the event then has no gid key.
    saveOthersLog(
        "VIP_TRIGGER_CLICK",
        "enter_source" to enterSource,
        "duration" to time,
        "button_type" to clickResult,
        gid?.let { "gid" to it },
        vipTypePair()
    )
}

fun forceVipUpgradeShowLog(enterSource: Int, boostSource: Int) {
    saveOthersLog(
        "VIP_TRIGGER_SHOW",
        "enter_source" to enterSource,
        "boost_source" to boostSource,
        vipTypePair()
    )
}
