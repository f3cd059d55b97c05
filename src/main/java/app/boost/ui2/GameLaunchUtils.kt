/*
 * Routes a tap on a game item to the next step based on the game's state.
 * GameClickListener.onViewClick needs game and position set on it first. State 1 goes through
 * install dialogs or store-page dialogs. States 0 and 8 either run checkDeveloperOptions for
 * boostable games or open the game directly. checkDeveloperOptions may stop at a restriction check
 * or a warning about developer settings; otherwise it shows a general dialog or calls
 * startBoostDetail, which picks between the inner-booster guide dialog and the boost detail
 * screen. Clicks at tracked positions go to the banner callback when one is set, or are logged
 * directly.
 */
package app.boost.ui2

import android.content.Context
import android.provider.Settings
import android.util.Base64
import android.view.View
import app.nettest.UiActionRunnable as ActionRunnable
import app.log.Logger2 as AppLogger
import app.log.EventLogger
import network.NetworkHolder
import app.net2.DialogRequest
import app.cmp.bridge.ButtonClickAdapter
import app.ui.common.DeveloperTipsDialog
import dialog.GameLauncher
import dialog.LoadingDialog
import app.ui.gamelist.BannerEventCallback
import listener.ViewClickListener
import app.system.AppContextHolder as AppContext
import app.system.DataValidator as TextUtil
import app.system.DialogUtils.isDialogContextAlive
import com.melviza.booster.R
import com.melviza.booster.model.BoostAuthName
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.VpnTopOffBeforeLog
import com.melviza.booster.model.log.boost.DeveloperOptionStateLog
import com.melviza.booster.model.log.boost.DeveloperOptionTipsDialogLog
import com.melviza.booster.model.log.logClickGameInteraction
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.activity.GbActivity
import com.melviza.booster.ui.dialog.DismissOnErrorCallback
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.melviza.booster.ui.dialog.GbGeneralDialog
import com.melviza.booster.ui.dialog.GeneralDialogRequestCallback
import kotlin.text.Charsets

object GameLaunchUtils {

    // 方法1：启动加速详情页
    @JvmStatic
    fun startBoostDetail(position: Int, context: Context, game: Game) {
        // May be null; when present, its gid is used instead of the game's own gid to check
        // whether the guide is done.
        val areaGame = game.selectedAreaGameOfMergeGame

        // 判断是否需要显示"游戏内加速器检测"
        val useLegacyBoostAuthStyle = BoostAuthName.PREVENT_FROM_INNER_BOOSTER.useLegacyBoostAuthStyle()
        // All three must hold: the legacy auth style for this auth name, the stored "ignored" flag
        // unset (absent reads as false), and the inner booster reported as enabled.
        val needShowGameBoosterCheck = useLegacyBoostAuthStyle &&
            !AppSessionStore.getPreferences().getBoolean("inner_booster_off_guide_ignored", false) &&
            AppInfoProvider.getInstance().isInnerBoosterEnabled()

        // Even with the check active, a gid whose guide is marked done goes straight to the detail
        // screen.
        if (needShowGameBoosterCheck && !BoostManager.isInnerBoosterGuideDone(if (areaGame != null) areaGame.gid else game.gid)) {
            // 开启了游戏内加速器检测且没有关闭游戏内加速器，需要显示游戏内加速器检测弹框
            EventLogger.logEvent(VpnTopOffBeforeLog(game.gid))
            // The event is logged before the dialog shows, and the detail screen is not opened on
            // this path.
            DeveloperTipsDialog(position, context, game).show()
        } else {
            // 不满足游戏内加速器检测
            BoostDetailActivity2.Launcher.startWithChecks(context, game, null, false, null, null, position)
        }
    }

