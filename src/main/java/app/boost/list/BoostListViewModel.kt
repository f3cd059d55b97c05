/*
 * Drives the boost game list from the local database and asks the server only when needed. Init
 * reads the installed packages and the game table's LiveData off the main thread. Back on the main
 * thread, it feeds that LiveData into games and decides whether to call loadGames now or defer it
 * to an idle handler. loadGames sends a BoostListRequest unless the cache is still fresh.
 * SaveGamesCoroutine saves a successful reply, and the database observer then pushes the list to
 * the UI. Errors, failures and skipped requests end through onLoadFinished.
 */
package app.boost.list

import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.system.AppContextHolder
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.response.BoostListResponse
import com.melviza.booster.model.response.FailureResponse
import com.android.volley.VolleyError
import network.NetworkHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.Logger2
import app.net.options.GbResponseHandler
import app.network.request.BoostListRequest
import app.boost.ui2.AppInfoProvider
import app.boost.ui2.AppSessionStore
import app.boost.ui2.SignUtils

class BoostListViewModel() : ViewModel() {

    /**
     * True only until the first loadGames call, so that call alone passes true to
     * getInstalledPackages and sends includeSys as true.
     */
    private var initialLoad = true
    // Whether it is being loaded
    val loadingState = MutableLiveData<Boolean>()
    // Whether the data is empty
    val emptyState = MutableLiveData<Boolean>()
    // game list
    val games = MediatorLiveData<List<Game>>()

    companion object {
        const val TAG = "BOOT"
    }

    init {
        loadingState.value = true
        emptyState.value = false

        viewModelScope.launch(Dispatchers.IO) {
            // Whether no installed package names are returned
            val packageQueried = AppInfoProvider.getInstance().getInstalledPackages(true).isEmpty()
            val gameListLiveData = AppDatabase.getInstance().gameDao().observeGames()
            launch(Dispatchers.Main) {
                // This listener always has the processing logic of obtaining the database and refreshing the UI
                games.addSource(gameListLiveData) {
                    // In the case of being able to query and not being able to query, the data is processed differently
                    if (packageQueried || it.isNotEmpty()) {
                        loadingState.value = false
                        emptyState.value = false
                        games.value = it
                    }
                }

                // Here is the concrete implementation of the cache mechanism
                // Even if it can't be queried, the cache will be pulled locally without waiting
                val hasCache = AppDatabase.getInstance().gameDao().countGames()
                // An empty table with packages found loads at once, and a filled table defers the
                // refresh until the main looper is idle. When no packages are found, nothing is
                // requested.
                if (hasCache == 0 && !packageQueried) {
                    // request server
                    loadGames()
                } else if (!packageQueried) {
                    // Trigger idle time
                    Looper.myQueue().addIdleHandler(IdleQueueHandler(this@BoostListViewModel))
                }
            }
        }
    }

    /**
     * emptyState is derived from whatever games holds at this moment, so an unset or empty list
     * shows the empty state.
     */
    fun onLoadFinished(vm: BoostListViewModel) {
        vm.loadingState.value = false
        vm.emptyState.value = vm.games.value.isNullOrEmpty()
    }

    fun loadGames() {
        if (games.value.isNullOrEmpty()) {
            loadingState.value = true
        }
        emptyState.value = false

        val packages = AppInfoProvider.getInstance().getInstalledPackages(initialLoad)
        val tokens: ArrayList<String> = ArrayList()
        for (g in AppDatabase.getInstance().gameDao().getIgnoreInstallGames()) {
            tokens.add(g.gid)
        }

        if (packages.size > 1) {
            packages.sort()
        }

        val noCache = AppDatabase.getInstance().gameDao().countGames() == 0
        val includeSys = initialLoad

        val listener = object : GbResponseHandler<BoostListResponse>() {
            override fun handleError(error: VolleyError) {
                onLoadFinished(this@BoostListViewModel)
            }

            override fun handleFailure(response: FailureResponse<BoostListResponse>): Boolean {
                onLoadFinished(this@BoostListViewModel)
                return false
            }

            override fun handleSuccess(response: BoostListResponse) {
                if (response.list.isEmpty()) {
                    Logger2.log(TAG, "There are no boost games in the local area")
                }

                Logger2.log(TAG, "Game list update, refresh the database")
                // Loading is not cleared here; the observer set up in init clears it once the
                // saved rows arrive as a non-empty list.
                viewModelScope.launch(Dispatchers.IO) {
                    SaveGamesCoroutine(response, this@BoostListViewModel, null).invoke(this, null)
                }
            }
        }

        // Used when the cache is still fresh; it only resets the loading and empty states.
        val operateNoReq = { onLoadFinished(this) }

        val now = SystemClock.elapsedRealtime()
        // lastRequestTime lives in SignUtils, so it is shared by every instance. A request goes
        // out when the table is empty, when none has been sent yet, or when more than
        // apiMaxCacheControl seconds have passed, falling back to 300 when there is no setup. For
        // example, with 300 a call 200000 ms after the last request is skipped, while one at
        // 301000 ms sends.
        if (noCache || SignUtils.lastRequestTime == 0L || now - SignUtils.lastRequestTime > (run {
                AppSessionStore.loadSetup()
                AppSessionStore.setup
            }?.apiMaxCacheControl ?: 300) * 1000
        ) {
            SignUtils.lastRequestTime = now
            val request = BoostListRequest(includeSys, packages, tokens, listener)
            NetworkHolder.getInstance(AppContextHolder.getContext()).addRequest(request)
        } else {
            operateNoReq()
        }
        initialLoad = false
    }
}
