/*
 * Logs game-page banner exposure and interaction, and clicks on leaderboard game icons, all tagged
 * with a fixed source and sent through logEvent.
 */
@file:JvmName("GamePageLogKt")

package com.melviza.booster.model.log

import app.log.EventLogger.Companion.logEvent

fun bannerExposeEvent(id: String, position: Int) {
    logEvent(othersLog("ACTIVITY_BANNER_EXPOSE", "position" to position, "op_id" to id, "source" to "game_page"))
}


fun bannerEvent(id: String, position: Int, type: String) {
    logEvent(
        othersLog(
            "ACTIVITY_BANNER_INTERACT",
            "position" to position,
            "op_id" to id,
            "interaction_type" to type,
            "source" to "game_page",
        )
    )
}


/**
 * The numeric leaderboard type is sent as a name, alongside the rank and whether the entry has a
 * link.
 */
fun clickGpGameIcon(gid: String, type: Int, leaderboardId: String, positionId: Int, hasLink: Boolean) {
    val leaderBoardType = leaderBoardType(type)
    logEvent(
        othersLog(
            "GAME_ICON_CLICK",
            "from" to "game_tab_leaderboard",
            "leaderboard_type" to leaderBoardType,
            "leaderboard_id" to leaderboardId,
            "rank_on_leaderboard" to positionId,
            "gid" to gid,
            "hasLink" to hasLink
        )
    )
}


/**
 * 2 maps to game and 1 to business; any other value, for example 0 or 3, maps to hot.
 */
private fun leaderBoardType(type: Int): String = when (type) {
    2 -> "game"
    1 -> "business"
    else -> "hot"
}
