/*
 * Builds one collapsible region group in a server picker: a header row that toggles, and below it
 * a list of area rows, one per sub-game, each reporting its pick through GameSelectionListener.
 * Child 0 is always the header and child 1 the area list; setGroupData replaces the list and
 * toggleState animates its height. Each row's ping label is filled by the companion's UDP echo
 * pings on the view's single-thread executor. The ping runs either once or every five seconds
 * until onDetachedFromWindow sets stopPingServer and shuts the executor down. Results also go to a
 * LiveData shared by every instance.
 */
package com.melviza.booster.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintImageTextBinding2
import app.binding.ServerItemBinding
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostManager
import app.boost.ui2.GameTagViews
import app.log.Logger2
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.GamePing
import dialog.GameSelectionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import listener.ViewClickListener
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketException
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random

private const val TAG = "SelectServerGroupView"

/**
 * Same string as the "Other Regions" key of groupNameResIdMap, so this name gets its localized
 * label.
 */
const val DEFAULT_GAME_REGION = "Other Regions"

class SelectServerGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, ) :
    LinearLayoutCompat(context, attrs) {

    enum class State {
        EXPANDED,
        COLLAPSED
    }

    private val interpolator by lazy { AccelerateDecelerateInterpolator() }
    private val groupBinding: ConstraintImageTextBinding2

    /**
     * Set by expand and at the end of each toggle animation.
     */
    private var state = State.COLLAPSED
    /**
     * True from the start of a toggle animation to its end; toggleState ignores taps meanwhile.
     */
    private var animating = false

    /**
     * Shared by every fixed-rate ping loop this view starts; it is set on detach, and each loop
     * checks it before every round.
     */
    private val stopPingServer = AtomicBoolean(false)
    /**
     * One thread serves the ping jobs of all rows, so pings run one after another, each taking up
     * to its 400 ms receive timeout.
     */
    private val executors = Executors.newSingleThreadExecutor()
    /**
     * Maps the English group names passed to setGroupData to string resources; names not listed
     * are shown as given.
     */
    private val groupNameResIdMap = mapOf(
        "Southeast Asia" to R.string.bigregion_southeast_asia,
        "East Asia" to R.string.bigregion_east_asia,
        "Asia" to R.string.bigregion_asia,
        "South Asia" to R.string.bigregion_south_asia,
        "Hong Kong, Taiwan & Macau" to R.string.bigregion_hktwmo,
        "Oceania" to R.string.bigregion_oceania,
        "Russia" to R.string.bigregion_russia,
        "Turkey" to R.string.bigregion_turkey,
        "Europe" to R.string.bigregion_europe,
        "Middle East & North Africa" to R.string.bigregion_mena,
        "Africa" to R.string.bigregion_africa,
        "North America" to R.string.bigregion_north_america,
        "Latin America" to R.string.bigregion_latin_america,
        "Caribbean" to R.string.bigregion_caribbean,
        "Other Regions" to R.string.bigregion_others,
        "Bot Lobby" to R.string.bigregion_botlobby
    )

    init {
        // Inflated without a parent, so its XML layout_* attributes are dropped and addView
        // supplies default params instead.
        val root = LayoutInflater.from(context).inflate(R.layout.item_select_server_group, null, false) as ConstraintLayout
        groupBinding = ConstraintImageTextBinding2.bind(root)

        // Set before addView: a vertical LinearLayoutCompat gives default params of MATCH_PARENT
        // width and WRAP_CONTENT height, while a horizontal one wraps both ways.
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_select_server_radius8)
        addView(root)
        root.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                toggleState()
            }
        })
    }

    /**
     * Opens the list at once with no animation, setting the icon to 90° (-90° in RTL) and the
     * state to EXPANDED; the header background is not changed here.
     */
    fun expand() {
        getChildAt(1)?.apply { visibility = VISIBLE }
        groupBinding.icon.rotation = if (isRtl()) -90f else 90f
        state = State.EXPANDED
    }

    /**
     * Counts as RTL if either GameTagViews reports it or the configuration's layout direction is
     * RTL.
     */
    private fun isRtl() = GameTagViews.isLayoutRtl(
        this
    ) || resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL

    /**
     * Replaces the group's content: the header label, then a fresh list with one row per game, and
     * each row reports (mergeGame, game) to the listener on click. An empty games list changes
     * only the label and keeps any earlier list.
     */
    fun setGroupData(mergeGame: Game, groupName: String, games: List<Game>, onAreaGameClickListener: GameSelectionListener) {
        groupBinding.label.text = groupNameResIdMap[groupName]?.let { resources.getString(it) } ?: groupName
        if (games.isNotEmpty()) {
            var selected = false
            val areaListView = LinearLayoutCompat(context).apply {
                orientation = VERTICAL
                visibility = GONE
            }
            // Rows are inflated without a parent and added to the vertical areaListView, so each
            // is full width and wraps its height.
            games.forEachIndexed { index, game ->
                val root = LayoutInflater.from(context).inflate(R.layout.item_select_server_area, null, false) as LinearLayout // view itself
                // A missing divider throws a NullPointerException naming the absent view's
                // resource ID.
                val selectServerAreaBottomDivider =
                    ViewBindings.findChildViewById<View>(root, R.id.select_server_area_bottom_divider)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                    root.resources.getResourceName(R.id.select_server_area_bottom_divider)
                        )
                val selectServerAreaTopDivider =
                    ViewBindings.findChildViewById<View>(root, R.id.select_server_area_top_divider)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                    root.resources.getResourceName(R.id.select_server_area_top_divider)
                        )

                root.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(view: View) {
                        onAreaGameClickListener.onGamesSelected(mergeGame, game)
                    }
                })

                // The last row gets the bottom-rounded background and no bottom divider; only the
                // first row shows the top divider.
                if (index == games.size - 1) {
                    root.setBackgroundResource(R.drawable.bg_select_server_radius8_bottom)
                    selectServerAreaBottomDivider.visibility = GONE
                } else {
                    root.setBackgroundResource(R.drawable.bg_select_server_area)
                }

                if (index == 0) {
                    selectServerAreaTopDivider.visibility = VISIBLE
                }

                val binding = ServerItemBinding.bind(root)

                // show sub name
                binding.textName.let {
                    it.text = game.asSubName
                    it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

                // show the ping result, or hide it when speed test is disabled or there is nothing to ping
                binding.selectServerPing.also {
                    // A speed-test ratio of exactly 0 hides the ping, as does a null or empty ping
                    // list; a missing setup or ratio does not hide it.
                    val zeroSpeedTestServerRatio = AppSessionStore.setup?.speedTestRatio != null &&
                            AppSessionStore.setup?.speedTestRatio == 0.0f
                    if (zeroSpeedTestServerRatio || game.gamePings.isNullOrEmpty() || game.gamePings.isEmpty()) {
                        it.visibility = GONE
                        return@also
                    }
                    it.visibility = VISIBLE
                    // Starts at 0, which shows "--" in the unknown colour until a result arrives.
                    it.setPingResult(0)
                    // When the current game's parent merge game has this group's gid, the servers
                    // are pinged once; for other groups the ping repeats every 5 s until
                    // stopPingServer is set.
                    if (BoostManager.getCurrentGame()?.getParentMergeGame()
                            ?.gid == mergeGame.gid
                    ) {
                        selectBestServer(executors, game.gamePings, it, game.asSubName)
                    } else {
                        selectBestServerAtFixedRate(
                            executors,
                            stopPingServer
                        ) {
                            // Each round launches a fresh selectBestServer on the shared executor
                            // and returns at once, so a round does not wait for the previous one
                            // to finish.
                            selectBestServer(executors, game.gamePings, binding.selectServerPing, game.asSubName)
                        }
                    }
                }

                // The radio shows whether the session's stored choice for mergeGame is this game's
                // gid.
                selected = AppSessionStore.getMergeSelectedForGame(mergeGame) == game.gid
                binding.imageRadio.isSelected = selected
                areaListView.addView(root)
            }

            // remove old views
            if (childCount > 1) {
                // Keeps at most two children, the header and one list, which toggleState and
                // expand depend on.
                removeViewAt(1)
            }

            areaListView.visibility = if (selected) VISIBLE else GONE
            addView(areaListView)
        }
    }

    /**
     * Collapses an open list or expands a closed one by animating its layout height; taps are
     * ignored while animating or before any list exists.
     */
    fun toggleState() {
        if (animating || childCount <= 1) {
            return
        }

        val areaListView = getChildAt(1)
        // Collapse runs from the measured height to 0 with the ValueAnimator's default duration
        // and interpolator, while the icon turns back 90° and the list fades out over 250 ms.
        if (areaListView.visibility == VISIBLE) {
            // close
            val collapseViewAnimator = ValueAnimator.ofInt(areaListView.measuredHeight, 0)
            collapseViewAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    groupBinding.icon.animate()
                        .setDuration(250)
                        .setInterpolator(interpolator)
                        .rotationBy(if (isRtl()) 90f else -90f)
                        .start()
                    areaListView.animate()
                        .setDuration(250)
                        .setInterpolator(interpolator)
                        .alpha(0f)
                        .start()

                    animating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            collapseViewAnimator.addUpdateListener { animator ->
                areaListView.updateLayoutParams { height = animator.animatedValue as Int }
            }
            collapseViewAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Once collapsed, the list is GONE with a layout height of 0, and the header
                    // goes back to the fully rounded background.
                    areaListView.visibility = GONE
                    groupBinding.content.setBackgroundResource(R.drawable.bg_select_server_radius8)

                    state = State.COLLAPSED
                    animating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            collapseViewAnimator.start()
        } else {
            // measure and expand on the next frame
            areaListView.post(Runnable {
                // measure(0, 0) passes UNSPECIFIED specs, which gives the list's full natural
                // height whatever the parent allows; alpha 0 lets it fade in.
                areaListView.measure(0, 0)
                areaListView.visibility = VISIBLE
                areaListView.alpha = 0f
                // Grows from 0 to that height, and the list's layout height stays at that pixel
                // value after the animation ends.
                val expandViewAnimator = ValueAnimator.ofInt(0, areaListView.measuredHeight)
                expandViewAnimator.interpolator = interpolator
                expandViewAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        groupBinding.icon.animate()
                            .setDuration(250)
                            .setInterpolator(interpolator)
                            .rotationBy(if (isRtl()) -90f else 90f)
                            .start()
                        areaListView.animate()
                            .setDuration(250)
                            .alpha(1f)
                            .start()

                        animating = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                expandViewAnimator.addUpdateListener { animator ->
                    areaListView.updateLayoutParams { height = animator.animatedValue as Int }
                }
                expandViewAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // While the list is open, the header uses the top-rounded background and
                        // the last row carries the bottom-rounded one.
                        groupBinding.content.setBackgroundResource(R.drawable.bg_select_server_radius8_top)
                        state = State.EXPANDED
                        animating = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                expandViewAnimator.start()
            })
        }
    }

    /**
     * Stops every fixed-rate ping loop before its next round; shutdown lets queued pings finish
     * but refuses new ones.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPingServer.set(true)
        if (!executors.isShutdown) {
            executors.shutdown()
        }
    }

    companion object {
        /**
         * One frame of an expand or collapse: the view takes the animated Int as its height.
         */
        @JvmStatic
        fun applyAnimatedHeightAlt(view: View, animation: ValueAnimator) {
            view.updateLayoutParams { height = animation.animatedValue as Int }
        }

        /**
         * Shared by every instance: each finished ping posts (gameName, raw time in ms or -1), not
         * scaled by the speed-test ratio, so observers see the latest result from any group.
         */
        val mutableLivePingResult = MutableLiveData<Pair<String?, Long>>()

        // UDP echo ping: sends 4 random bytes and expects the same bytes back, returns -1 on failure
        private fun pingServer(ip: String, port: Int): Long {
            try {
                DatagramChannel.open().use { channel ->
                    val start = System.currentTimeMillis()
                    // The timer starts before the host name is resolved, so the measured time
                    // includes the lookup; the 400 ms socket timeout bounds the wait for the echo.
                    channel.socket().soTimeout = 400
                    channel.configureBlocking(true)
                    val data = Random(SystemClock.elapsedRealtime()).nextBytes(4)
                    channel.send(ByteBuffer.wrap(data), InetSocketAddress(InetAddress.getByName(ip), port))
                    val echo = ByteArray(4)
                    channel.socket().receive(DatagramPacket(echo, 4))
                    if (!Arrays.equals(data, echo)) {
                        throw SocketException("Bad format echo data")
                    }
                    return System.currentTimeMillis() - start
                }
            } catch (e: Throwable) {
                // Timeouts, lookup failures and mismatched echoes all end here, after use has
                // closed the channel.
                e.printStackTrace()
                return -1L
            }
        }

        /**
         * Pings every server in gamePings and keeps the first successful time in completion order,
         * then shows it scaled by the speed-test ratio and posts the raw value. The do-while runs
         * its select at least once, so gamePings should hold at least one entry; setGroupData
         * hides the label and skips this call for an empty list.
         */
        fun selectBestServer(
            executors: ExecutorService,
            gamePings: List<GamePing>,
            pingResultTextView: AppCompatTextView,
            gameName: String? = ""
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                var pingResult = -1L
                val deferredList = gamePings.map {
                    // Each ping blocks on the given executor; with the view's single-thread
                    // executor the pings queue and run in list order.
                    async(executors.asCoroutineDispatcher()) {
                        pingServer(it.ip, it.port)
                    }
                }.toList()
                // take the first finished ping result
                var index = 0
                val pending = deferredList.toMutableList()
                // Stops at the first result other than -1, or once every job has been taken.
                // Example: results -1, 35 and 20 in completion order end the loop at 35.
                do {
                    // Takes the value of whichever job finishes first among the jobs not yet taken.
                    val (done, result) = select<Pair<Deferred<Long>, Long>> {
                        pending.forEach { deferred ->
                            deferred.onAwait { deferred to it }
                        }
                    }
                    pingResult = result
                    pending.remove(done)
                    index++
                } while (pingResult == -1L && index < deferredList.size)
                // Cancelling jobs still queued keeps their pings from starting, but a ping already
                // blocking on receive runs on until its timeout.
                deferredList.filter { it.isActive }.forEach { it.cancel() }

                // The ratio defaults to 0.75 when setup or ratio is missing: 80 ms × 0.75 shows 60
                // ms, and -1 × 0.75 truncates to 0, which shows "--".
                val prettyPingResult = (pingResult * (AppSessionStore.setup?.speedTestRatio ?: 0.75f)).toLong()
                Logger2.log("ACC", "SelectServerGroupView $gameName ping server result $pingResult, $prettyPingResult")
                // The text view and LiveData.value are touched only on the main thread; a label
                // tagged "AutoSelect" keeps its text, but the result is still posted.
                launch(Dispatchers.Main) {
                    if (pingResultTextView.tag != "AutoSelect") {
                        pingResultTextView.setPingResult(prettyPingResult)
                    }
                    mutableLivePingResult.value = Pair(gameName, pingResult)
                }
            }
        }

        /**
         * Runs task, waits interval, and repeats until stopPingServer is set. The flag is checked
         * only before each round, so stopping can lag by up to one interval. When the loop ends it
         * shuts down the executor it was given, which is the one shared with the view.
         */
        fun selectBestServerAtFixedRate(
            executors: ExecutorService,
            stopPingServer: AtomicBoolean,
            interval: Long = 5000L,
            task: () -> Unit = {}
        ) {
            CoroutineScope(Dispatchers.IO).launch {
                // NonCancellable keeps the loop and the shutdown running even if this coroutine is
                // cancelled, so only the flag ends it.
                withContext(NonCancellable) {
                    while (!stopPingServer.get()) {
                        task()
                        delay(interval)
                    }
                    Logger2.log("ACC", "SelectServerGroupView selectBestServerAtFixedRate: stop")
                    try {
                        if (!executors.isShutdown) {
                            executors.shutdown()
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Formats as "N ms", or "ms N" in RTL, with English digits, and 0 or less shows "--" in
         * the unknown colour. The view is enabled only for 1–60 ms: 45 enables it, while 61 or
         * "--" disables it.
         */
        fun AppCompatTextView.setPingResult(pingResult: Long) {
            val format = if (!GameTagViews.isLayoutRtl(this) &&
                resources.configuration.layoutDirection != View.LAYOUT_DIRECTION_RTL
            ) "%s ms" else "ms %s"
            val result = String.format(Locale.ENGLISH, format, if (pingResult <= 0L) "--" else pingResult.toString())
            if (pingResult <= 0L) {
                val start = result.indexOf("--")
                if (start >= 0) {
                    val spannable = SpannableString(result)
                    spannable.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.select_server_ping_unknown)),
                        start,
                        start + 2,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    text = spannable
                } else {
                    text = result
                }
            } else {
                text = result
            }
            isEnabled = pingResult in 1L..60L
        }
    }
}
