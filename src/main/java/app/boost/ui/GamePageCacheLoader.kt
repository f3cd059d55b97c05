/*
 * Fills the fragment's view model at most once per view model: it reads a cache file from the app
 * cache directory on the IO dispatcher, or else fetches the ranking.
 */
package app.boost.ui

import app.subscription2.LoadGamePageCache
import app.system.AppContextHolder
import app.boost.ui2.AppSessionStore
import com.melviza.booster.ui.fragment.GamePageFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GamePageCacheLoader(private val fragment: GamePageFragment) {
    suspend fun load() {
        val viewModel = fragment.viewModel
        val context = fragment.requireContext()
        if (viewModel.fromCache) {
            return
        }

        // Only the first call reads the cache; without a cache file the ranking is reloaded from scratch
        viewModel.fromCache = true
        val cacheFile = File(AppContextHolder.get().cacheDir, "game_page_cache_release")
        // A directory with this name counts as no cache and takes the reload path.
        if (cacheFile.exists() && cacheFile.isFile) {
            // withContext suspends until LoadGamePageCache finishes on an IO thread.
            withContext(Dispatchers.IO, LoadGamePageCache(cacheFile, viewModel, context))
        } else {
            AppSessionStore.getPreferences().edit().putLong("ranking_latest_time", 0).apply()
            viewModel.loadRanking(context, true)
        }
    }
}
