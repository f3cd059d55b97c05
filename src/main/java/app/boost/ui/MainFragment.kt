/*
 * Hosts the app's three main pages in a ViewPager2 driven by a bottom navigation bar, and routes
 * incoming intents to a page, a boost start, a deep link or a web page. Selecting a navigation
 * item moves the pager. Page changes then update the games page's auto-scroll and trigger the
 * red-dot check for the me tab. The red-dot request result is merged with the local unread notice
 * count and shown both as a badge on the navigation item and inside the me tab fragment. EventBus
 * events, registered in onViewCreated and unregistered in onDestroyView, drive a one-time version
 * check, the app-open dialog, subscription binding and adapter refresh, with fields such as
 * redDotCount and pendingSubsResult carrying state between these callbacks.
 */
package app.boost.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.FeedbackTokenResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.RedPointResponse
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.activity.WebViewActivity
import com.melviza.booster.ui.dialog.DialogShowCallback
import com.melviza.booster.ui.dialog.GbGeneralDialog
import com.melviza.booster.ui.fragment.GamePageFragment
import com.melviza.booster.utils.AppUtils
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostManager
import app.boost.ui2.BoostStopper
import app.boost.ui2.BoostUtils
import app.boost.ui2.DeepLinkHandler
import app.boost.ui2.FeedbackAutoIdleHandler
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.GameLaunchUtils
import app.boost.ui2.SubsInitResult
import app.boost.ui2.SubscriptionBinder
import app.boost.ui2.ToastUtils
import app.boost.ui2.VersionChecker
import app.binding.MainTabsBinding
import app.cmp.bridge.OpenCallbackAdapter as CallbackAdapter
import android.app.Dialog
import app.ui.TaskRunnable
import app.net2.DialogRequest
import app.net2.RedPointRequest
import app.net.options.GbResponseHandler
import app.log.Logger2
import api.AccountUrls
import urls.UrlBuilder
import com.android.volley.VolleyError
import app.net.NameValuePair
import network.NetworkHolder
import feedback.FeedbackTokenRequest
import kotlin.jvm.internal.Ref
import games.GameSyncHelper
import events.AppForegroundEvent
import events.ConfigChangedEvent
import events.NetworkStateEvent
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.max

open class MainFragment : BaseFragment(), NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {
    /**
     * Set in onCreateView; many methods use binding!!, so they must only run while the view
     * exists.
     */
    var binding: MainTabsBinding? = null
    var updateDialog: Dialog? = null
    var updateAvailable = false
    var pagerAdapter: MainPagerAdapter? = null
    /**
     * Badge state for the me item: 0 hides the badge, -1 shows a plain dot without a number, and a
     * positive value shows that number.
     */
    var redDotCount = 0
    var shouldDisplayFeedback = false
    /**
     * Gates showAppOpenDialog in onAppForegroundEvent.
     */
    var dialogOnForeground = false
    /**
     * Makes the version check run once per fragment instance, on the first network-available
     * event.
     */
    var networkChecked = false
    var allGameRequested = false
    /**
     * Holds a subscription result that arrived before the binding existed, so onViewCreated can
     * bind it later.
     */
    var pendingSubsResult: SubsInitResult? = null

    /**
     * Pager position 0, looked up by the tag FragmentStateAdapter gives it.
     */
    val gamePageFragment: GamePageFragment?
        get() = getChildFragment(0) as? GamePageFragment

    /**
     * Consumes the me tab's feedbackPending flag, clearing it before fetching so one flag causes
     * only one red-dot request.
     */
    final override fun onPageResumed() {
        val myFragment = this.myTabFragment ?: return
        val needRefresh = myFragment.feedbackPending
        myFragment.feedbackPending = false
        if (needRefresh) {
            fetchRedDot()
        }
    }

    fun getChildFragment(position: Int): Fragment? {
        // childFragmentManager is only usable while the fragment is attached, so a detached
        // fragment returns null instead.
        if (activity == null || !isAdded) return null
        // FragmentStateAdapter tags its fragments as "f" + item id
        return childFragmentManager.findFragmentByTag("f$position")
    }

    /**
     * Pager position 2; null until the adapter has created that page.
     */
    val myTabFragment: MeFragment?
        get() = getChildFragment(2) as? MeFragment

