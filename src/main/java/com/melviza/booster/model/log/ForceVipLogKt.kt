/*
 * Logs VIP upsell dialog events and free-trial gift dialog events.
 */
@file:JvmName("ForceVipLogKt")

package com.melviza.booster.model.log

import com.melviza.booster.model.trialDays
import app.log.EventLogger.Companion.logEvent
import app.boost.ui2.LogParams.vipParam

/**
 * A null boostGameId yields a null pair, so gid is left out rather than sent empty.
 */
fun forceVipUpgradeClickLog(source: Int, boostGameId: String?, triggerType: Int, showTime: Long) {
    saveOthersLog(
        "VIP_TRIGGER_CLICK",
        "enter_source" to source,
        "duration" to showTime,
        "button_type" to triggerType,
        boostGameId?.let { "gid" to it },
        vipParam(),
    )
}


fun forceVipUpgradeShowLog(source: Int, enterSource: Int) {
    saveOthersLog("VIP_TRIGGER_SHOW", "enter_source" to source, "boost_source" to enterSource, vipParam())
}


/**
 * The trial gift events call logEvent directly, bypassing saveOthersLog's Sensors-only routing and
 * the AppsFlyer logger.
 */
fun forceVipClaimTrialClickLog() {
    logEvent(othersLog("VIP_GIFT_CLICK"))
}


fun forceVipClaimTrialCloseLog(closeTime: Long) {
    logEvent(othersLog("VIP_GIFT_CLOSE", "duration" to closeTime))
}


fun forceVipClaimTrialShowLog() {
    val giftTime = trialDays()
    logEvent(othersLog("VIP_GIFT_SHOW", "gift_time" to giftTime))
}
