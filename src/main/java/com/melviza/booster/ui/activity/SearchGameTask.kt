/*
 * Saves a finished search off the main thread and then shows its games. The constructor takes a
 * snapshot of activity.searchResponse, so that value must be set before the task is created.
 * doInBackground caches and indexes non-empty results and can also store them in the database.
 * onPostExecute then switches the shared ConcatAdapter between a result list and history above a
 * game grid. These UI changes happen only while the input text still matches the response keyword.
 */
package com.melviza.booster.ui.activity

import android.os.AsyncTask
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cache.GameCache
import app.cache.GameIndex
import app.text.TextCompare
import app.system.DataValidator as StringUtils
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.logSearchResult
import com.melviza.booster.model.response.SearchResponse

class SearchGameTask(
    val activity: SearchGameActivity,
    val saveToDb: Boolean,
) : AsyncTask<Void, Any, Any>() {
    /**
     * Read once at construction, so later changes to activity.searchResponse do not reach this
     * task.
     */
    val response: SearchResponse?

    init {
        response = activity.searchResponse
    }

    override fun doInBackground(vararg voids: Void?): Any {
        // Copies the list, so later changes to the response do not alter what is cached and
        // stored; a null response throws here.
        val games: MutableList<Game> = ArrayList(response!!.games)
        if (games.isNotEmpty()) {
            GameCache.get().update(games)
            GameIndex.save(games)
        }
        if (saveToDb) {
            AppDatabase.instance().searchDao().insertAll(games)
        }
        return games
    }

    override fun onPostExecute(o: Any) {
        val games = o as List<Game>
        val currentKeyword = response!!.keyword
        // Set even when the typed text no longer matches, so the activity keeps the keyword of the
        // latest completed search.
        activity.historyKeyword = currentKeyword
        if (TextCompare.isSameText(
                currentKeyword,
                activity.binding.searchInput.text.toString()
            )
        ) {
            val recyclerView = activity.binding.recyclerView
            // A non-empty keyword shows the linear result list, while an empty one restores
            // history above the game grid.
            if (StringUtils.isNotEmpty(activity.historyKeyword)) {
                val context = activity.binding.rootLayout.context
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.removeItemDecoration(activity.divider)
                activity.concatAdapter.removeAdapter(activity.historyAdapter)
                activity.concatAdapter.removeAdapter(activity.gameAdapter)
                activity.concatAdapter.addAdapter(0, activity.resultAdapter)
                val resultAdapter = activity.resultAdapter
                val keyword = activity.historyKeyword!!
                // Clear the old results before showing the new keyword's list
                resultAdapter.setItems(null)
                resultAdapter.keyword = keyword
                resultAdapter.setItems(games)
                logSearchResult(activity.historyKeyword!!, games.size)
            } else {
                recyclerView.layoutManager = activity.gridLayoutManager
                // Adds the divider only when the view has no decorations, so showing the grid
                // repeatedly does not stack dividers.
                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(activity.divider)
                }
                activity.concatAdapter.removeAdapter(activity.resultAdapter)
                activity.concatAdapter.addAdapter(0, activity.historyAdapter)
                activity.concatAdapter.addAdapter(1, activity.gameAdapter)
                activity.gameAdapter.setItems(games)
            }
            recyclerView.layoutManager?.scrollToPosition(0)
            if (games.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
                activity.setHistoryVisible(false)
            } else {
                activity.setHistoryVisible(true)
            }
            activity.setEmptyStateVisible(false)
            activity.setLoading(false)
            activity.searchResponse = null
        }
    }
}
