/*
 * Shows the boost screen for one game and starts its boost. Launcher decides which game to boost:
 * for a merge game it may pick the chosen area sub game, and it may route through VIP, trial or
 * subscription flows before it opens the activity with intent extras. onCreate finds the game from
 * the "gid" extra and stops with an error dialog if the game is unknown or not installed. It then
 * adds a headless BoostFragment and watches the view model's state to move the progress fragment
 * towards 99 while boosting and to 100 once boosted. MotionLayout callbacks copy the root's
 * progress into the progress and panel fragments, which onCreate finds by tag.
 */
package com.melviza.booster.ui.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope

import com.sybetro.BoostKit
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.isForceVip
import com.melviza.booster.model.log.boost.BoostFailedLog
import com.melviza.booster.model.log.boost.boostTypeToBoostSource
import com.melviza.booster.ui.fragment.BoostPanelFragment
import com.melviza.booster.ui.fragment.BoostProgressFragment
import com.melviza.booster.ui.widget.ImageProgressUpdateListener

import app.binding.MotionToolbarBinding
import app.boost3.BoostLauncher
import cache.GameCache
import app.subscription.AccLimitInviteCallback
import app.subscription.AccLimitLaunchCallback
import app.subscription.BoostDetailRevealTask
import app.subscription.BoostDialogCancelListener
import app.subscription.DialogCancelHandler
import app.subscription.GameLaunchClickListener
import app.data.GameDatabase
import dialog.SceneLauncher
import app.log.EventLogger
import app.log.Logger2
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.boost.ui.BoostFragment
import app.boost.ui.DelayedAnimatorListener
import app.boost.ui2.AppInfoProvider
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostController
import app.boost.ui2.BoostUtils
import util.ContextUtils
import app.boost.ui2.MainlandRestriction
import app.boost.ui2.ToastUtils
import app.boost.ui2.UserInfoManager
import view.updateToggleVisible
import app.subscription2.AccelerateViewModel
import app.subscription2.BoostState

import holder.ContextHolder
import kotlin.jvm.internal.Ref
import kotlin.math.min

class BoostDetailActivity2 : GbActivity(), MotionLayout.TransitionListener, Toolbar.OnMenuItemClickListener {

    /**
     * Inflated at the start of onCreate, before anything else reads it, because the toolbar,
     * titles and transition listener all go through it.
     */
    lateinit var binding: MotionToolbarBinding
    /**
     * Found by tag in onCreate rather than created here, so the layout must already hold a
     * fragment tagged "boost_progress".
     */
    lateinit var progressFragment: BoostProgressFragment
    lateinit var panelFragment: BoostPanelFragment
    /**
     * On a fresh start it is created and added with no container. After recreation the restored
     * instance is fetched by tag, so a second copy is never added.
     */
    private lateinit var procedureFragment: BoostFragment

    /**
     * Activity-scoped, so the game, token, state and available flag survive configuration changes.
     */
    val viewModel: AccelerateViewModel by viewModels()

    /**
     * Only the root MotionLayout drives the fragments. The progress fragment runs four times
     * faster and is capped at 1: a root progress of 0.1 gives 0.4, and 0.25 or more gives 1.0. The
     * panel follows the root one to one.
     */
    private fun updateProgress(motionLayout: MotionLayout) {
        if (motionLayout == binding.motionRoot) {
            progressFragment.binding.root.progress = min(1.0f, motionLayout.progress * 4)
            panelFragment.binding.motionLayout.progress = motionLayout.progress
        }
    }

