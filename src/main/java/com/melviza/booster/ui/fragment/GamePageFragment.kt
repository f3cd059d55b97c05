/*
 * Shows a game page as one vertical list built from a banner section, leaderboard sections and a
 * loading footer, all fed by LiveData from GamePageViewModel. Each observer creates its adapter
 * once and then calls setupAdapter, which attaches a single ConcatAdapter only after all three
 * adapters exist. A broadcast receiver refreshes the visible banner items and the leaderboard
 * sections whose game or boost state changed. A runnable posted on the root view advances the
 * banner carousel every 5 seconds while the page is resumed and idle. Scrolling fades the top
 * background, blends the search bar colour and asks the view model for more ranking data near the
 * end.
 */
package com.melviza.booster.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.gamelist.BannerAdapter2
import app.ui.gamelist.BannerAdapter as BannerContentAdapter
import app.ui.gamelist.FooterAdapter
import app.ui.gamelist.LeaderBoardDiffCallback
import app.ui.gamelist.LeaderBoardSectionAdapter
import app.boost.ui.GamePageCacheLoader
import app.boost.ui.GamePageInsetsListener
import app.boost.ui.TimedFragment
import com.melviza.booster.R
import com.melviza.booster.model.GameState
import com.melviza.booster.model.gamepage.Banner
import com.melviza.booster.model.gamepage.LeaderBoard
import com.melviza.booster.model.log.boost.recordGamePageDuration
import com.melviza.booster.ui.activity.SearchGameActivity
import com.melviza.booster.utils.GbBroadcastManager
import com.melviza.booster.databinding.FragmentGamePageBinding
import app.drawable.DrawableHelper
import games.GameSyncHelper
import kotlinx.coroutines.launch
import listener.ViewClickListener
import app.boost.ui2.AppSessionStore
import app.boost.ui2.GameTagViews
import app.subscription2.GamePageViewModel

class GamePageFragment: TimedFragment() {
    /**
     * Assigned in onCreateView, so any code that touches it before then fails with an
     * uninitialized-property error.
     */
    lateinit var binding: FragmentGamePageBinding

    private var bannerAdapter: BannerAdapter2? = null
    var leaderBoardAdapter: LeaderBoardSectionAdapter? = null
    private var placeholderAdapter: FooterAdapter? = null

    /**
     * Running sum of vertical scroll deltas in pixels, reset to 0 at the top; it drives the header
     * fade in onScrolled.
     */
    private var scrollOffset = 0F

    override fun recordDuration(duration: Long) {
        recordGamePageDuration(duration)
    }

    val viewModel: GamePageViewModel by viewModels()

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so its callbacks only run
     * while binding holds a live view.
     */
    private val gameStateChangedAdapter: GbBroadcastManager.GameStateChangedAdapter =
        object : GbBroadcastManager.GameStateChangedAdapter() {
            override fun onGameStateChanged(gameState: GameState) {
                bannerAdapter?.let { adapter ->
                    val recyclerView = binding.rvPageList
                    // Only attached children of the outer list are checked, and only banner
                    // holders pass the cast, so off-screen banners are left for normal rebinding.
                    for (child in recyclerView.children) {
                        val holder = recyclerView.findContainingViewHolder(child) as? BannerAdapter2.BannerViewHolder
                            ?: continue
                        val banners = adapter.banner
                        val bannerList = holder.binding.recyclerList
                        if (bannerList.childCount > 0) {
                            // The inner carousel's adapter positions repeat the banner list
                            // cyclically, so the first visible position modulo the list size gives
                            // that item's banner index.
                            val position = bannerList.getChildAdapterPosition(bannerList.getChildAt(0))
                            val offset = position % banners.size
                            for (index in 0 until banners.size) {
                                val banner = banners[index]
                                // position - (offset - index) maps banner index back into the
                                // visible cycle; for example, with 3 banners and first position 7,
                                // offset is 1, so index 0 maps to 6 and index 2 to 8.
                                if (banner.game != null && GameSyncHelper.matchesGame(gameState, banner.game)) {
                                    (bannerList.adapter as BannerContentAdapter).notifyItemChanged(position - (offset - index))
                                }
                            }
                        }
                    }
                }

                leaderBoardAdapter?.let { adapter ->
                    for (index in 0 until adapter.itemCount) {
                        // Each leaderboard row is a whole section, so the section is re-bound when
                        // any of its games has the changed gid.
                        val leaderBoard = adapter.currentList[index] as LeaderBoard
                        val result = leaderBoard.games.any {
                            it.gid == gameState.gid
                        }
                        if (result) adapter.notifyItemChanged(index)
                    }
                }
            }