    // 方法2：游戏加速检查点击（带权限检查）
    @JvmStatic
    fun checkDeveloperOptions(position: Int, context: Context, game: Game) {
        // 1. Check public restrictions
        if (MainlandRestriction.showMainlandLimitDialog(context, null, 5)) {
            // A true result ends the method before any setting is read, any event is logged or any
            // screen is opened.
            return
        }

        // The checks read the selected area game when there is one, but the original game is what
        // later steps receive.
        val area = game.selectedAreaGameOfMergeGame ?: game

        // 2. Check USB debugging or developer settings
        val isUSBDebugOn = Settings.Secure.getInt(
            context.applicationContext.contentResolver,
            Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
            0
        ) != 0
        // Both reads return 0 when the setting is missing, so an unset value counts as off.
        // isUSBDebugOn holds the development settings flag, and isAdbEnabled holds the ADB flag.
        val isAdbEnabled = Settings.Secure.getInt(
            context.applicationContext.contentResolver,
            Settings.Global.ADB_ENABLED,
            0
        ) != 0

        // The state is logged only for a nonzero devOptionsConfig, whether or not a warning
        // follows.
        if (area.devOptionsConfig != 0) {
            EventLogger.logEvent(DeveloperOptionStateLog(area.gid, isUSBDebugOn, isAdbEnabled))
        }

        // The first matching case wins. With needCheckDevOptions true and ADB on, the
        // developer-options message is used even if needCheckUSBDebugging also holds. With only
        // needCheckUSBDebugging true, developer settings on and ADB off, nothing matches and
        // popMessage is null.
        val popMessage = when {
            // The option name is stored Base64-encoded in a string resource. It is decoded as
            // UTF-8 and inserted into the tips format, and Base64.decode throws
            // IllegalArgumentException on malformed input.
            area.needCheckDevOptions() && (isUSBDebugOn || isAdbEnabled) -> String(
                Base64.decode(
                    AppContext.getString(R.string.close_developer_options),
                    Base64.NO_WRAP
                ),
                Charsets.UTF_8
            ).let { context.getString(R.string.close_developer_options_tips, it) }

            // Only the ADB flag triggers this case; the development settings flag alone does not.
            // It uses the same tips format with a different decoded name.
            area.needCheckUSBDebugging() && isAdbEnabled -> String(
                Base64.decode(
                    AppContext.getString(R.string.close_usb_debugging),
                    Base64.NO_WRAP
                ),
                Charsets.UTF_8
            ).let { context.getString(R.string.close_developer_options_tips, it) }

            else -> null
        }

        // Create dialog if user should close something
        if (popMessage != null) {
            // Both buttons and the show event use the area game's gid, not the original game's.
            val gid: String = area.gid
            GbAlertDialog(context).apply {
                setMessage(popMessage)
                setPositiveButton(
                    R.string.go_close_developer_options,
                    DeveloperSettingsClick(context, gid)
                )
                setNegativeButton(R.string.cancel, DeveloperTipsCancelClick(gid))
                // Taps outside the dialog do not dismiss it.
                setCanceledOnTouchOutside(false)
            }.show()
            // Logged right after show() is called.
            EventLogger.logEvent(DeveloperOptionTipsDialogLog.show(gid))
        } else {
            // Device already configured well,
            when {
                // Only states below 8 continue. A state-8 game with no warning gets no further
                // action from this method.
                game.state < 8 -> {

                    // Check whether a general dialog should be shown first
                    val needShowAlert = GbGeneralDialog.Launcher.shouldShowDialog(game, 0)
                    // With no general dialog for position 0, the detail flow starts at once and
                    // the method returns.
                    if (!needShowAlert) {
                        // Launch boost detail
                        startBoostDetail(position, context, game)
                        return
                    }

                    // Carries the position and the original game to the positive action of the
                    // fetched dialog.
                    val onPositive = GameActionClick(position, context, game)

                    // Fetch dialog info and show
                    GbGeneralDialog.Launcher.fetchAndShow(context, game, onPositive)
                }
            }
        }
    }

    // 方法3：通用游戏点击监听器
    class GameClickListener : ViewClickListener(200) {
        /**
         * A null value makes onViewClick return at once. logAction reads the gid from this
         * property with !!.
         */
        var game: Game? = null
        /**
         * Passed on to the launch flow and checked by isTrackedPosition. The default 0 is not
         * tracked, so clicks at that position are not reported.
         */
        var position: Int = 0
        /**
         * When set, it gets the event instead of logClickGameInteraction; when null, the click is
         * logged directly.
         */
        var interactionListener: BannerEventCallback? = null