    override fun onBackPressed() {
        // Back is honoured only when available is explicitly false. Once BOOSTING sets it to true,
        // and while it is still unset, back presses are swallowed.
        if (viewModel.available.value == false) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MotionToolbarBinding.inflate(layoutInflater)
        setContentView(binding.motionRoot)

        binding.toolbar.setOnMenuItemClickListener(this)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val token = intent.getStringExtra("boost_source")
        // Looked up in the database first. Sub games and cached games are only the fallback when
        // this returns null.
        val game = AppDatabase.getInstance().gameDao().getGame(intent.getStringExtra("gid"))
        viewModel.currentGame = game
        if (viewModel.currentGame == null) {
            // A game opened from elsewhere that the database lacks was put into GameCache by start.
            viewModel.currentGame =
                GameDatabase.findSubGame(intent.getStringExtra("gid")) ?: GameCache.findGame(intent.getStringExtra("gid"))
            // The area game is stored as the parent merge game's selection only when nothing is
            // stored yet, so an existing choice is kept.
            if (viewModel.currentGame?.isAreaGame() == true) {
                val parentGame = viewModel.currentGame?.parentMergeGame
                if (parentGame != null && AppSessionStore.getMergeSelectedForGame(parentGame).isNullOrEmpty()) {
                    AppSessionStore.setMergeSelectedForGame(parentGame, viewModel.currentGame)
                }
            }
        }
        viewModel.accountName = intent.getStringExtra("launch_package")
        viewModel.serverName = intent.getStringExtra("boost_jump_url")
        viewModel.token = token
        // A missing or empty "boost_source" is replaced by a source derived from
        // "boost_from_type", which falls back to DEFAULT_CODE when that extra is absent.
        if (viewModel.token.isNullOrEmpty()) {
            viewModel.token = boostTypeToBoostSource(intent.getIntExtra("boost_from_type", DEFAULT_CODE))
        }

        // The as-casts throw if the tagged fragments are missing, so both fragments must be in the
        // inflated layout.
        progressFragment = supportFragmentManager.findFragmentByTag("boost_progress") as BoostProgressFragment
        panelFragment = supportFragmentManager.findFragmentByTag("boost_panel") as BoostPanelFragment

        // Without a game nothing below can run. The code logs a CONFIG_ERROR failure with no gid,
        // shows the error dialog, tells BoostController, and returns before any fragment or
        // observer is set up.
        if (viewModel.currentGame == null) {
            Logger2.i(
                "BOOST",
                "Start the boost parameter abnormality"
            )
            EventLogger.logEvent(
                BoostFailedLog(
                    ErrorCodeManager.CONFIG_ERROR,
                    null,
                    viewModel.token
                )
            )

            BoostUtils.showBoostError(
                this,
                ErrorCodeManager.CONFIG_ERROR,
                "null",
                null,
                onCancel = DialogCancelHandler(0, this)
            )
            BoostController.onBoostError(ErrorCodeManager.CONFIG_ERROR)
            return
        }

        // Check if game installed
        if (!viewModel.currentGame!!.ignoreInstall) {
            var gameInstalled = false
            // An area game is matched through its parent merge game, so the installed-package
            // check uses the parent's match rules.
            val testGame = viewModel.currentGame!!.parentMergeGame ?: viewModel.currentGame!!
            // The loop stops at the first matching package. An empty package list counts as not
            // installed.
            for (packageName in AppInfoProvider.getInstance().getInstalledPackages(false)) {
                if (testGame.match(packageName as String)) {
                    gameInstalled = true
                    break
                }
            }
            // Same error path as the missing game, but with GAME_NOT_INSTALLED, the game's gid and
            // a different cancel listener.
            if (!gameInstalled) {
                val boostError = ErrorCodeManager.GAME_NOT_INSTALLED
                EventLogger.logEvent(
                    BoostFailedLog(
                        boostError,
                        viewModel.currentGame!!.gid,
                        viewModel.token,
                    )
                )
                BoostUtils.showBoostError(
                    this,
                    boostError,
                    BoostUtils.getGidOrNull(viewModel.currentGame),
                    null,
                    onCancel = BoostDialogCancelListener(0, this)
                )
                BoostController.onBoostError(ErrorCodeManager.GAME_NOT_INSTALLED)
                return
            }
        }

        // A non-null bundle means the fragment manager has already restored the procedure fragment
        // under its tag.
        if (savedInstanceState != null) {
            procedureFragment = supportFragmentManager.findFragmentByTag("boost_procedure") as BoostFragment
        } else {
            val game = viewModel.currentGame!!
            procedureFragment = BoostFragment.newInstance(
                game = game,
                boostType = intent.getIntExtra("boost_from_type", DEFAULT_CODE)
            )
            // The Logger2.info call runs while the transaction is being built, not when it is
            // applied.
            supportFragmentManager.commit {
                add(procedureFragment, "boost_procedure")
                viewModel.currentGame?.apply {
                    Logger2.info(
                        "BOOST",
                        "Current boost game:" + BoostUtils.getGameLabel(this)
                    )
                }
            }
        }

        // Only BOOSTING and BOOSTED change the screen; any other state is ignored.
        viewModel.state.observe(this) { boostState ->
            when (boostState) {
                BoostState.BOOSTING -> {
                    val game = viewModel.currentGame
                    // The toast is shown only for a free game when user info says the user is not
                    // VIP. If user info is missing, vip is null and no toast appears.
                    if (game?.isFree() == true) {
                        val vip = UserInfoManager.getUserInfo()?.isVipUser
                        if (vip == false) {
                            ToastUtils.showToast(R.string.boost_free_toast)
                        }
                    }
                    // Setting available to true blocks back presses and hides the toolbar toggle
                    // through the available observer below.
                    viewModel.available.value = true
                    progressFragment.run {
                        // The old animator is cancelled first, so two animators never write
                        // textProgress at once.
                        progressAnimator?.cancel()
                        // It climbs to 99, never 100, leaving the last step to BOOSTED. For
                        // example, from 0 it eases towards 99 over 5000 ms.
                        progressAnimator = ValueAnimator.ofInt(textProgress, 99).apply {
                            duration = 5000L
                            interpolator = FastOutSlowInInterpolator()
                            addUpdateListener(ImageProgressUpdateListener(1, this@run))
                        }.apply {
                            start()
                        }
                    }
                }
                BoostState.BOOSTED -> {
                    // The short animation plays only when a response exists and the activity was
                    // freshly created. After recreation the progress jumps straight to 100.
                    val jump = viewModel.accResponse.value != null && savedInstanceState == null
                    progressFragment.run {
                        val revealer = BoostDetailRevealTask(this@BoostDetailActivity2, jump)
                        progressAnimator?.cancel()
                        progressAnimator = null
                        // In the animated case the reveal task runs from DelayedAnimatorListener
                        // after the 200 ms run to 100. Otherwise textProgress is set to 100 and
                        // the reveal runs at once.
                        if (jump) {
                            progressAnimator = ValueAnimator.ofInt(textProgress, 100).apply {
                                duration = 200L
                                interpolator = FastOutSlowInInterpolator()
                                addUpdateListener(ImageProgressUpdateListener(3, this@run))
                                addListener(DelayedAnimatorListener(revealer))
                            }.apply {
                                start()
                            }
                        } else {
                            textProgress = 100
                            binding.progressText.text = formatProgress(textProgress)
                            revealer.run()
                        }
                    }
                }
                else -> {
                }
            }
        }

        // The toggle is visible only while available is false.
        viewModel.available.observe(this) { isAvailable ->
            binding.toolbar.updateToggleVisible(!isAvailable)
        }

        // Inside this block, game still means the original game, even if currentGame is swapped
        // for a sub game below.
        viewModel.currentGame?.let { game ->
            if (game.isMergeGame()) {
                // For a merge game, the stored selection swaps in the matching area sub game. If
                // no sub game matches, currentGame stays unchanged.
                val selectedGid = AppSessionStore.getMergeSelectedForGame(game)
                if (!TextUtils.isEmpty(selectedGid)) {
                    viewModel.currentGame = game.subs?.firstOrNull { it?.isAreaGame() == true && it.gid == selectedGid }
                        ?: viewModel.currentGame
                }
            }
            // The icon comes from the original game unless the current game has a parent merge
            // game; then the parent's icon and name are used.
            var iconUrl: String? = game.iconUrl
            viewModel.currentGame!!.parentMergeGame?.let {
                binding.titleText.text = it.name
                iconUrl = it.iconUrl
            } ?: run {
                binding.titleText.text = viewModel.currentGame!!.name
            }
            // With no prefix, the subtitle background is removed and its text is left as it is.
            if (viewModel.currentGame!!.prefix.isNullOrEmpty()) {
                binding.subtitleText.background = null
            } else {
                binding.subtitleText.text = viewModel.currentGame!!.prefix
            }
            // Waits until the panel has a view lifecycle, then removes its own observer so setup
            // runs only once. launchWhenStarted holds the setup until that view is started.
            panelFragment.viewLifecycleOwnerLiveData.observe(this) { owner ->
                panelFragment.viewLifecycleOwnerLiveData.removeObservers(this@BoostDetailActivity2)
                owner!!.lifecycleScope.launchWhenStarted {
                    BoostDetailSetupCoroutine(
                        this@BoostDetailActivity2,
                        savedInstanceState,
                        ContextHolder<String>().apply { value = iconUrl }
                    ).run()
                }
            }
        }
    }

