@file:JvmName("BoostStartLogKt")

package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.othersLog
import app.log.EventLogger

// Maps the boost entry type code to the source name reported in the start log
fun boostTypeToBoostSource(boostType: Int): String {
    // Any code not listed, including a new entry point, falls back to "boost_page".
    return when (boostType) {
        11 -> "search_page_popular"
        22 -> "search_page_result"
        20 -> "game_page_leaderboard"
        21 -> "game_page_banner"
        25 -> "aspopup_activate_vip"
        24 -> "click_choose_server"
        else -> "boost_page"
    }
}

fun logGameDeSyncError(gid: String) {
    EventLogger.logEvent(othersLog("GAME_DESYNC_ERROR", "gid" to gid))
}
