/*
 * Records a click on a game by building optional properties, passing the first-click game and time
 * to two helpers, and then saving the event through saveOthersLog.
 */
package com.melviza.booster.model.log

import app.support.AnalyticsHelper
import app.support.FCountTracker

fun logClickGameInteraction(
    gameId: String?,
    intent: Int,
    interactType: String?
) {
    val pairs = arrayOf<Pair<String, Any?>?>(
        gameId?.let { Pair("gid", it) },
        interactType?.let {
            // A "download" interaction is reported as "discover", and any other value passes
            // through unchanged.
            Pair("interaction_type", if (it == "download") "discover" else it)
        },
        Pair("source", stringSource(intent)),
        Pair("app_source", stringSource(intent))
    )

    AnalyticsHelper.once(
        gameId?.let { Pair("first_clicktoboost_game", it) },
        Pair("first_clicktoboost_time", System.currentTimeMillis())
    )

    FCountTracker.once(
        gameId?.let { Pair("first_clicktoboost_game", it) },
        Pair("first_clicktoboost_time", System.currentTimeMillis())
    )

    saveOthersLog("CLICK_GAME_INTERACTION", *pairs)
}

fun stringSource(intent: Int): String {
    // Known codes map to names: for example, 22 gives "search_page_result", and any other code,
    // such as 0, falls back to "boost_page".
    return when (intent) {
        11 -> "search_page_hot"
        22 -> "search_page_result"
        20 -> "game_page_leaderboard"
        else -> "boost_page"
    }
}