    /**
     * Entry points for opening this screen. Every other caller path ends in start.
     */
    object Launcher {
        @JvmStatic
        fun start(
            context: Context,
            game: Game,
            launchPackage: String?,
            jumpUrl: String?,
            boostSource: String?,
            boostFromType: Int,
        ) {
            // Only the gid travels in the intent. A game the database lacks is put into GameCache
            // so onCreate can still resolve it.
            val intent = Intent(context, BoostDetailActivity2::class.java).also {
                it.putExtra("gid", game.gid)
                if (AppDatabase.getInstance().gameDao().getGame(game.gid) == null) {
                    GameCache.put(game)
                }
                it.putExtra("boost_source", boostSource)
                it.putExtra("launch_package", launchPackage)
                it.putExtra("boost_jump_url", jumpUrl)
                it.putExtra("boost_from_type", boostFromType)
            }
            context.startActivity(intent)
        }

        /**
         * Picks the game to boost, then either opens a gating flow or reaches start. Every branch
         * that shows its own flow returns early.
         */
        @JvmStatic
        fun startWithChecks(
            context: Context,
            game: Game,
            launchPackage: String?,
            isAutoBoost: Boolean,
            jumpUrl: String?,
            boostSource: String? = null,
            boostFromType: Int
        ) {
            var context1 = context
            // shared with the callbacks below, which may see the selected area game
            val gameRef = Ref.ObjectRef<Game>()
            gameRef.element = game
            if (game.isMergeGame()) {
                val subGame: Game? = gameRef.element.getSelectedAreaGameOfMergeGame()
                val vip: Boolean =
                    UserInfoManager.getUserInfo()?.isVipUser ?: false
                // The selected sub game is used if the user is VIP or the sub game was not
                // auto-selected. For example, a non-VIP user with a manually chosen sub game gets
                // that sub game.
                if (vip && subGame != null || subGame != null && !subGame.autoSelect) {
                    gameRef.element = subGame
                } else {
                    val info1 = UserInfoManager.getUserInfo()
                    // A non-VIP user whose sub game was auto-selected and is free also boosts that
                    // sub game.
                    if (info1 != null && !info1.isVipUser && subGame != null && subGame.autoSelect && subGame.isFree()) {
                        gameRef.element = subGame
                    } else {
                        val info2 = UserInfoManager.getUserInfo()
                        // A non-VIP user with an auto-selected, non-free sub game goes to the
                        // subscription flow instead, and the method returns without boosting.
                        if (info2 != null && !info2.isVipUser && subGame != null && subGame.autoSelect) {
                            val gid: String? = subGame.gid
                            val subscribeCallback = BoostOnDualSubscribeCallback(
                                boostFromType,
                                context,
                                launchPackage,
                                jumpUrl,
                                boostSource,
                                gameRef,
                                isAutoBoost
                            )
                            val launchListener = GameLaunchClickListener(
                                boostFromType,
                                context,
                                launchPackage,
                                jumpUrl,
                                gameRef,
                                isAutoBoost
                            )
                            if (context != null) {
                                // A non-Activity context is resolved to its Activity. If none is
                                // found, the request is only logged. If the mainland dialog is not
                                // shown, the trial guide opens with the original context.
                                if (context !is Activity) {
                                    context1 = ContextUtils.findActivity(context)
                                }
                                if (context1 !is Activity) {
                                    Logger2.i(
                                        "PAY",
                                        "Subscription needUpgradeVip context is not activity $context"
                                    )
                                } else if (!MainlandRestriction.showMainlandLimitDialog(
                                        context1,
                                        subscribeCallback,
                                        10003
                                    )
                                ) {
                                    VipTrialUserGuideActivity.startCheckingFreeTrial(context, 10003, gid, null, subscribeCallback, launchListener)
                                }
                            }
                            return
                        }
                        // Reached when there is no selected sub game or no user info. The stored
                        // selection is cleared and the scene chooser is shown with the merge game.
                        AppSessionStore.setMergeSelectedForGame(gameRef.element, null)
                        SceneLauncher.show(context, GameBoostCallback(gameRef.element, boostFromType, context, launchPackage, isAutoBoost, jumpUrl), 1)
                        return
                    }
                }
            }
            // Non-merge games, and merge games resolved to a sub game, continue here.
            Logger2.info(
                "BOOST",
                "Start the game boost:" + BoostUtils.getGameLabel(gameRef.element)
            )
            // A game that already has BoostKit data opens the screen directly. Otherwise a gated
            // launch through BoostLauncher or the trial flow comes first.
            if (BoostKit.getBoostData(gameRef.element.getGameId()) == null) {
                // When VIP is not forced, BoostLauncher runs with AccLimitLaunchCallback, which
                // gets both the shared reference and the resolved game.
                if (!isForceVip()) {
                    BoostLauncher.boost(
                        context,
                        gameRef.element,
                        isAutoBoost,
                        boostSource.orEmpty(),
                        AccLimitLaunchCallback(
                            context,
                            gameRef,
                            gameRef.element,
                            launchPackage,
                            jumpUrl,
                            boostSource,
                            boostFromType
                        )
                    )
                } else {
                    val vip2: Boolean =
                        UserInfoManager.getUserInfo()?.canClaimTrial ?: false
                    // Under forced VIP, a user who can claim a trial sees the trial guide with a
                    // deferred launch.
                    if (vip2) {
                        ClaimTrialGuideActivity.start(
                            context, BoostLaunchFunction(
                                boostFromType, context, boostSource, launchPackage, jumpUrl, gameRef, isAutoBoost
                            )
                        )
                    } else if (boostFromType == 26) {
                        start(context, gameRef.element, launchPackage, jumpUrl, boostSource, 25)
                    } else {
                        val game2 = gameRef.element
                        BoostLauncher.boost(
                            context,
                            game2,
                            isAutoBoost,
                            boostSource.orEmpty(),
                            AccLimitInviteCallback(
                                null,
                                context,
                                game2,
                                launchPackage,
                                jumpUrl,
                                boostSource,
                                boostFromType
                            )
                        )
                    }
                }
            } else {
                start(context, gameRef.element, launchPackage, jumpUrl, boostSource, boostFromType)
            }
        }
    }

    /**
     * Always returns false, so no menu item click is consumed here.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val game = viewModel.currentGame ?: return false
        return false
    }

    /**
     * After a transition completes, the progress fragment's view is hidden, leaving the panel.
     */
    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        updateProgress(motionLayout)
        progressFragment.binding.root.visibility = View.GONE
    }

    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
        updateProgress(motionLayout)
    }

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
        updateProgress(motionLayout)
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
        updateProgress(motionLayout)
    }

    /**
     * The listener is registered in onStart, so transitions that run before then do not update the
     * fragments.
     */
    override fun onStart() {
        super.onStart()
        binding.motionRoot.setTransitionListener(this)
    }

    companion object {
        /**
         * Fallback for a missing "boost_from_type" extra in onCreate.
         */
        const val DEFAULT_CODE = 0
    }

}
