/*
 * Caches and indexes the games from the activity's current search response on a background thread,
 * and can also save them to the database. Back on the main thread, it rebuilds the result list
 * only if the response keyword still matches the search field. StringChecker.check on the keyword
 * picks between a plain result-adapter layout and the default header-plus-games layout.
 */
package com.melviza.booster.ui.activity

import android.os.AsyncTask
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cache.GameCache
import cache.GameIndex
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.logSearchResult
import com.melviza.booster.model.response.SearchResponse
import common.StringChecker
import matching.KeywordMatcher

class SearchResultTask(
    private val activity: SearchGameActivity,
    private val saveToDatabase: Boolean
) : AsyncTask<Void, Void, List<Game>>() {
    private val response: SearchResponse?

    init {
        // The response is captured once here, so a later change to the activity's field doesn't
        // affect this task. A null response throws NullPointerException in both callbacks.
        response = activity.searchResponse
    }

    override fun doInBackground(vararg voids: Void): List<Game> {
        // Works on a copy of the response's list, so the cache, the index and the returned list
        // share no list with the response.
        val games = ArrayList(response!!.games)
        if (!games.isEmpty()) {
            GameCache.get().put(games)
            GameIndex.add(games)
        }
        // The insert happens even when the list is empty, because only the cache and index steps
        // check for emptiness.
        if (saveToDatabase) {
            AppDatabase.getInstance().gameDao()
                .insertAll(games)
        }
        return games
    }

    override fun onPostExecute(games: List<Game>) {
        // This is set before the match check, so the keyword is updated even when the results are
        // dropped.
        activity.currentKeyword = response!!.keyword
        // Results for an outdated keyword are dropped
        if (KeywordMatcher.matches(
                activity.currentKeyword,
                activity.binding.etSearch.getText().toString()
            )
        ) {
            if (StringChecker.check(activity.currentKeyword)) {
                activity.binding.rvResult.layoutManager =
                    LinearLayoutManager(
                        activity.binding.root.context
                    )
                activity.binding.rvResult.removeItemDecoration(activity.itemDecoration)
                activity.concatAdapter.removeAdapter(activity.headerAdapter)
                activity.concatAdapter.removeAdapter(activity.gameAdapter)
                activity.concatAdapter.addAdapter(
                    0,
                    activity.resultAdapter
                )
                // Clearing the list before setting the keyword keeps old rows from being bound
                // with the new keyword.
                activity.resultAdapter.updateList(null)
                activity.resultAdapter.keyword = activity.currentKeyword
                activity.resultAdapter.updateList(games)
                logSearchResult(
                    activity.currentKeyword,
                    games.size
                )
            } else {
                activity.binding.rvResult.layoutManager =
                    activity.defaultLayoutManager
                // The count check keeps repeated searches from stacking duplicate decorations.
                if (activity.binding.rvResult.itemDecorationCount == 0) {
                    activity.binding.rvResult.addItemDecoration(activity.itemDecoration)
                }
                activity.concatAdapter.removeAdapter(activity.resultAdapter)
                // The header must be at index 0 and the games at index 1, so the header shows
                // above the game list.
                activity.concatAdapter.addAdapter(
                    0,
                    activity.headerAdapter
                )
                activity.concatAdapter.addAdapter(
                    1,
                    activity.gameAdapter
                )
                activity.gameAdapter.setGames(games)
            }
            if (activity.binding.rvResult.layoutManager != null) activity.binding.rvResult.layoutManager!!
                .scrollToPosition(0)
            if (games.isNotEmpty()) {
                activity.binding.rvResult.visibility = View.VISIBLE
                activity.showEmptyView(false)
            } else {
                activity.showEmptyView(true)
            }
            activity.showLoadingView(false)
            activity.showErrorView(false)
            // The response is marked as consumed only on a match, so a dropped result leaves it in
            // place.
            activity.searchResponse = null
        }
    }
}
