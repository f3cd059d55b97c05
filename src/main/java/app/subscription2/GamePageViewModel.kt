/*
 * Pages through the game ranking endpoint and exposes the result as LiveData for the game page.
 * loadRanking sends one request at a time, guarded by requesting and hasNext, and its callbacks
 * update loading, showEmpty, banners, leaderBoards and hasNext. Games from every successful
 * response go to GameRecordStore, GameSyncHelper and the game DAO. A first-page response with
 * content is also written as JSON to a cache file, which loadGamePageCache reads back later. The
 * page counter advances only after a success that reports more data.
 */
package app.subscription2

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.boost.ui2.AppSessionStore
import app.net.options.GbResponseHandler
import app.network.request.GamePageRequest
import app.system.AppContextHolder

import api.ApiDomain
import api.ApiUrls

import app.net.NameValuePair
import network.NetworkHolder

import files.FileDeleter

import utils.StreamUtils

import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.gamepage.Banner
import com.melviza.booster.model.gamepage.LeaderBoard
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GamePageResponse
import com.melviza.booster.model.response.GbNetworkResponse

import io.sentry.instrumentation.file.SentryFileOutputStream

import java.io.File
import java.io.FileOutputStream

import games.GameRecordStore
import games.GameSyncHelper

class GamePageViewModel : ViewModel() {
    /**
     * Index of the next page to request; zero selects the branch that replaces banners and
     * leaderboards instead of appending to them.
     */
    var page: Int = 0
    var requesting = false
    var fromCache = false
    /**
     * Starts true only when no regular cache file exists, e.g. on a first launch with an empty
     * cache dir, so the spinner shows until the network answers; with a cache file it starts
     * false.
     */
    val loading = MutableLiveData(
        File(AppContextHolder.getContext().cacheDir, "game_page_cache_release").let { rankCacheExist ->
            !(rankCacheExist.exists() && rankCacheExist.isFile)
        }
    )
    val showEmpty = MutableLiveData(false)
    val banners = MutableLiveData<List<Banner>?>(null)
    val leaderBoards = MutableLiveData<ArrayList<LeaderBoard>?>(null)
    /**
     * Null until the first success; once a response reports false, every later loadRanking call
     * returns at once.
     */
    val hasNext = MutableLiveData<Boolean?>(null)

    fun loadRanking(act: Context, manual: Boolean) {
        if (requesting || hasNext.value == false) {
            return
        }
        // Set before queuing so overlapping calls are dropped; each of the three callbacks clears
        // it again.
        requesting = true
        showEmpty.postValue(false)
        // 只有第一页的手动刷新才显示等待动画
        loading.postValue(this.page == 0 && manual)
        // The first page also sends t, the tm saved from the previous first-page success (0 if
        // none), while later pages send only page.
        NetworkHolder
            .getInstance(act)
            .addRequest(
                GamePageRequest(
                    0, 
                    ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE) + "/v3" + "/game/ranking", 
                    if (this.page == 0) arrayOf(
                        NameValuePair("page", page),
                        NameValuePair("t", AppSessionStore.getPreferences().getLong("ranking_latest_time", 0))
                    ) else arrayOf(
                        NameValuePair("page", page)
                    ),
                    null,
                    object : GbResponseHandler<GamePageResponse>() {
                        override fun handleError(networkError: com.android.volley.VolleyError) {
                            requesting = false
                            loading.setValue(false)
                            // The empty view appears only when a manual refresh of the first page
                            // fails; failed background or later-page loads leave the current list
                            // shown.
                            showEmpty.setValue(page == 0 && manual)
                        }

                        override fun handleSuccess(response: GamePageResponse) {
                            val gamePageResponse = response
                            requesting = false
                            hasNext.setValue(gamePageResponse.hasNext)
                            loading.setValue(false)
                            val allGames = gamePageResponse.getAllGames()
                            GameRecordStore.getInstance().updateGames(allGames)
                            GameSyncHelper.syncGames(allGames)
                            AppDatabase.getInstance().gameDao().upsertAll(allGames)

                            // Page 0 replaces state: banners change only when the response has
                            // some, so an empty banner list keeps the old ones, and leaderboards
                            // and the cache file change only when banners or leaderboards are
                            // non-empty.
                            if (page == 0) {
                                if (gamePageResponse.banners?.isNotEmpty()  == true) {
                                    banners.setValue(gamePageResponse.banners)
                                }
                                // 检查banners是否有内容，leaderBoards是否不为空
                                if ((gamePageResponse.banners?.isNotEmpty() == true) || (gamePageResponse.leaderBoards.isNotEmpty())) {
                                    gamePageResponse.jsonData?.let { jsonData: String ->
                                        // 缓存网络数据到本地文件
                                        val rankCacheFile : File= File(AppContextHolder.getContext().cacheDir, "game_page_cache_release")
                                        if (rankCacheFile.exists()) {
                                            // 会删除file
                                            FileDeleter.delete(rankCacheFile)
                                        }
                                        var out: FileOutputStream? = null
                                        try {
                                            out = SentryFileOutputStream.Factory.create(
                                                FileOutputStream(rankCacheFile),
                                                rankCacheFile
                                            )
                                            // The JSON is written as UTF-8 bytes; any exception is
                                            // only printed, and the leaderboard update below still
                                            // happens.
                                            out.write(jsonData.toByteArray())
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        } finally {
                                            StreamUtils.closeQuietly(out)
                                        }
                                    }
                                    leaderBoards.setValue(gamePageResponse.leaderBoards as ArrayList<LeaderBoard>)
                                }
                                // 更新最后保存的时间到 预存
                                val tm = gamePageResponse.tm
                                // Saved on every first-page success, even one with no content, and
                                // sent back as t on the next first-page request.
                                AppSessionStore.getPreferences().edit().putLong("ranking_latest_time", tm).apply()
                            } else {
                                val newLeaderBoards = ArrayList<LeaderBoard>()
                                // Later pages build a new list from the current one plus the new
                                // entries, so observers receive a fresh object rather than a
                                // mutated one.
                                newLeaderBoards.addAll(leaderBoards.value as List<LeaderBoard>)
                                newLeaderBoards.addAll(gamePageResponse.leaderBoards)
                                leaderBoards.setValue(newLeaderBoards)
                            }
                            if (gamePageResponse.hasNext) {
                                // With hasNext false the page stays put, and the guard at the top
                                // stops further requests.
                                page++
                            }
                        }

                        override fun handleFailure(failureResponse: FailureResponse<GamePageResponse>): Boolean {
                            requesting = false
                            loading.setValue(false)
                            showEmpty.setValue(page == 0 && manual)
                            return false
                        }
                    }
                )
            )
    }
}