            // Follows the same position mapping as onGameStateChanged, but matches banners and
            // sections against a list of gids whose boost state changed.
            override fun onBoostStatesChanged(boostStateChangedList: ArrayList<String>) {
                bannerAdapter?.let { adapter ->
                    val recyclerView = binding.rvPageList
                    for (child in recyclerView.children) {
                        val holder = recyclerView.findContainingViewHolder(child) as? BannerAdapter2.BannerViewHolder
                            ?: continue
                        val banners = adapter.banner
                        val bannerList = holder.binding.recyclerList
                        if (bannerList.childCount > 0) {
                            val position = bannerList.getChildAdapterPosition(bannerList.getChildAt(0))
                            val offset = position % banners.size
                            for (index in 0 until banners.size) {
                                if (banners[index].game != null) {
                                    if (boostStateChangedList.contains(banners[index].game?.gid)) {
                                        (bannerList.adapter as BannerContentAdapter).notifyItemChanged(position - (offset - index))
                                    }
                                }
                            }
                        }
                    }
                }
                leaderBoardAdapter?.let { adapter ->
                    val total = adapter.itemCount
                    for (index in 0 until total) {
                        val item = adapter.currentList[index] as LeaderBoard
                        if (item.games.any { boostStateChangedList.contains(it.gid) }) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }

    /**
     * Re-posts itself every 5000 ms, so once started the loop runs until updateAutoScroll removes
     * it from the root view's queue.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {

            // Only acts when the first attached child of the outer list is the banner holder,
            // which means the carousel is at least partly on screen.
            binding.rvPageList.getChildAt(0)
                ?.let {
                    binding.rvPageList.getChildViewHolder(it) as? BannerAdapter2.BannerViewHolder
                }
                ?.let { holder ->
                    val context = holder.binding.recyclerList.context
                    // While the host activity is finishing or destroyed the scroll is skipped, but
                    // the runnable is still scheduled again.
                    if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                        binding.root.postDelayed(this, 5000)
                        return
                    }
                    // The step is skipped while the user is pressing any banner or the carousel is
                    // already moving, so it does not fight touch or fling input.
                    val recyclerView = holder.binding.recyclerList
                    (0 until recyclerView.childCount).any { index ->
                        recyclerView.getChildAt(index).isPressed
                    }.also { pressed ->
                        if (pressed) return@also
                        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) return@also

                        val firstView = recyclerView.getChildAt(0)
                        val firstPosition = recyclerView.getChildAdapterPosition(firstView)
                        if (firstPosition == -1) return@also
                        // RTL layouts scroll in the negative x direction, so the sign flips to
                        // keep advancing to the next banner.
                        val distance = if (GameTagViews.isLayoutRtl(recyclerView)) -1 * firstView.width else firstView.width
                        // Moves by exactly one item width, which lands on the next banner when
                        // items fill the carousel width.
                        recyclerView.smoothScrollBy(distance, 0)
                    }
                }
            binding.root.postDelayed(this, 5000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGamePageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated; without it the receiver would keep
        // touching the binding of a destroyed view.
        GbBroadcastManager.getInstance().unregisterReceivers(gameStateChangedAdapter)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Auto scroll stops while paused and restarts on resume, so no callbacks run for a hidden
        // page.
        updateAutoScroll(false)
    }

    override fun onResume() {
        super.onResume()
        updateAutoScroll(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewTopBg.background = DrawableHelper.getDrawable(requireContext(), R.drawable.ic_game_page_top_bg)

        binding.appbar.setOnApplyWindowInsetsListener(GamePageInsetsListener(this))

        // Retry
        binding.layoutFailed.retryText.setOnClickListener(object: ViewClickListener() {
            override fun onViewClick(v: View) {
                // manual = true marks this load as a user retry, unlike the automatic paging call
                // made from onScrolled.
                viewModel.loadRanking(v.context, manual = true)
            }
        })

        // Search bar
        val searchClick = object : ViewClickListener() {
            override fun onViewClick(view: View) {
                val activity = activity ?: return
                // Both the search bar and the app bar become shared elements, each matched in the
                // new activity by its transitionName.
                val views = arrayOf<View>(binding.search, binding.appbar)

                val intent = Intent(activity, SearchGameActivity::class.java)
                    .putExtra("keyword", null as String?)
                    .putExtra("use_transition", true)
                // 多个 shared element
                val pairs = Array(views.size) {
                    val sharedView = views[it]
                    Pair(sharedView, sharedView.transitionName)
                }
                val options = ActivityOptions.makeSceneTransitionAnimation(
                    activity, *pairs)

                activity.startActivity(
                    intent,
                    options.toBundle()
                )
            }
        }
        binding.search.setOnClickListener(searchClick)

        binding.rvPageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The carousel only auto-scrolls while the outer list is idle; any drag or fling
                // cancels the pending step.
                updateAutoScroll(newState == RecyclerView.SCROLL_STATE_IDLE)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx:Int, dy:Int) {
                scrollOffset += dy
                // Clamping keeps the fade from running backwards when overscroll produces negative
                // deltas or when the list is already at its top.
                if (scrollOffset < 0 || !binding.rvPageList.canScrollVertically(-1)) {
                    // top overscrolling or outer scrolling
                    scrollOffset = 0f
                }
                val appBarHeight = binding.appbar.height
                // Banner height counts only while the first attached child is the banner holder;
                // once it scrolls away the height is 0.
                val bannerHeight = bannerAdapter?.takeIf {
                    it.banner.size > 0
                }?.let {
                    val child = binding.rvPageList.getChildAt(0)
                    if (binding.rvPageList.getChildViewHolder(child) is BannerAdapter2.BannerViewHolder) {
                        child.height
                    } else {
                        0
                    }
                } ?: 0

                // The fade distance is the banner overhang below the app bar when the banner is
                // taller, for example 600 - 200 = 400, otherwise just the app bar height.
                val totalHeight = if (bannerHeight > appBarHeight) {
                    bannerHeight - appBarHeight
                } else {
                    appBarHeight
                }
                // The ratio goes from 1 at the top to 0 after totalHeight pixels; for example, an
                // offset of 100 with a totalHeight of 400 gives 0.75 and an alpha of 191.
                val dividerRatio = if (bannerAdapter == null || scrollOffset >= totalHeight) {
                    0f
                } else {
                    1 - scrollOffset / totalHeight
                }
                val alpha = (255 * dividerRatio).toInt()
                val background = binding.viewTopBg.background
                if (background is ColorDrawable) {
                    val colorDrawable = ColorDrawable()
                    // A new ColorDrawable keeps the old RGB and replaces only the top alpha byte.
                    colorDrawable.color = ((alpha shl 24)).plus(background.color and 0xFFFFFF)
                    binding.viewTopBg.background = colorDrawable
                } else {
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not reach other users of the same drawable.
                    binding.viewTopBg.background.mutate().alpha = alpha
                }


                val colorArray = arrayOf(R.color.fill_primary, R.color.on_fill_primary)
                val colorList = colorArray.map { color -> ContextCompat.getColor(requireContext(), color) }
                val remaining = 1 - dividerRatio
                // This blends linearly per channel: a ratio of 1 gives pure fill_primary, 0 gives
                // pure on_fill_primary, and 0.5 gives their midpoint.
                val transitionColor = Color.rgb(
                    (Color.red(colorList[1]) * remaining + Color.red(colorList[0]) * dividerRatio).toInt(),
                    (Color.green(colorList[1]) * remaining + Color.green(colorList[0]) * dividerRatio).toInt(),
                    (Color.blue(colorList[1]) * remaining + Color.blue(colorList[0]) * dividerRatio).toInt()
                )
                // The search background may be a shape, gradient or plain colour drawable, so each
                // supported type gets the colour its own way.
                val target = binding.search.background.mutate()
                (target as? ShapeDrawable)?.paint?.color = transitionColor


                (target as? GradientDrawable)?.setColor(ColorStateList.valueOf(transitionColor))
                (target as? ColorDrawable)?.color = transitionColor

                val manager = recyclerView.layoutManager as? LinearLayoutManager
                // Paging starts when the last visible item is within two positions of the end of
                // the combined list, footer included.
                if (manager != null && manager.findLastVisibleItemPosition() + 2 >= manager.itemCount) {
                    viewModel.loadRanking(recyclerView.context, false)
                }
            }
        })

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.showEmpty.observe(viewLifecycleOwner) { showEmpty ->
            binding.layoutFailed.rootLayout.visibility = if (showEmpty) View.VISIBLE else View.GONE
        }

        viewModel.banners.observe(viewLifecycleOwner) { banners ->
            banners ?: return@observe
            // The first emission creates the adapter; later ones refill the existing banner list
            // in place, and only when that list is an ArrayList.
            bannerAdapter = bannerAdapter.let { adapter ->
                if(adapter == null) {
                    BannerAdapter2(GameTagViews.isLayoutRtl(binding.root), banners)
                } else {
                    (adapter.banner as? ArrayList<Banner>)?.let {
                        it.clear()
                        it.addAll(banners)
                        adapter.notifyDataSetChanged()
                    }
                    adapter
                }
            }
            setupAdapter(this)
        }

        viewModel.leaderBoards.observe(viewLifecycleOwner) { leaderBoards ->
            leaderBoards ?: return@observe
            val adapter = leaderBoardAdapter
            if(adapter == null){
                // The list is submitted before setupAdapter, so the sections are already populated
                // when the ConcatAdapter is attached.
                leaderBoardAdapter = LeaderBoardSectionAdapter(LeaderBoardDiffCallback()).also { it.submitList(leaderBoards) }
                setupAdapter(this)
            } else {
                adapter.submitList(leaderBoards)
            }
        }

        viewModel.hasNext.observe(viewLifecycleOwner) { hasNext ->
            hasNext ?: return@observe
            if (placeholderAdapter == null) {
                // Once created, the footer adapter is reused; its single item at position 0 is
                // refreshed whenever hasNext changes.
                placeholderAdapter = FooterAdapter().apply { isLoading = hasNext }
                setupAdapter(this)
            }
            placeholderAdapter?.apply {
                isLoading = hasNext
                notifyItemChanged(0)
            }
        }


        val manager = GbBroadcastManager.getInstance()
        // The receiver is registered on the manager's inner broadcastManager for the game-state
        // action string.
        manager.broadcastManager.registerReceiver(
            gameStateChangedAdapter,
            IntentFilter("GbBroadcastManager.ACTION_GAME_STATE_CHANGED")
        )

        val sid = AppSessionStore.getSessionId()
        // Cached page data loads only when a session id exists and the fragment is attached, in a
        // coroutine tied to the fragment lifecycle.
        if(sid != null && isAdded) {
            lifecycleScope.launch { GamePageCacheLoader(this@GamePageFragment).load() }
        }
    }

    // Restarts the banner auto scroll only when there is more than one banner
    fun updateAutoScroll(start: Boolean) {
        val adapter = bannerAdapter
        if (adapter != null && adapter.banner.size > 1) {
            // Removing first means repeated calls never stack several pending runnables.
            binding.root.removeCallbacks(autoScrollRunnable)
            if (start) {
                binding.root.postDelayed(autoScrollRunnable, 5000)
            }
        }
    }

    companion object {
        @JvmStatic
        internal fun setupAdapter(fragment: GamePageFragment) {
            // Attaches at most once; later data reaches the screen through the existing child
            // adapters, and the divider is added only once.
            if(fragment.binding.rvPageList.adapter!=null) return
            val bannerAdapter = fragment.bannerAdapter ?: return
            val leaderBoardAdapter = fragment.leaderBoardAdapter ?: return
            val placeHolderAdapter = fragment.placeholderAdapter ?: return

            // The banner section is left out of the concatenation when the banner list is empty at
            // attach time.
            if(bannerAdapter.banner.isEmpty()) {
                fragment.binding.rvPageList.adapter = ConcatAdapter(
                    leaderBoardAdapter,
                    placeHolderAdapter,
                )
            } else {
                fragment.binding.rvPageList.adapter = ConcatAdapter(
                    bannerAdapter,
                    leaderBoardAdapter,
                    placeHolderAdapter,
                )
            }

            // Every row boundary in the combined list gets the shape_gp_list_divider drawable, if
            // it resolves.
            val divider = DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(fragment.requireContext(), R.drawable.shape_gp_list_divider)?.let { divider.setDrawable(it) }
            fragment.binding.rvPageList.addItemDecoration(divider)
        }
    }

}
