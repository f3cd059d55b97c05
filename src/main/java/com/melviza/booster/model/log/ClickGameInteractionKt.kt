/*
 * Logs a click that leads toward boosting a game, first recording one-time Sensors profile
 * properties, then saving CLICK_GAME_INTERACTION.
 */
@file:JvmName("ClickGameInteractionKt")

package com.melviza.booster.model.log

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import app.boost.ui2.FeedbackReporter

fun logClickGameInteraction(gid: String?, source: Int, interactionType: String?) {
    // A null gid becomes a null pair, which othersLog skips; a null interaction type is handled
    // the same way.
    val gidParams = if (gid != null) {
        "gid" to gid
    } else null
    // The interaction type "download" is reported as "discover".
    val interType = if (interactionType != null) {
        "interaction_type" to (if (interactionType == "download") "discover" else interactionType)
    } else null
    val sourceParams = "source" to stringSource(source)

    // 用户属性只设置一次
    val profilePairs = arrayOf<Pair<String, Any>?>(
        if (gid != null) "first_clicktoboost_game" to gid else null,
        "first_clicktoboost_time" to System.currentTimeMillis(),
    )
    // Profile failures are printed and reported but never stop the event below from being saved.
    try {
        for (pair in profilePairs.filterNotNull()) {
            SensorsDataAPI.sharedInstance().profileSetOnce(pair.first, pair.second)
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        FeedbackReporter.report(e)
    }
    saveOthersLog("CLICK_GAME_INTERACTION", gidParams, interType, sourceParams)
}


/**
 * Maps 20, 11 and 22 to named sources; any other value, such as 0, becomes boost_page.
 */
fun stringSource(source: Int): String {
    return when (source) {
        20 -> "game_page_leaderboard"
        11 -> "search_page_hot"
        22 -> "search_page_result"
        else -> "boost_page"
    }
}