    /**
     * Pages follow the menu's order: games, boost, then the me tab. Ids outside the menu are
     * refused, so the selection does not move.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val position = when (item.itemId) {
            R.id.all_game -> 0
            R.id.boost -> 1
            R.id.help -> 2
            else -> return false
        }
        // Passing false jumps without smooth scrolling, so going from page 0 to 2 does not visibly
        // pass through page 1.
        binding?.pager?.setCurrentItem(position, false)
        return true
    }

    /**
     * Tapping the me tab again checks its red dot again, as selecting it does.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        if (item.itemId == R.id.help) {
            fetchRedDot()
        }
    }

    fun handleIntent(intent: Intent?) {
        // The app-open dialog check runs first, even when there is no intent.
        showAppOpenDialog()
        if (intent == null) return
        val gamePage = gamePageFragment
        if (gamePage != null) {
            // The cache reload runs in the games page's lifecycleScope, so it is cancelled
            // together with that page.
            if (AppSessionStore.getSessionId() != null && gamePage.isAdded) {
                gamePage.lifecycleScope.launch { GamePageCacheLoader(gamePage).load() }
            }
        }
        // The tab extras are checked in order and only the first present one applies; setting
        // selectedItemId goes through onNavigationItemSelected, which moves the pager.
        if (intent.hasExtra("all_game_category")) {
            intent.getIntExtra("all_game_category", 0)
            allGameRequested = true
            binding!!.bottomNavigation.selectedItemId = R.id.all_game
        } else if (intent.hasExtra("boost_list")) {
            binding!!.bottomNavigation.selectedItemId = R.id.boost
        } else if (intent.hasExtra("help")) {
            binding!!.bottomNavigation.selectedItemId = R.id.help
        }
        // The intent_uri string is copied into the intent's data so the data branch below can
        // handle it, unless a boost extra takes precedence; a parse failure is swallowed and
        // leaves the data unchanged.
        if (intent.hasExtra("intent_uri")) {
            val pushId = intent.getStringExtra("push_id")
            if (pushId != null) {
                saveOthersLog("PUSH_CLICK", Pair("push_id", pushId))
            }
            try {
                intent.setData(Uri.parse(intent.getStringExtra("intent_uri")))
            } catch (ignored: Throwable) {
            }
        }
        // boost_game, boost_hint_game and the intent data are mutually exclusive here; only the
        // first present is handled.
        if (intent.hasExtra("boost_game")) {
            val game = intent.getParcelableExtra<Game>("boost_game")
            val skipAlert = intent.getBooleanExtra("skip_alert", false)
            val connectMode = intent.getStringExtra("launch_package")
            val jumpUrl = intent.getStringExtra("boost_jump_url")
            val source = intent.getStringExtra("boost_source")
            if (game != null) {
                // A game that is not installed but flagged ignoreInstall is reset to state 0 and
                // synced; for a merged game the parent is synced instead of the area game.
                if (!game.isInstalled && game.ignoreInstall) {
                    game.state = 0
                    val parentGame = game.parentMergeGame
                    if (parentGame != null) {
                        parentGame.state = 0
                        GameSyncHelper.sync(parentGame)
                    } else {
                        GameSyncHelper.sync(game)
                    }
                }
                val ctx = context
                if (ctx != null) {
                    // Launching a different area of a merged game switches the parent's selected
                    // area. If the previously selected area is the one currently boosting, its
                    // boost is logged and stopped before the detail screen opens. Example: areas A
                    // and B with A selected and boosting; an intent for B selects B, currentGid
                    // equals A's gid, and A's boost stops.
                    val parent = game.parentMergeGame
                    if (parent != null) {
                        val selected = parent.selectedAreaGameOfMergeGame
                        if (selected != game) {
                            AppSessionStore.setMergeSelectedForGame(parent, game)
                            val currentGid = BoostManager.currentGid
                            if (currentGid == (if (selected == null) null else selected.gid)) {
                                BoostUtils.logBoostStop(selected)
                                val gid = BoostManager.currentGid
                                if (gid != null) BoostStopper.stopBoostForGame(gid)
                            }
                        }
                    }
                    BoostDetailActivity2.Launcher.startWithChecks(ctx, game, connectMode, skipAlert, jumpUrl, source, 13)
                }
            }
        } else if (intent.hasExtra("boost_hint_game")) {
            val game = intent.getParcelableExtra<Game>("boost_hint_game")
            val boostFrom = intent.getIntExtra("boost_from", 0)
            val ctx: Context? = this.context
            if (game != null && ctx != null) {
                if (game.ignoreInstall) {
                    game.state = 0
                    GameSyncHelper.sync(game)
                }
                GameLaunchUtils.checkDeveloperOptions(boostFrom, ctx, game)
            }
        } else if (intent.data != null) {
            val data = intent.data
            if (data != null) {
                val checkVersionResult = AppSessionStore.getCheckVersionResult()
                // Links are skipped while a forced update is pending. Example: forceUpdate with
                // currentVersion 120 and installed version code 118 drops the link; with installed
                // 120 the link is handled.
                if (checkVersionResult == null || !checkVersionResult.forceUpdate || checkVersionResult.currentVersion <= AppUtils.getVersionCode()) {
                    val url = data.toString()
                    // DeepLinkHandler gets the first chance; unhandled http or https URLs open in
                    // the web view, and anything else shows a toast and is reported.
                    if (!DeepLinkHandler.openLink(requireActivity(), url)) {
                        if ((URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) && activity != null) {
                            WebViewActivity.launch(activity!!, url)
                        } else {
                            ToastUtils.showToast(R.string.not_support_url)
                            val throwable: Throwable = Exception("error handle url: $data")
                            throwable.printStackTrace()
                            FeedbackReporter.report(throwable)
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs a session. The stored last fetch times are sent as t_notice and t_feedback only when
     * present, and every outcome ends in updateRedDot, with null for errors and failures.
     */
    fun fetchRedDot() {
        if (AppSessionStore.getSessionId() == null) return
        Logger2.info("UI", "Start checking my tab red dot")
        val lastNoticeTime = AppSessionStore.getPreferences().getString("last_notice_fetch_time", null)
        val lastFeedbackTime = AppSessionStore.getPreferences().getString("last_feedback_fetch_time", null)
        val callback: GbResponseHandler<GbNetworkResponse> = object : GbResponseHandler<GbNetworkResponse>() {
            override fun handleSuccess(response: GbNetworkResponse) {
                updateRedDot(response as RedPointResponse, true)
            }

            override fun handleError(r: VolleyError) {
                r.printStackTrace()
                updateRedDot(null, true)
            }

            override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
                updateRedDot(null, true)
                return false
            }
        }
        val url = AccountUrls.pushSubscribeUrl
        val path = UrlBuilder.build("/redpoint", StringBuilder(), false)
        val params: Array<NameValuePair>?
        if (lastNoticeTime != null || lastFeedbackTime != null) {
            val tempList = ArrayList<NameValuePair>()
            if (lastNoticeTime != null) tempList.add(NameValuePair("t_notice", lastNoticeTime))
            if (lastFeedbackTime != null) tempList.add(NameValuePair("t_feedback", lastFeedbackTime))
            params = tempList.toTypedArray<NameValuePair>()
        } else {
            params = null
        }
        sendRequest(RedPointRequest(0, path, params, null, callback))
    }

    /**
     * Until a session exists, this re-posts itself through TaskRunnable every second. A token is
     * requested only once the stored expiry has passed, and the default of 0 forces a request the
     * first time.
     */
    fun checkFeedbackToken() {
        if (AppSessionStore.getSessionId() == null) {
            // Not logged in yet, try again later
            binding!!.rootLayout.postDelayed(TaskRunnable(11, this), 1000)
            return
        }
        if (AppSessionStore.getPreferences().getLong("feedback_token_expired_time", 0) < System.currentTimeMillis()) {
            sendRequest(FeedbackTokenRequest(FeedbackTokenFetcher()))
        }
    }

    /**
     * Combines the server and local counts. Example: server unread 2 plus local 3 gives a badge of
     * 5; both 0 with shouldDisplayFeedback gives -1, a plain dot. With a null response, a stale -1
     * is cleared once feedback is no longer shown, and checkDotLater resets the count to the local
     * unread notices only.
     */
    fun updateRedDot(resp: RedPointResponse?, checkDotLater: Boolean) {
        var badge: BadgeDrawable
        val nav = binding!!.bottomNavigation
        if (resp != null) {
            val localUnreadCount = AppDatabase.getInstance().noticeDao().unreadCount
            redDotCount = resp.unreadCount + localUnreadCount
            shouldDisplayFeedback = resp.shouldDisplayFeedback
            if (redDotCount == 0 && shouldDisplayFeedback) {
                redDotCount = -1
            }
            val myFragment = this.myTabFragment
            if (myFragment != null) {
                myFragment.unreadCount = redDotCount
                myFragment.refreshRedpoints()
                myFragment.feedbackRedpoint = shouldDisplayFeedback
                myFragment.refreshRedpoints()
            }
        } else {
            if (redDotCount == -1 && !shouldDisplayFeedback) redDotCount = 0
            if (checkDotLater) redDotCount = AppDatabase.getInstance().noticeDao().unreadCount
            val myFragment = this.myTabFragment
            if (myFragment != null && checkDotLater) {
                myFragment.unreadCount = redDotCount
                myFragment.refreshRedpoints()
            }
        }
        // -1 means a plain dot without a number
        if (redDotCount == 0 && shouldDisplayFeedback) redDotCount = -1
        // The badge is created on demand for the me item and restyled on every call.
        badge = nav.getOrCreateBadge(R.id.help)
        badge.setBadgeTextColor(Color.WHITE)
        badge.setBackgroundColor(ContextCompat.getColor(nav.context, R.color.error_normal))
        if (redDotCount == -1) {
            badge.clearNumber()
            // A maximum of 0 characters leaves only the dot.
            badge.setMaxCharacterCount(0)
        } else if (redDotCount > 0) {
            badge.setBadgeNumberLocale(Locale.ENGLISH)
            // With three characters, the Material badge shows values above 99 as "99+".
            badge.setMaxCharacterCount(3)
            val number = max(0, redDotCount)
            badge.setNumber(number)
        }
        // Zero hides the badge; -1 and positive counts show it.
        badge.setVisible(redDotCount != 0)
    }

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main, group, false)
        val mainBinding = MainTabsBinding.bind(view)
        binding = mainBinding
        return mainBinding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (activity != null && !activity!!.isFinishing) {
            // Swiping is disabled so pages change only through the navigation bar. An offscreen
            // limit of 2 keeps all three pages created, which lets getChildFragment find them.
            binding!!.pager.isUserInputEnabled = false
            binding!!.pager.offscreenPageLimit = 2
            binding!!.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Menu item order must match the adapter positions for this mapping to pick
                    // the right item.
                    val id = binding!!.bottomNavigation.menu.getItem(position).itemId
                    val gamePage = gamePageFragment
                    if (gamePage != null) {
                        val isAllGameVisible = id == R.id.all_game
                        gamePage.updateAutoScroll(isAllGameVisible)
                    }
                    if (id == R.id.help) {
                        fetchRedDot()
                    }
                }
            })
            val params = binding!!.bottomNavigation.layoutParams as ConstraintLayout.LayoutParams
            val context = view.context
            val res = context.resources
            // The bottom bar's top margin comes from the system navigation_bar_height dimension,
            // or 0 when the platform does not define it.
            val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                params.topMargin = res.getDimensionPixelSize(resourceId)
            } else {
                params.topMargin = 0
            }
            // A null tint list keeps the icons' own colors.
            binding!!.bottomNavigation.itemIconTintList = null
            binding!!.bottomNavigation.setOnItemSelectedListener(this)
            binding!!.bottomNavigation.setOnItemReselectedListener(this)
            pagerAdapter = MainPagerAdapter(this)
            binding!!.pager.setAdapter(pagerAdapter)
            // On a fresh start the boost tab is selected, which also moves the pager through
            // onNavigationItemSelected; a restored pager keeps its own page.
            if (savedInstanceState != null) {
                // Recreated from a saved state
                showAppOpenDialog()
            } else {
                binding!!.bottomNavigation.selectedItemId = R.id.boost
            }
            // Idle handlers run once the main message queue has no pending work, after the first
            // layout.
            Looper.myQueue().addIdleHandler(SettleIdleHandler(this))
            // Paired with unregister in onDestroyView; EventBus throws if the same subscriber
            // registers twice.
            EventBus.getDefault().register(this)
            Looper.myQueue().addIdleHandler(FeedbackAutoIdleHandler())
            // Binds a subscription result that arrived while there was no binding.
            if (pendingSubsResult != null) {
                SubscriptionBinder.bind(binding!!)
            }
        }
    }

    /**
     * Skips work if a dialog is already showing or one is pending. A new dialog id resets today's
     * show count. The last-show time is stamped before the request is sent, and the request
     * carries today's and the total show counts.
     */
    fun showAppOpenDialog() {
        val current = updateDialog
        if (current != null && current.isShowing) return
        val activity = activity ?: return
        if (!GbGeneralDialog.isDialogPending) {
            AppSessionStore.loadSetup()
            val setup = AppSessionStore.setup
            val dialogId = setup?.appOpenDialogId
            if (dialogId != null) {
                if (AppSessionStore.getPreferences().getString("app_opened_dialog_id", null) != dialogId) {
                    AppSessionStore.getPreferences().edit().putString("app_opened_dialog_id", dialogId).apply()
                    AppSessionStore.getPreferences().edit().putInt("app_opened_dialog_today_show_cnt", 0).apply()
                }
                if (!AppSessionStore.getPreferences().getBoolean("general_dialog_not_mind_$dialogId", false)) {
                    val lastShowTime = AppSessionStore.getPreferences().getLong("app_opened_dialog_show_last_time", 0)
                    AppSessionStore.getPreferences().edit().putLong("app_opened_dialog_show_last_time", System.currentTimeMillis()).apply()
                    val currentCal = Calendar.getInstance()
                    currentCal.time = Date()
                    val lastCal = Calendar.getInstance()
                    lastCal.time = Date(lastShowTime)
                    // Example: last shown at 23:50 on day 100 and now 00:10 on day 101 gives
                    // different dates, so today's count restarts at 0.
                    val isSameDate = lastCal[Calendar.YEAR] == currentCal[Calendar.YEAR] && lastCal[Calendar.DAY_OF_YEAR] == currentCal[Calendar.DAY_OF_YEAR]
                    // The IntRef is handed to DialogShowCallback so the callback shares the same
                    // count holder.
                    val callback = Ref.IntRef()
                    callback.element = AppSessionStore.getPreferences().getInt("app_opened_dialog_today_show_cnt", 0)
                    val totalCount = AppSessionStore.getPreferences().getInt("app_opened_dialog_total_show_cnt", 0)
                    if (!isSameDate) {
                        callback.element = 0
                    }
                    NetworkHolder.getInstance(activity).add(DialogRequest(dialogId, null, callback.element, totalCount, DialogShowCallback(callback, totalCount, activity)))
                }
            }
        }
    }

    final override fun onDestroy() {
        // Drops the dialog reference so the fragment no longer holds it after destruction.
        updateDialog = null
        super.onDestroy()
    }

    final override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onNetworkStateChanged(event: NetworkStateEvent) {
        if (event.available) {
            // Only the first network-available event starts the version check.
            if (!networkChecked) {
                networkChecked = true
                VersionChecker.checkVersion(requireActivity(), false, CallbackAdapter(this))
            }
        }
    }

    @Subscribe
    open fun onAppForegroundEvent(event: AppForegroundEvent) {
        if (!AppSessionStore.hasDisplayedAgreement()) {
            // Shows the dialog on foreground only before the agreement has been displayed and
            // while dialogOnForeground is set.
            if (dialogOnForeground) showAppOpenDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSubsInitResult(result: SubsInitResult) {
        // Binds immediately when the view exists; otherwise the result waits in pendingSubsResult.
        if (binding != null) {
            SubscriptionBinder.bind(binding!!)
            return
        }
        pendingSubsResult = result
    }

    @Subscribe
    open fun onConfigChangeEvent(event: ConfigChangedEvent) {
        // Notifies the adapter so the pages update after a configuration change event.
        if (pagerAdapter != null) pagerAdapter!!.notifyDataSetChanged()
    }

    /**
     * Item positions double as item ids, which gives the "f0" to "f2" tags that getChildFragment
     * depends on; the page order must match the navigation menu.
     */
    inner class MainPagerAdapter(fragment: MainFragment) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> return GamePageFragment()
                1 -> return BoostHostFragment()
                2 -> return MeFragment()
            }
            // Positions outside 0 to 2 throw, since getItemCount allows only three.
            throw IllegalStateException()
        }
    }

    /**
     * Stores the token with an absolute expiry of now plus expiredInterval, so the interval is
     * treated as milliseconds. Example: 3600000 expires one hour later. Errors store nothing, so
     * the next checkFeedbackToken call requests again.
     */
    class FeedbackTokenFetcher : GbResponseHandler<GbNetworkResponse>() {
        override fun handleSuccess(response: GbNetworkResponse) {
            val resp = response as FeedbackTokenResponse
            val token = resp.token
            val lifetime = resp.expiredInterval.toLong()
            val expiredAt = System.currentTimeMillis() + lifetime
            AppSessionStore.getPreferences().edit().putString("feedback_token", token).putLong("feedback_token_expired_time", expiredAt).apply()
        }

        override fun handleError(r: VolleyError) {
        }

        override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
            return false
        }
    }
}
