/*
 * Applies a finished search off the main thread, then updates the search screen. doInBackground
 * copies the games from the captured response, refreshes GameRecordStore and GameSyncHelper, and
 * optionally upserts them. onPostExecute shows the games as search results or, for an empty
 * keyword, as the history-plus-games grid.
 */
package app.subscription

import android.os.AsyncTask
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import games.GameRecordStore
import games.GameSyncHelper
import app.system.DataValidator
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.logSearchResult
import com.melviza.booster.model.response.SearchResponse
import com.melviza.booster.ui.activity.SearchGameActivity

class SearchGameTask(
    val activity: SearchGameActivity,
    val saveToDb: Boolean
) : AsyncTask<Void, Void, Any>() {
    /**
     * Read once when the task is created, so a response set on the activity afterwards is not used
     * by this task.
     */
    val response: SearchResponse? = activity.searchResponse

    override fun doInBackground(vararg params: Void?): Any? {
        val games = ArrayList(response!!.games)
        if (games.isNotEmpty()) {
            GameRecordStore.getInstance().updateGames(games)
            GameSyncHelper.syncGames(games)
        }
        // The upsert runs even when the list is empty, unlike the store and sync updates above.
        if (saveToDb) {
            AppDatabase.getInstance().gameDao().upsertAll(games)
        }
        return games
    }

    override fun onPostExecute(result: Any?) {
        val s = result as List<*>?
        activity.keyword = response!!.keyword
        // Results are applied only while their keyword still equals the search box text. A stale
        // result leaves the list untouched, although activity.keyword has already been
        // overwritten.
        if (java.util.Objects.equals(activity.keyword, activity.binding.editSearch.text.toString())) {
            if (DataValidator.isNotEmpty(activity.keyword)) {
                activity.binding.recyclerList.layoutManager = LinearLayoutManager(activity.binding.root.context)
                activity.binding.recyclerList.removeItemDecoration(activity.dividerDecoration!!)
                activity.concatAdapter.addAdapter(0, activity.searchResultAdapter!!)
                val adapter = activity.searchResultAdapter!!
                val key = activity.keyword
                // The list is cleared before serverTag changes, so old results are never shown
                // under the new tag.
                adapter.submitList(null)
                adapter.serverTag = key
                adapter.submitList(s as List<Game>?)
                logSearchResult(activity.keyword.orEmpty(), s!!.size)
            } else {
                activity.binding.recyclerList.layoutManager = activity.gridLayoutManager
                // Adding the divider only when none exists keeps repeated searches from stacking
                // copies.
                if (activity.binding.recyclerList.itemDecorationCount == 0) {
                    activity.binding.recyclerList.addItemDecoration(activity.dividerDecoration!!)
                }
                activity.concatAdapter.addAdapter(0, activity.historyAdapter!!)
                activity.concatAdapter.addAdapter(1, activity.gameAdapter!!)
                activity.gameAdapter!!.submitList(s as List<Game?>?)
            }
            activity.binding.recyclerList.layoutManager?.scrollToPosition(0)
            if (!s.isNullOrEmpty()) {
                activity.binding.recyclerList.visibility = View.VISIBLE
                activity.setEmptyVisible(false)
            } else {
                activity.setEmptyVisible(true)
            }
            activity.setLoadFailedVisible(false)
            activity.setLoadingVisible(false)
            // Clearing the response marks it as consumed once the screen has been updated.
            activity.searchResponse = null
        }
    }
}
