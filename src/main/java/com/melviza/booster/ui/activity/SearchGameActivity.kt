/*
 * Runs a game search screen where each edit of the search field starts a query. An empty query
 * shows a top-searched list, fetched once and then reused from `games`, and a non-empty query
 * sends a keyword request. Every response handler remembers the query it was created for and drops
 * its result once `query` has changed, so only the newest answer reaches `SearchGameTask` on the
 * serial executor. Three helpers switch the loading, empty and retry views. A broadcast receiver
 * refreshes rows whose game state changes, and a non-empty `keyword` is written to search history
 * on clear and on destroy.
 */
package com.melviza.booster.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.AsyncTask
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import api.ApiDomain
import api.ApiUrls
import app.binding.RelativeRecyclerBinding
import app.boost.ui2.AppSessionStore
import app.boost.ui2.GameDiffCallbacks
import app.cmp.bridge.OpenCallbackAdapter
import com.appsflyer.AppsFlyerLib
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.AppInfo
import com.melviza.booster.model.Game
import com.melviza.booster.model.GameState
import com.melviza.booster.model.SearchHistory
import com.melviza.booster.model.log.BackspaceAllGamesSearchLog
import com.melviza.booster.model.log.ClearAllGamesSearchLog
import com.melviza.booster.model.log.ClickSearchAddGameLog
import com.melviza.booster.model.log.EnterAllGameSearchLog
import com.melviza.booster.model.log.LeaveAllGameSearchLog
import com.melviza.booster.model.log.SearchGameStayTimeLog
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.SearchResponse
import com.melviza.booster.model.response.TopSearchResponse
import com.melviza.booster.ui.dialog.PostGameDialog
import com.melviza.booster.utils.GbBroadcastManager
import app.ui.gamelist.EmptyStateAdapter
import app.ui.gamelist.FooterAllGameAdapter
import app.ui.gamelist.GameLeaderboardAdapter
import app.ui.gamelist.SearchHeaderAdapter
import games.GameSyncHelper
import com.android.volley.VolleyError
import listener.ViewClickListener
import app.log.EventLogger
import app.net.options.GbResponseHandler
import network.NetworkHolder
import app.net.NameValuePair
import app.network.request.SearchGameRequest
import app.network.request.TopSearchRequest
import app.system.AppContextHolder
import app.system.DataValidator
import app.subscription.SearchGameTask
import task.SearchTransitionListener
import analytics.AnalyticsReporter
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import kotlin.math.max
import kotlin.math.min

/**
 * The screen can open with a shared-element transition and a `keyword` extra, and can take a new
 * keyword later through `onNewIntent`.
 */
class SearchGameActivity : GbActivity() {
    lateinit var binding: RelativeRecyclerBinding
    lateinit var concatAdapter: ConcatAdapter
    /**
     * Heads the list in `concatAdapter`. The clear icon switches it to type 11.
     */
    var historyAdapter: SearchHeaderAdapter? = null
    /**
     * Holds the game rows. `search` takes it out of `concatAdapter` together with the other two
     * list adapters.
     */
    var gameAdapter: EmptyStateAdapter? = null
    /**
     * Not part of the initial `concatAdapter`, but `search` removes it. Its rows are refreshed on
     * state changes only while `keyword` is non-empty.
     */
    var searchResultAdapter: GameLeaderboardAdapter? = null
    lateinit var gridLayoutManager: GridLayoutManager

    /**
     * A non-empty value is saved as a `SearchHistory` row when the clear icon is tapped and in
     * `onDestroy`, and it also enables result-row refreshes in `gameStateListener`.
     */
    var keyword: String? = null

    /**
     * Only the keyword request is stored here, so only that request is cancelled when a newer
     * search starts or the screen exits.
     */
    var searchRequest: SearchGameRequest? = null
    /**
     * Filled before each `SearchGameTask` runs, either with a built top-search response or with
     * the server's keyword response.
     */
    var searchResponse: SearchResponse? = null
    /**
     * The current query, cut to `MAX_SEARCH_LENGTH`. Response handlers compare it with their own
     * captured copy to spot stale answers.
     */
    var query: String? = null

