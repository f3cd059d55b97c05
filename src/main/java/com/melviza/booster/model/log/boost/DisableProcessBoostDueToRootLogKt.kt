/*
 * Builds a DISABLE_PROCESS_BOOST_DUE_TO_ROOT entry with the game id and passes it to EventLogger.
 */
@file:JvmName("DisableProcessBoostDueToRootLogKt")

package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.othersLog
import app.log.EventLogger

fun logDisableProcessBoostDueToRoot(gid: String) {
    EventLogger.logEvent(othersLog("DISABLE_PROCESS_BOOST_DUE_TO_ROOT", "gid" to gid))
}
