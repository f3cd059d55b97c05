/*
 * Builds othersLog entries for boost-page region clicks and page durations and passes each to
 * EventLogger.logEvent. Durations are divided by 1000 with integer truncation, so 1999 becomes 1.
 */
@file:JvmName("BoostPageLogKt")

package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.othersLog
import app.log.EventLogger

fun logClickBoostPageRegion(
    gid: String,
    region: String?,
    isBoosting: Boolean
) {
    val log = othersLog(
        "BOOSTPAGE_SERVERREGION_CLICK",
        "gid" to gid,
        "is_boosting" to isBoosting,
        region?.let { "region" to it },
        "has_region" to (region != null)
    )
    EventLogger.logEvent(log)
}

fun logClickBoostDetailRegion(
    gid: String,
    region: String,
    duration: Long,     // boost duration in millisecond
) {
    val log = othersLog(
        "BOOSTDETAILS_SERVERREGION_CLICK",
        "gid" to gid,
        "boost_duration" to (duration / 1000),
        "region" to region,
    )
    EventLogger.logEvent(log)
}

fun recordBoostPageDuration(duration: Long) {
    val log = othersLog("BOOST_PAGE_DURATION", "duration" to (duration / 1000))
    EventLogger.logEvent(log)
}

fun recordGamePageDuration(duration: Long) {
    val log = othersLog("GAME_PAGE_DURATION", "duration" to (duration / 1000))
    EventLogger.logEvent(log)
}

fun recordHelpPageDuration(duration: Long) {
    val log = othersLog("HELP_PAGE_DURATION", "duration" to (duration / 1000))
    EventLogger.logEvent(log)
}
