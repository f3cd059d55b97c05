/*
 * Reports events from the new user guide. Most build an OthersCachedLog through othersCacheLog,
 * convert it with toBaseLog and send it, while the VIP click goes through saveOthersLog with
 * vipTypePair instead.
 */
package com.melviza.booster.model.log

import app.log.send
import app.support.vipTypePair

fun logNewUserGuideExit(page: Int) {
    othersCacheLog(
        "NEW_USER_GUIDE_EXIT",
        "page" to page
    ).toBaseLog().send()
}

fun logNewUserGuideLastPageExpose() {
    othersCacheLog(
        "INTRO_APPPAGE_EXPOSE"
    ).toBaseLog().send()
}

fun logNewUserGuidePageStayTime(page: Int, time: Long) {
    othersCacheLog(
        "NEW_USER_GUIDE_PAGE_STAY_TIME",
        "page" to page,
        "time" to time
    ).toBaseLog().send()
}

fun logNewUserGuideSkipClick(page: Int) {
    othersCacheLog(
        "NEW_USER_GUIDE_SKIP_CLICK",
        "page" to page
    ).toBaseLog().send()
}

fun logNewUserGuideStartClick() {
    othersCacheLog(
        "NEW_USER_GUIDE_START_CLICK"
    ).toBaseLog().send()
}

fun logNewUserGuideTrigger() {
    othersCacheLog(
        "NEW_USER_GUIDE_TRIGGER"
    ).toBaseLog().send()
}

fun logNewUserGuideVipClick() {
    // Unlike the other guide events, this one takes the saveOthersLog path, so it is also passed
    // to AppsFlyerLogger.transferEvent.
    saveOthersLog(
        "NEW_USER_GUIDE_VIP_CLICK",
        vipTypePair()
    )
}
