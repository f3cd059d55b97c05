/*
 * Logs a SEARCH_RESULT event with the search key and result count.
 */
package com.melviza.booster.model.log

import app.log.EventLogger

fun logSearchResult(key: String, resultCount: Int) {
    EventLogger.logEvent(
        othersLog(
            "SEARCH_RESULT",
            "search_key" to key,
            "result_cnt" to resultCount
        )
    )
}
