/*
 * Builds a GAMETOOLBAR_CLICK OthersLog with no fields and hands it to EventLogger.
 */
@file:JvmName("BoostNotificationLogKt")

package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.OthersLog
import app.log.EventLogger

fun logClick() {
    val log = OthersLog("GAMETOOLBAR_CLICK")
    EventLogger.logEvent(log)
}