    /**
     * Starts with the games from the local database through `loadHistory`, and is replaced by the
     * server's top-search list once that list arrives.
     */
    val games = ArrayList<Game>()

    /**
     * Once true, empty queries reuse `games` and send no new top-search request.
     */
    var topSearchLoaded = false
    /**
     * -1 means no visible session is being timed; `onResume` sets it and `onStop` clears it.
     */
    var resumeTimestamp = -1L

    var postGameDialog: PostGameDialog? = null

    /**
     * Set only during an animated exit, so that blanking the text field there does not reload
     * history and start a new request.
     */
    var exiting = false

    var dividerDecoration: DividerItemDecoration? = null
    var autoSearch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RelativeRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With a transition, the plain enter animation is removed and the shared-element
        // transition gets a listener. The status bar colour changes one second later.
        if (intent.hasExtra("use_transition")) {
            window.enterTransition = null
            window.sharedElementEnterTransition.addListener(
                SearchTransitionListener(this)
            )
            binding.toolbar.postDelayed({
                window.statusBarColor = ContextCompat.getColor(
                    this@SearchGameActivity,
                    R.color.color_FFFEFE
                )
            }, 1000L)
        }

        EventLogger.logEvent(EnterAllGameSearchLog())

        val itemWidth = resources.getDimensionPixelSize(R.dimen.all_game_horizontal_size)
        // The span count is recomputed on every layout pass. For example, a 1080 px list with 320
        // px items gives 1080 / 320 = 3 columns, and a list narrower than one item gives 0, which
        // `max` raises to 1.
        gridLayoutManager =
            object : GridLayoutManager(this@SearchGameActivity, 1) {
                override fun onLayoutChildren(
                    recycler: RecyclerView.Recycler,
                    state: RecyclerView.State
                ) {
                    // The span count follows the list width
                    spanCount = max(1, binding.recyclerList.width / itemWidth)
                    super.onLayoutChildren(recycler, state)
                }
            }.apply {
                // The first and last adapter positions span the full row; every other item takes
                // one column. `gridLayoutManager` is assigned before any layout runs, so reading
                // it here is safe from an uninitialised lateinit.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0) {
                            gridLayoutManager.spanCount
                        } else if (binding.recyclerList.adapter != null && position ==
                            binding.recyclerList.adapter!!.itemCount - 1
                        ) {
                            gridLayoutManager.spanCount
                        } else {
                            1
                        }
                    }
                }
            }

        binding.recyclerList.layoutManager = gridLayoutManager
        // With no item animator, rows replaced by `notifyItemChanged` are redrawn without a change
        // animation.
        binding.recyclerList.itemAnimator = null
        historyAdapter = SearchHeaderAdapter(this)
        gameAdapter = EmptyStateAdapter(GameDiffCallbacks.gameDiffCallback).also {
            it.tabType = 11
            it.callback = OpenCallbackAdapter(this)
        }
        // The footer and `buttonSubmit` share one listener, so both open the same add-game dialog.
        val footerAdapter = FooterAllGameAdapter(addGameClickListener)
        searchResultAdapter = GameLeaderboardAdapter(false, null, true, null)
        // Initial order is history header, then games, then footer, which matches the span lookup
        // giving full width to the first and last positions.
        concatAdapter = ConcatAdapter(
            historyAdapter!!,
            gameAdapter!!,
            footerAdapter
        )
        binding.recyclerList.adapter = concatAdapter

        dividerDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(
            this,
            R.drawable.shape_search_game_divider
        )?.let { dividerDecoration!!.setDrawable(it) }

        binding.buttonSubmit.setOnClickListener(addGameClickListener)

        // Clearing logs the cleared text when event collection is on and saves `keyword` to
        // history. Emptying the field then fires the text watcher, which calls `loadHistory`.
        binding.imageIcon.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                val s = binding.editSearch.text.toString()
                if (AppSessionStore.isAllGameEventCollectEnabled() && !TextUtils.isEmpty(s)) {
                    EventLogger.logEvent(ClearAllGamesSearchLog(s))
                }
                if (DataValidator.isNotEmpty(keyword)) {
                    AppDatabase.getInstance().searchHistoryDao().insert(SearchHistory(keyword!!))
                }
                binding.editSearch.setText("")
                historyAdapter!!.switchType(binding.recyclerList, 11)
            }
        })

        binding.textTitle.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                finishAfterTransition()
            }
        })

        // Retry hides the failure view and runs the current field text through `search` again.
        binding.retryLayout.retryText.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                setLoadFailedVisible(false)
                search(binding.editSearch.text.toString())
            }
        })

        // Every text change ends in `afterTextChanged`, so programmatic `setText` calls such as
        // those in `onCreate`, `onNewIntent` and the clear icon also start searches.
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            private var textBeforeChange = ""
            override fun afterTextChanged(s: Editable) {
                // An empty field hides the clear icon and the empty view, then shows the
                // top-search list through `loadHistory`, unless the screen is exiting.
                if (s.isEmpty()) {
                    binding.imageIcon.visibility = View.INVISIBLE
                    binding.listContainer.visibility = View.GONE
                    if (!exiting) {
                        loadHistory()
                    }
                } else {
                    binding.imageIcon.visibility = View.VISIBLE
                    val s1 = s.toString()
                    // When analytics is enabled, each non-empty edit sends an `af_search` event
                    // carrying the full field text.
                    if (AnalyticsReporter.enabled) {
                        val map = HashMap<String, Any>()
                        map["keyword"] = s1
                        AppsFlyerLib.getInstance().logEvent(
                            AppContextHolder.get(),
                            "af_search",
                            map
                        )
                    }
                    search(s1)
                }
            }

            // The fourth parameter is the number of characters about to be inserted, so 0 means a
            // pure deletion. In that case the text before the edit is kept for the backspace log.
            override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                textBeforeChange = if (count == 0 && AppSessionStore.isAllGameEventCollectEnabled()
                    && !TextUtils.isEmpty(s)
                ) {
                    s.toString()
                } else {
                    ""
                }
            }

            // Here `count` is the number of inserted characters, so 0 again means deletion.
            // Deleting "c" from "abc" logs "abc" as before and "ab" as after.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count == 0 && AppSessionStore.isAllGameEventCollectEnabled() && !TextUtils.isEmpty(
                        textBeforeChange
                    )
                ) {
                    EventLogger.logEvent(BackspaceAllGamesSearchLog(textBeforeChange, s.toString()))
                }
            }
        })

        // The receiver must stay registered until `onDestroy`, which unregisters it.
        GbBroadcastManager.getInstance().broadcastManager.registerReceiver(
            gameStateListener,
            IntentFilter("GbBroadcastManager.ACTION_GAME_STATE_CHANGED")
        )

        // History loads first, so a `keyword` extra set just after replaces the top-search query;
        // any top-search answer that arrives later is dropped as stale.
        loadHistory()
        val stringExtra: String? = intent.getStringExtra("keyword")
        if (DataValidator.isNotEmpty(stringExtra)) {
            binding.editSearch.setText(stringExtra)
            binding.editSearch.setSelection(binding.editSearch.text.length)
        }
        // Posting the focus request lets it run after the view is attached and laid out.
        binding.editSearch.post { binding.editSearch.requestFocus() }
    }

    /**
     * History is saved before teardown, while the database and `keyword` are still reachable.
     */
    override fun onDestroy() {
        if (DataValidator.isNotEmpty(keyword)) {
            AppDatabase.getInstance().searchHistoryDao().insert(SearchHistory(keyword!!))
        }
        if (AppSessionStore.isAllGameEventCollectEnabled()) {
            EventLogger.logEvent(LeaveAllGameSearchLog())
        }
        GbBroadcastManager.getInstance().unregisterReceivers(gameStateListener)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        // Setting the text fires the watcher, so a new keyword starts a fresh search. A null or
        // empty extra leaves the current search alone.
        val stringExtra = intent.getStringExtra("keyword")
        if (DataValidator.isNotEmpty(stringExtra)) {
            binding.editSearch.setText(stringExtra)
            binding.editSearch.setSelection(binding.editSearch.text.length)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTimestamp = SystemClock.elapsedRealtime()
    }

    override fun onStop() {
        super.onStop()
        // Logs the visible time once per resume. For example, resumed at 10,000 ms and stopped at
        // 25,000 ms gives 15,000 ms; the reset to -1 stops a second stop from logging again.
        if (resumeTimestamp != -1L) {
            EventLogger.logEvent(
                SearchGameStayTimeLog(
                    SystemClock.elapsedRealtime() - resumeTimestamp
                )
            )
            resumeTimestamp = -1L
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 13234 that carries a "package" extra updates
        // the open add-game dialog, and only if that dialog exists.
        if (requestCode == 13234
            && resultCode == RESULT_OK
            && data != null
            && data.hasExtra("package")
        ) {
            val appInfo = data.getParcelableExtra<AppInfo>("package")
            val dialog = postGameDialog
            if (dialog != null) {
                dialog.appInfo = appInfo
                dialog.refreshAppInfo()
            }
        }
    }

    /**
     * For transition exits, the pending keyword request is cancelled and every view is blanked
     * before the transition runs. `exiting` is set first because `setText("")` fires the watcher.
     */
    override fun finishAfterTransition() {
        if (intent.getBooleanExtra("use_transition", false)) {
            exiting = true
            searchRequest?.let {
                cancelRequest(it)
                searchRequest = null
            }
            binding.editSearch.setText("")
            binding.editSearch.hint = ""
            binding.editSearch.setCompoundDrawables(null, null, null, null)
            binding.textTitle.visibility = View.GONE
            binding.listContainer.visibility = View.GONE
            binding.imageIcon.visibility = View.GONE
            binding.linearFooter.visibility = View.GONE
            binding.recyclerList.visibility = View.GONE
            binding.retryLayout.rootLayout.visibility = View.GONE
            window.statusBarColor = Color.TRANSPARENT
        }
        super.finishAfterTransition()
    }

    /**
     * Initialised when the activity is constructed, so it already exists when `onCreate` gives it
     * to the footer and the submit button.
     */
    val addGameClickListener: ViewClickListener =
        object : ViewClickListener() {
            override fun onViewClick(view: View) {
                val keyword = binding.editSearch.text.toString()
                // With no game rows, the dialog is pre-filled with the typed text; otherwise it
                // opens blank.
                if (gameAdapter!!.itemCount == 0) {
                    postGameDialog = PostGameDialog(
                        Objects.requireNonNull(this@SearchGameActivity), keyword
                    )
                } else {
                    postGameDialog =
                        PostGameDialog(
                            Objects.requireNonNull(this@SearchGameActivity), null)
                }
                postGameDialog!!.show()
                if (AppSessionStore.isAllGameEventCollectEnabled()
                    && !TextUtils.isEmpty(keyword)
                ) {
                    EventLogger.logEvent(ClickSearchAddGameLog(keyword))
                }
            }
        }

    /**
     * A null keyword does nothing. Otherwise the list is hidden, loading is shown, and either the
     * top-search path or the keyword request runs.
     */
    fun search(keyword: String?) {
        if (keyword == null) {
            return
        }
        // Keeps at most 2,000 characters, so a 2,500-character input is cut to its first 2,000.
        query = keyword.substring(
            0,
            min(
                keyword.length,
                MAX_SEARCH_LENGTH.toInt()
            )
        )
        // Cancelling the previous keyword request keeps older answers from racing the new one.
        // Top-search requests are never stored here, so those rely on the stale-query check
        // instead.
        if (searchRequest != null) {
            cancelRequest(searchRequest!!)
            searchRequest = null
        }

        // All three list adapters are taken out of `concatAdapter`, leaving only the footer, and
        // the list stays hidden until results are processed.
        binding.recyclerList.visibility = View.GONE
        gameAdapter?.let { concatAdapter.removeAdapter(it) }
        historyAdapter?.let { concatAdapter.removeAdapter(it) }
        searchResultAdapter?.let { concatAdapter.removeAdapter(it) }
        setEmptyVisible(false)
        setLoadFailedVisible(false)
        setLoadingVisible(true)
        // An empty query shows the top searched games
        if (!DataValidator.isNotEmpty(query)) {
            // With a cached top-search list, the task runs at once on `games` and no request is
            // made.
            if (topSearchLoaded) {
                searchResponse = SearchResponse()
                searchResponse!!.keyword = query
                searchResponse!!.games = games
                SearchGameTask(
                    this,
                    false
                ).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                return
            }

            val handler = object : GbResponseHandler<TopSearchResponse>() {
                // Captured when the handler is created, which is after `query` has been set for
                // this search.
                private val queryAtStart: String? = this@SearchGameActivity.query

                // A failed top-search request shows the empty view, not the retry view.
                override fun handleError(error: VolleyError) {
                    if (this@SearchGameActivity.query != queryAtStart) {
                        return
                    }
                    setLoadingVisible(false)
                    setEmptyVisible(true)
                }

                override fun handleFailure(failure: FailureResponse<TopSearchResponse>): Boolean {
                    if (this@SearchGameActivity.query != queryAtStart) {
                        return false
                    }
                    setLoadingVisible(false)
                    setEmptyVisible(true)
                    return false
                }

                @SuppressLint("StaticFieldLeak")
                override fun handleSuccess(response: TopSearchResponse) {
                    if (this@SearchGameActivity.query != queryAtStart) {
                        return
                    }
                    // Marks the list as cached so later empty queries skip the network, then
                    // replaces `games` with the server list.
                    topSearchLoaded = true
                    games.clear()
                    games.addAll(response.games)

                    searchResponse = SearchResponse()
                    searchResponse!!.keyword = query
                    searchResponse!!.games = games
                    SearchGameTask(
                        this@SearchGameActivity,
                        true
                    ).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
                }
            }
            // The URL is the core base URL plus the API version path chosen by the v4 flag,
            // followed by `/game/topsearch`. The common parameters go in as an array, or as null
            // if none are built.
            val secure = ApiUrls.isV4ApiEnabled()
            val baseUrl = ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE) + ApiUrls.getApiVersionPath(secure)
            val url = "$baseUrl/game/topsearch"
            val collection: Collection<NameValuePair>? = ApiUrls.buildCommonParams(false, true, false, null)
            val headers = collection?.toTypedArray()
            val topSearchRequest = TopSearchRequest(0, url, headers, null, handler)
            topSearchRequest.setTag(this)
            NetworkHolder.getInstance(this).add(topSearchRequest)
            return
        }

        // A local copy of the query is passed to the request.
        val query = query
        searchRequest = SearchGameRequest(
            query,
            object : GbResponseHandler<SearchResponse>() {
                // As in the top-search handler, any answer for a query that is no longer current
                // is ignored.
                private val queryAtStart: String? = this@SearchGameActivity.query

                override fun handleError(error: VolleyError) {
                    error.printStackTrace()
                    if (this@SearchGameActivity.query != queryAtStart) {
                        return
                    }
                    setLoadingVisible(false)
                    // A failed keyword search shows the retry view, so the user can resend the
                    // same text.
                    setLoadFailedVisible(true)
                }

                override fun handleFailure(failure: FailureResponse<SearchResponse>): Boolean {
                    if (this@SearchGameActivity.query != queryAtStart) {
                        return false
                    }
                    setLoadingVisible(false)
                    setLoadFailedVisible(true)
                    return false
                }

                override fun handleSuccess(response: SearchResponse) {
                    if (this@SearchGameActivity.query != queryAtStart) {
                        return
                    }
                    // The task runs only for a non-null response; the stored `searchResponse` is
                    // set either way.
                    searchResponse = response
                    if (response != null) {
                        SearchGameTask(this@SearchGameActivity, false).executeOnExecutor(
                            AsyncTask.SERIAL_EXECUTOR
                        )
                    }
                }
            }
        )
        searchRequest!!.tag = this
        NetworkHolder.getInstance(this).add(searchRequest)
    }

    /**
     * The empty view and the retry view exclude each other: showing the empty view hides the retry
     * view. The recursion stops after one level because only the `true` branch calls the other
     * helper, and it passes `false`.
     */
    fun setEmptyVisible(value: Boolean) {
        if (value && binding.listContainer.visibility != View.VISIBLE) {
            binding.listContainer.visibility = View.VISIBLE
            setLoadFailedVisible(false)
        } else if (!value) {
            binding.listContainer.visibility = View.GONE
        }
    }

    /**
     * Showing the retry view hides the empty view. Hiding happens only if the retry view is not
     * already gone.
     */
    fun setLoadFailedVisible(value: Boolean) {
        if (value && binding.retryLayout.rootLayout.visibility != View.VISIBLE) {
            binding.retryLayout.rootLayout.visibility = View.VISIBLE
            setEmptyVisible(false)
        } else if (!value && binding.retryLayout.rootLayout.visibility != View.GONE) {
            binding.retryLayout.rootLayout.visibility = View.GONE
        }
    }

    /**
     * The footer row serves as the loading indicator.
     */
    fun setLoadingVisible(value: Boolean) {
        if (value && binding.linearFooter.visibility != View.VISIBLE) {
            binding.linearFooter.visibility = View.VISIBLE
        } else if (!value) {
            binding.linearFooter.visibility = View.GONE
        }
    }

    /**
     * Database games fill `games` only when it is empty, so a cached top-search list is never
     * overwritten. An empty query then shows that list.
     */
    fun loadHistory() {
        val list = AppDatabase.getInstance().gameDao().getAllGames()
        if (games.isEmpty()) {
            games.addAll(list)
        }
        search("")
    }

    /**
     * Initialised at construction, so it already exists when `onCreate` registers it.
     */
    val gameStateListener =
        object : GbBroadcastManager.GameStateChangedAdapter() {
            override fun onBoostStatesChanged(gids: ArrayList<String>) {
                val adapter = gameAdapter
                if (adapter != null) {
                    // Stops at the first game row whose id is in `gids`, so at most one row per
                    // adapter is redrawn per broadcast.
                    for (i in 0 until adapter.itemCount) {
                        if (adapter.currentList[i].gid in gids) {
                            adapter.notifyItemChanged(i)
                            break
                        }
                    }
                }
                // Result rows are checked only when `keyword` is non-empty.
                if (DataValidator.isNotEmpty(keyword)) {
                    val resultAdapter = searchResultAdapter
                    if (resultAdapter != null) {
                        for (i in 0 until resultAdapter.itemCount) {
                            if (resultAdapter.currentList[i].gid in gids) {
                                resultAdapter.notifyItemChanged(i)
                                break
                            }
                        }
                    }
                }
            }

            // Rows are matched to the state through `GameSyncHelper.matches`, and each adapter
            // redraws at most its first matching row.
            override fun onGameStateChanged(state: GameState) {
                val adapter = gameAdapter
                if (adapter != null) {
                    for (i in 0 until adapter.itemCount) {
                        if (GameSyncHelper.matches(
                                state,
                                adapter.currentList[i]
                            )
                        ) {
                            adapter.notifyItemChanged(i)
                            break
                        }
                    }
                }
                if (DataValidator.isNotEmpty(keyword)) {
                    val resultAdapter = searchResultAdapter
                    if (resultAdapter != null) {
                        for (i in 0 until resultAdapter.itemCount) {
                            if (GameSyncHelper.matches(
                                    state,
                                    resultAdapter.currentList[i]
                                )
                            ) {
                                resultAdapter.notifyItemChanged(i)
                                break
                            }
                        }
                    }
                }
            }
        }

    companion object {
        /**
         * Upper bound on the number of query characters that `search` keeps and sends.
         */
        private const val MAX_SEARCH_LENGTH = 2_000
    }
}
