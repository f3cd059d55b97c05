/*
 * Builds and sends game page events for activity banner interactions, banner exposure and
 * leaderboard game icon clicks, each through othersLog and send.
 */
package com.melviza.booster.model.log

import app.log.send

fun bannerEvent(id: String, position: Int, type: String) {
    // Both source and app_source are fixed to "game_page", so callers pass only the banner id, its
    // position and the interaction type.
    othersLog(
        "ACTIVITY_BANNER_INTERACT",
        "position" to position,
        "op_id" to id,
        "interaction_type" to type,
        "source" to "game_page",
        "app_source" to "game_page"
    ).send()
}

fun bannerExposeEvent(id: String, position: Int) {
    othersLog(
        "ACTIVITY_BANNER_EXPOSE",
        "position" to position,
        "op_id" to id,
        "source" to "game_page",
        "app_source" to "game_page"
    ).send()
}

fun clickGpGameIcon(gid: String, type: Int, leaderboardId: String, rank: Int, isHasLink: Boolean) {
    othersLog(
        "GAME_ICON_CLICK",
        "from" to "game_tab_leaderboard",
        "leaderboard_type" to leaderBoardType(type),
        "leaderboard_id" to leaderboardId,
        "rank_on_leaderboard" to rank,
        "gid" to gid,
        "hasLink" to isHasLink
    ).send()
}

private fun leaderBoardType(type: Int): String {
    // Type 1 maps to "business" and 2 maps to "game", while any other value, for example 0, maps
    // to "hot".
    return when (type) {
        1 -> "business"
        2 -> "game"
        else -> "hot"
    }
}