        /**
         * The event name comes from the argument's state. State 0 reports "boost" or "open"
         * depending on boostable, states 1 and 8 report "download", and other states report
         * nothing. The gid comes from the game property, and callers pass that same property. For
         * example, a boostable state-8 game at position 9 reports "download".
         */
        fun logAction(game: Game) {
            when (game.state) {
                0 -> {
                    if (isTrackedPosition()) {
                        if (game.boostable) {
                            val gid = this.game!!.gid
                            val listener = interactionListener
                            if (listener != null) {
                                listener.onBannerEvent(position, "boost", gid)
                            } else {
                                logClickGameInteraction(gid, position, "boost")
                            }
                        } else {
                            val gid = this.game!!.gid
                            val listener = interactionListener
                            if (listener != null) {
                                listener.onBannerEvent(position, "open", gid)
                            } else {
                                logClickGameInteraction(gid, position, "open")
                            }
                        }
                    }
                }
                1, 8 -> {
                    // This is for download item
                    if (isTrackedPosition()) {
                        val gid = this.game!!.gid
                        val listener = interactionListener
                        if (listener != null) {
                            listener.onBannerEvent(position, "download", gid)
                        } else {
                            logClickGameInteraction(gid, position, "download")
                        }
                    }
                }
            }
        }

        // Positions whose clicks are reported
        fun isTrackedPosition(): Boolean {
            // Seven positions are tracked; any other position suppresses reporting.
            return position == 9 ||
                position == 10 ||
                position == 11 ||
                position == 22 ||
                position == 13 ||
                position == 20 ||
                position == 21
        }

