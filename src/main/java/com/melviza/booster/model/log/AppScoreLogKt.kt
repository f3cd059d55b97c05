/*
 * Records the app-rating dialog's exposure and clicks through saveOthersLog, tagging each with the
 * game id and, for clicks, the star count.
 */
@file:JvmName("AppScoreLogKt")

package com.melviza.booster.model.log

fun logAppScoreDialogClick(gid: String, numOfStar: Int) {
    saveOthersLog("APP_SCORE_DIALOG_CLICK", "gid" to gid, "score" to numOfStar)
}


fun logAppScoreDialogExpose(gid: String) {
    saveOthersLog("APP_SCORE_DIALOG_EXPOSE", "gid" to gid)
}


fun logAppScoreGoFeedbackClick(gid: String, numOfStar: Int, cancelScore: Boolean) {
    // score_action inverts cancelScore: false gives 1, true gives 0.
    val action = if (!cancelScore) 1 else 0
    saveOthersLog("APP_SCORE_GO_FEEDBACK_DIALOG_CLICK", "gid" to gid, "score" to numOfStar, "score_action" to action)
}


fun logAppScoreGoStoreClick(gid: String, numOfStar: Int, cancelScore: Boolean) {
    val action = if (!cancelScore) 1 else 0
    saveOthersLog("APP_SCORE_GO_STORE_DIALOG_CLICK", "gid" to gid, "score" to numOfStar, "score_action" to action)
}
