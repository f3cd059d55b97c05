/*
 * Logs the new-user guide's trigger, page stays, skips, exits and clicks. Most go through
 * othersCacheLog and then toBaseLog immediately, so the cached timestamp equals the creation time.
 */
@file:JvmName("NewUserGuideLogKt")

package com.melviza.booster.model.log

import app.log.EventLogger.Companion.logEvent
import app.boost.ui2.LogParams.vipParam

fun logNewUserGuideExit(page: Int) {
    val e = othersCacheLog("NEW_USER_GUIDE_EXIT", "page" to page).toBaseLog()
    logEvent(e)
}


fun logNewUserGuideLastPageExpose() {
    logEvent(othersCacheLog("INTRO_APPPAGE_EXPOSE").toBaseLog())
}


fun logNewUserGuidePageStayTime(page: Int, duration: Long) {
    logEvent(othersCacheLog("NEW_USER_GUIDE_PAGE_STAY_TIME", "page" to page, "time" to duration).toBaseLog())
}


fun logNewUserGuideSkipClick(page: Int) {
    logEvent(othersCacheLog("NEW_USER_GUIDE_SKIP_CLICK", "page" to page).toBaseLog())
}


fun logNewUserGuideStartClick() {
    logEvent(othersCacheLog("NEW_USER_GUIDE_START_CLICK").toBaseLog())
}


fun logNewUserGuideTrigger() {
    logEvent(othersCacheLog("NEW_USER_GUIDE_TRIGGER").toBaseLog())
}


/**
 * Unlike the others, this goes through saveOthersLog, so it also reaches the AppsFlyer logger and
 * carries vipParam.
 */
fun logNewUserGuideVipClick() {
    saveOthersLog("NEW_USER_GUIDE_VIP_CLICK", vipParam())
}