        override fun onViewClick(v: View) {
            // model is a non-null snapshot of game. The later game!! calls expect the property to
            // stay set during the click.
            val model = game ?: return

            when (model.state) {
                1 -> {

                    // Both branches log the same way, so the click is reported before any install
                    // or store handling, whatever googlePlayUrl holds.
                    if (TextUtil.isNotEmpty(model.googlePlayUrl)) {
                        logAction(game!!)
                    } else {
                        logAction(game!!)
                    }

                    val context = v.context
                    // With ignoreInstall, every path returns from onViewClick, so the store-page
                    // and toast handling below is skipped.
                    if (model.ignoreInstall) {
                        ActionRunnable(11, model).apply {
                            // Get game state first, in order to fetch correct dialog info
                            val gameState = model.state
                            val isInstalled = model.state == 1
                            if (isInstalled || gameState == 8) {
                                // Get dialog position
                                val BOOST_DIALOG_POSITION = if (isInstalled) 2 else 3

                                val needShowAlert = GbGeneralDialog.Launcher.shouldShowDialog(model, BOOST_DIALOG_POSITION)
                                // When a boost dialog applies, the runnable is not run directly.
                                // It is wrapped as both the confirm action and the error fallback.
                                if (needShowAlert) {
                                    val onConfirm = RunnableClick(this)
                                    val onError = ButtonClickAdapter(this)

                                    // Fetch dialog info and show
                                    model.getGeneralDialogInfo(BOOST_DIALOG_POSITION)?.apply {
                                        // Only a GbActivity context fetches the dialog; any other
                                        // context runs the fallback action at once.
                                        if (context is GbActivity) {
                                            // Save the reference
                                            GbGeneralDialog.pendingNeutralListener = onConfirm

                                            // Show loading dialog
                                            val progressDialog = LoadingDialog(context, 500).apply {
                                                show()
                                            }

                                            // Fetch the data for dialog
                                            val requestId = model.gid
                                            // The callback receives the loading dialog, the
                                            // context and onError, which are the only references
                                            // kept once the request is queued.
                                            NetworkHolder.getInstance(context).addRequest(
                                                DialogRequest(
                                                    id,
                                                    requestId,
                                                    0,
                                                    0,
                                                    DismissOnErrorCallback(
                                                        progressDialog,
                                                        context,
                                                        onError
                                                    )
                                                )
                                            )
                                        } else {
                                            // apply returns its receiver, so the trailing elvis
                                            // runs only when getGeneralDialogInfo returns null,
                                            // never after this else branch.
                                            onError.runAction()
                                        }
                                    } ?: onError.runAction()
                                    // Because apply is inline, this return exits onViewClick. The
                                    // trailing run() is skipped, and the runnable runs only
                                    // through the dialog actions.
                                    return
                                } else {
                                    // Check if regular dialog should be shown
                                    val matchRegularDialogType = if (isInstalled) 4 else 5
                                    if (GbGeneralDialog.Launcher.shouldShowDialog(model, matchRegularDialogType)) {
                                        // The action runs here and the method returns, so it runs
                                        // once rather than again at the trailing run().
                                        this.run()
                                        return
                                    }
                                }
                            }
                        }.run()
                        // Reached after the trailing run() executed the action, which happens when
                        // neither dialog check matched.
                        return
                    }

                    // Without ignoreInstall, a store URL leads to a general dialog of type 8, or
                    // to opening the store page directly when there is no dialog info.
                    if (TextUtil.isNotEmpty(model.googlePlayUrl)) {
                        AppLogger.info("APK", "The user clicks on the game (${model.name}) to explore and jump to ${model.googlePlayUrl}")

                        val onConfirm = ViewClickAction(context, model, 1)
                        val onError = GooglePlayPageOpener(context, model)

                        // As above, the elvis runs only when there is no dialog info; a
                        // non-GbActivity context opens the page through the else branch.
                        model.getGeneralDialogInfo(8)?.apply {
                            if (context is GbActivity) {
                                // Save the reference
                                GbGeneralDialog.pendingNeutralListener = onConfirm

                                // Show loading dialog
                                val progressDialog = LoadingDialog(context, 500).apply {
                                    show()
                                }

                                // Fetch the data for dialog
                                val requestId = model.gid
                                // This flow uses GeneralDialogRequestCallback, with opening the
                                // store page as the error action.
                                NetworkHolder.getInstance(context).addRequest(
                                    DialogRequest(
                                        id,
                                        requestId,
                                        0,
                                        0,
                                        GeneralDialogRequestCallback(progressDialog, context, onError)
                                    )
                                )
                            } else {
                                onError.openPage()
                            }
                        } ?: onError.openPage()
                    } else if (model.isNewState) {
                        // isNewState and isUpgradeState only change the log text; all three cases
                        // show the same toast.
                        AppLogger.warn("APK", "User tries to download ${model.name}, but the game itself does not support downloading")
                        ToastUtils.showToast(R.string.game_download_not_support)
                    } else if (model.isUpgradeState) {
                        AppLogger.warn("APK", "User tried to update ${model.name}, but the game itself does not support download")
                        ToastUtils.showToast(R.string.game_download_not_support)
                    } else {
                        ToastUtils.showToast(R.string.game_download_not_support)
                    }
                }

                0, 8 -> {
                    // 游戏加速点击
                    if (model.boostable) {
                        val context = v.context
                        // The click is logged after checkDeveloperOptions returns, whichever
                        // dialog or screen it opened.
                        checkDeveloperOptions(position, context, game!!)
                        logAction(game!!)
                    } else {

                        // 直接打开点击
                        val context = v.context
                        // The flag is stored per gid, so a hint read for one game does not skip it
                        // for others. This listener only reads the flag.
                        val key = "${model.gid}_game_direct_launch_hint_readed"
                        val hasReaded = AppSessionStore.getPreferences().getBoolean(key, false)
                        if (hasReaded) {
                            GameLauncher.launchOrSelectGame(context, model, true, false)
                        } else {

                            // The unboostable reason becomes the dialog message, and the continue
                            // button launches the game through GameDirectLaunchClick.
                            val messageId = model.unboostableReason
                            val onSuccess = GameDirectLaunchClick(context, model)

                            // Show dialog
                            GbAlertDialog(context).also { dialog ->
                                dialog.setMessage(messageId)
                                dialog.setPositiveButton(R.string.continue_open, onSuccess)
                                // The dialog is built in any case but shown only while its context
                                // is alive. Otherwise nothing appears, and the click is still
                                // logged.
                                if (isDialogContextAlive(dialog)) {
                                    dialog.show()
                                }
                            }
                        }
                        // Log the clicks at last
                        logAction(game!!)
                    }
                }
            }
        }
    }
}
