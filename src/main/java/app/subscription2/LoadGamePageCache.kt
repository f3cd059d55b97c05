/*
 * Restores the game page from the cached ranking JSON, then starts a network refresh.
 * loadGamePageCache reads the whole file, parses it as a GamePageResponse, posts its banners and
 * leaderboards to the view model and calls loadRanking without the manual flag; LoadGamePageCache
 * wraps that call as a coroutine block.
 */
package app.subscription2

import android.content.Context

import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.gamepage.LeaderBoard
import com.melviza.booster.model.response.GamePageResponse

import io.sentry.instrumentation.file.SentryFileReader

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Reader

import common.DebugDump

import app.system.DataValidator

import games.GameRecordStore
import games.GameSyncHelper

import kotlinx.coroutines.CoroutineScope

fun loadGamePageCache(cacheFile: File, viewModel: GamePageViewModel, act: Context) {
    // A missing or unreadable file yields null, and then nothing is posted and no refresh is
    // started from here.
    val jsonData = try {
        val reader: Reader = SentryFileReader(cacheFile)
        val result = StringBuilder()
        val buffer = CharArray(4096)
        var len = 0
        reader.use {
            // also stores each read count in len before the -1 check, so only the filled part of
            // the 4096-char buffer is appended.
            while (reader.read(buffer).also { len = it } != -1) {
                result.append(buffer, 0, len)
            }
        }
        result.toString()
    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        null
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
    jsonData?.let { json ->
        val cache = DebugDump.fromJson(GamePageResponse::class.java, json) as? GamePageResponse
        cache?.let { response ->
            // 验证缓存数据的正确性
            val cacheValid = DataValidator.isValidItem(response)
            // Games are stored only when the response passes validation, but the cached banners
            // and leaderboards are shown either way.
            if (cacheValid) {
                val allGames = response.getAllGames()
                GameRecordStore.getInstance().updateGames(allGames)
                GameSyncHelper.syncGames(allGames)
                AppDatabase.getInstance().gameDao().upsertAll(allGames)
            }
            viewModel.hasNext.postValue(false)
            response.banners?.let { viewModel.banners.postValue(it) }
            viewModel.leaderBoards.postValue(response.leaderBoards as ArrayList<LeaderBoard>)
            viewModel.loadRanking(act, false)
        }
    }
}

/**
 * The cache read as the block a coroutine runs; the game page runs it on the IO dispatcher.
 */
class LoadGamePageCache(
    private val cacheFile: File,
    private val viewModel: GamePageViewModel,
    private val act: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadGamePageCache(cacheFile, viewModel, act)
    }
}
