/*
 * A bottom sheet that shows either a dual-channel readiness check or, when isVipUser.element is
 * false, a trial or purchase pitch. configure() samples multi-tunnel, Wi-Fi, mobile data, game and
 * boosting state into fields and picks the title, intro, button texts, click listeners, dismiss
 * flags and a dialog id from them. bindContent() then pushes those fields into the inflated
 * binding. onCreate inflates the view and registers a ConnectivityWatcher whose callback reruns
 * configure and then bindContent. onStart and onStop add and remove stateObserver on the host
 * activity's lifecycle, and every button tap is logged through logInteraction.
 */
package app.boost.ui2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.DialogBinding
import app.log.Logger2
import app.pay.SubscriptionManager
import app.subscription.ClaimTrialCloseClickListener
import app.system.AppContextHolder
import app.system.NetworkUtils
import app.ui.action.SettingsClickListener
import app.drawable.DrawableHelper
import listener.ViewClickListener
import app.boost.ui.AboutUsClickListener
import app.subscription.MultiActionClickListener
import dialog.TrackedBottomSheetDialog
import holder.ContextHolder
import kotlin.jvm.internal.Ref.BooleanRef
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.saveOthersLog

/**
 * isVipUser is a shared BooleanRef that is also handed to stateObserver and the cancel listener,
 * and its element is read at each use rather than copied, so a change made through the same ref
 * shows at the next configure, getPeekHeight, log or bind call.
 */
class VipTrialGuideDialog2(
    private val activity: ContextHolder<Context>,
    private val game: Game?,
    private val scene: Int,
    private val appContext: Context?,
    private val isVipUser: BooleanRef,
    private val gameId: String?,
    private val trialCallback: SubscriptionCallback?,
    private val contentClickListener: View.OnClickListener?,
    private val defaultClickListener: View.OnClickListener?,
    context: Context
) : TrackedBottomSheetDialog(context, true) {
    /**
     * Stays null until onCreate inflates the layout, and bindContent does nothing while it is
     * null.
     */
    var binding: DialogBinding? = null
    /**
     * Becomes true at the first onStart.
     */
    var started = false
    /**
     * The button handlers read these four fields at click time, so a later configure changes what
     * a tap does even before bindContent runs again.
     */
    private var mainClickListener: View.OnClickListener? = null
    private var dismissOnMainClick = false
    private var secondaryClickListener: View.OnClickListener? = null
    private var dismissOnSecondaryClick = false
    /**
     * Runs after the close button's dismiss and log; configure assigns it only on the non-VIP
     * path.
     */
    var extraClickListener: View.OnClickListener? = null

    // Registered on the activity while the dialog is started
    private val stateObserver = VipCardLifecycleObserver(this, isVipUser)

    // Content
    private var titleRes = R.string.dafailure_popup_title
    /**
     * These defaults hold until configure overrides them.
     */
    private var introRes = R.string.dafailure_popup_intro
    private var mainButtonRes = R.string.dasuccess_popup_mainbutton_boost
    private var secondaryButtonRes = R.string.dafailure_popup_secbutton_close
    private var secondaryVisible = true

    // States
    private var dualChannelEnabled = MultiTunnelBoost.isMultiTunnelEnabled()
    /**
     * Snapshot taken at construction; configure resamples all of these except trialEligible, which
     * it only forces for scenes 12 and 13.
     */
    private var wifiEnabled = NetworkUtils.isWifiConnected(activity.value)
    private var cellularEnabled = NetworkUtils.isMobileDataEnabled(activity.value)
    /**
     * Taken from BoostManager's current game, while gameHasDualChannel below comes from the game
     * passed in; a null game gives false for either.
     */
    private var gameSupportsDualChannel = BoostManager.getCurrentGame()?.dualChannel ?: false
    private var gameHasDualChannel = game?.dualChannel ?: false
    private var boosting = BoostManager.isBoosting()
    private var trialEligible = SubscriptionManager.instance.isTrialEligible(false)
    /**
     * Sent as da_popup_id, but only on the VIP logging path.
     */
    private var dialogId = "1-01-1"

    /**
     * For a VIP user the peek is a fifth of the screen height, for example 2400 px gives 480; a
     * null appContext gives 0.
     */
    override fun getPeekHeight(): Int {
        return if (isVipUser.element) {
            ((appContext?.resources?.displayMetrics?.heightPixels
                ?: 0) * 0.2f).toInt()
        } else {
            super.getPeekHeight()
        }
    }

    /**
     * Callers pass 0 for the main button and 1 for the secondary button, while close passes 2 for
     * VIP and 1 otherwise, so a non-VIP close logs the same type as a secondary tap.
     */
    fun logInteraction(interactionType: Int?) {
        val eventName = if (isVipUser.element) {
            "VIP_DUALINFO_POPUP_INTERACT"
        } else {
            "PROMOTEDUAL_POPUP_INTERACT"
        }
        logEvent(eventName, interactionType)
    }

    /**
     * When interactionType or gameId is null, the matching argument to saveOthersLog is null
     * instead of a pair.
     */
    fun logEvent(eventName: String, interactionType: Int?) {
        if (isVipUser.element) {
            saveOthersLog(
                eventName,
                interactionType?.let { Pair("interaction_type", it) },
                Pair(
                    "source", when (scene) {
                        // Scene is folded into a source code, for example scene 8 gives 3, and
                        // scenes not listed, such as 3 or 10 to 13, give 0.
                        0, 7 -> 7
                        1 -> 9
                        2, 8 -> 3
                        4, 9 -> 8
                        5, 6 -> 2
                        else -> 0
                    }
                ),
                Pair("da_success", dualChannelEnabled && wifiEnabled && cellularEnabled && (gameSupportsDualChannel || gameHasDualChannel)),
                Pair("is_new_vip", isNewVipScene(scene)),
                Pair("is_boosting", boosting),
                Pair("enable_dual_channel", dualChannelEnabled),
                Pair("wifi_enable", wifiEnabled),
                Pair("cellular_enable", cellularEnabled),
                Pair("game_supports_da", gameSupportsDualChannel),
                gameId?.let { Pair("gid", it) },
                Pair("da_popup_id", dialogId),
            )
        } else {
            // Preferences are reloaded on every non-VIP log to report the latest ping.
            val prefs = VipTrialGuidePrefs.VipTrialGuidePrefsStore.load()
            saveOthersLog(
                eventName,
                interactionType?.let { Pair("interaction_type", it) },
                Pair(
                    "source", when (scene) {
                        0, 7 -> 7
                        1 -> 9
                        2, 8 -> 3
                        4, 9 -> 8
                        5, 6 -> 2
                        else -> 0
                    }
                ),
                Pair("is_trial_eligible", trialEligible),
                Pair("ping", prefs.latestAccPing),
                gameId?.let { Pair("gid", it) },
            )
        }
    }

    /**
     * Later blocks override earlier ones, and fields a branch leaves unassigned keep what the
     * initializer or the previous run set. For example, a VIP user in scene 1 with multi-tunnel on
     * and Wi-Fi off first gets 1-05-12; the final scene-1 block then turns this into 1-02-15 with
     * the gubsettings button.
     */
    fun configure() {
        if (scene == 12) {
            trialEligible = true
        } else if (scene == 13) {
            trialEligible = false
        }

        // These are resampled on each run, so a connectivity callback sees the current toggles.
        dualChannelEnabled = MultiTunnelBoost.isMultiTunnelEnabled()
        wifiEnabled = NetworkUtils.isWifiConnected(activity.value)
        cellularEnabled = NetworkUtils.isMobileDataEnabled(activity.value)
        gameSupportsDualChannel = BoostManager.getCurrentGame()?.dualChannel ?: false
        gameHasDualChannel = game?.dualChannel ?: false
        boosting = BoostManager.isBoosting()
        if (isVipUser.element) {
            titleRes = R.string.dafailure_popup_title
            introRes = R.string.dafailure_popup_intro
            secondaryVisible = true

            // VIP checks run in priority order: multi-tunnel off, then a missing network, then the
            // boosting and game state.
            if (!dualChannelEnabled) {
                dialogId = "1-05-11"
                mainButtonRes = R.string.dafailure_popup_mainbutton_gubsettings
                mainClickListener = VipTrialGuideHelper.helpClickListener
                dismissOnMainClick = true
                secondaryButtonRes = R.string.dafailure_popup_secbutton_continueboost
                if (scene == 1) {
                    secondaryButtonRes = R.string.dafailure_popup_secbutton_close
                    dialogId = "1-02-15"
                }
                // A null listener means the secondary button only dismisses and logs.
                secondaryClickListener = null
                dismissOnSecondaryClick = true
            } else if (!wifiEnabled || !cellularEnabled) {
                dialogId = "1-05-12"
                mainButtonRes = R.string.dafailure_popup_mainbutton_phonesettings
                mainClickListener = VipTrialGuideHelper.subsClickListener
                // The dialog stays open after this main tap.
                dismissOnMainClick = false
                secondaryButtonRes = R.string.dafailure_popup_secbutton_continueboost
                if (scene == 5 || isNewVipScene(scene)) {
                    secondaryButtonRes = R.string.dafailure_popup_secbutton_close
                    if (isNewVipScene(scene)) {
                        dialogId = "1-02-7"
                    }
                }
                secondaryClickListener = null
                dismissOnSecondaryClick = true
            } else {
                // This branch does not assign secondaryClickListener, so it keeps its earlier
                // value, null on a first run.
                if (!boosting) {
                    mainButtonRes = R.string.dasuccess_popup_mainbutton_boost
                    mainClickListener = VipTrialGuideHelper.showHandler
                    dismissOnMainClick = true
                    secondaryButtonRes = R.string.dafailure_popup_secbutton_close
                    dismissOnSecondaryClick = true
                    dialogId = "1-02-8"
                } else if (!gameSupportsDualChannel) {
                    dialogId = "1-05-13"
                    mainButtonRes = R.string.dafailure_popup_mainbutton_continueboost
                    mainClickListener = null
                    dismissOnMainClick = true
                    secondaryButtonRes = R.string.dafailure_popup_secbutton_switchgame
                    secondaryClickListener = VipTrialGuideHelper.gameIdClickListener
                    if (scene == 5 || isNewVipScene(scene)) {
                        mainClickListener = VipTrialGuideHelper.closeHandler
                        secondaryClickListener = VipTrialGuideHelper.contactClickListener
                        // Both listeners receive defaultClickListener and a numeric argument,
                        // replacing the helper listeners just chosen.
                        if (isNewVipScene(scene)) {
                            val vipInfoClickListener =
                                if (scene == 6) {
                                    AboutUsClickListener(1, defaultClickListener)
                                } else {
                                    ClaimTrialCloseClickListener(1, defaultClickListener)
                                }
                            mainClickListener = vipInfoClickListener
                            val vipCancelClickListener = MultiActionClickListener(2, defaultClickListener)
                            secondaryClickListener = vipCancelClickListener
                        }
                        dialogId = "1-02-9"
                    }
                    dismissOnSecondaryClick = true
                } else {
                    dialogId = "1-05-10"
                    titleRes = R.string.dasuccess_popup_title
                    introRes = R.string.dasuccess_popup_intro
                    mainButtonRes = R.string.dasuccess_popup_mainbutton_continueboost
                    mainClickListener = null
                    if (scene == 5) {
                        mainClickListener = VipTrialGuideHelper.closeHandler
                    }
                    dismissOnMainClick = true
                    secondaryVisible = false
                }
            }
        } else {
            // The non-VIP path ignores the network checks; its main button text depends only on
            // trialEligible.
            titleRes = R.string.nonvip_popup_title
            introRes = R.string.nonvip_popup_intro
            mainButtonRes = if (trialEligible) {
                R.string.nonvip_popup_mainbutton_trial
            } else {
                R.string.nonvip_popup_mainbutton_purchase
            }
            // The listener receives this dialog, and dismissOnMainClick is false, so this bottom
            // sheet stays up after the tap.
            mainClickListener =
                VipTrialClickListener(
                    type = scene,
                    reason = gameId,
                    dialog = this@VipTrialGuideDialog2,
                    callback = trialCallback
                )
            dismissOnMainClick = false
            secondaryVisible = false
            extraClickListener = contentClickListener

            dialogId = if (trialEligible) "1-01-1" else "1-01-2"
        }

        // Scene 10 forces the success texts for VIP and non-VIP users alike.
        if (scene == 10) {
            titleRes = R.string.dasuccess_popup_title
            introRes = R.string.dasuccess_popup_intro
        }

        // This block and the next one cannot both run, because one requires a network to be off
        // and the other requires both to be on. Here dismissOnMainClick is left as earlier code
        // set it, and dialogId is assigned inside the if expression. For example, scene 6 while
        // boosting yields 1-02-6b with a SettingsClickListener.
        if (isNewVipScene(scene) && (!wifiEnabled || !cellularEnabled) && (gameSupportsDualChannel || gameHasDualChannel)) {
            mainButtonRes = R.string.dafailure_popup_mainbutton_phonesettings
            mainClickListener = VipTrialGuideHelper.subsClickListener
            secondaryVisible = true
            secondaryButtonRes = R.string.dafailure_popup_secbutton_continueboost
            dismissOnSecondaryClick = true
            secondaryClickListener =
                if (boosting) {
                    dialogId = "1-02-6b"
                    if (scene == 6) {
                        SettingsClickListener(4, defaultClickListener)
                    } else {
                        defaultClickListener
                    }
                } else {
                    dialogId = "1-02-6"
                    defaultClickListener
                }
        }

        if (isNewVipScene(scene) && wifiEnabled && cellularEnabled && (gameSupportsDualChannel || gameHasDualChannel)) {
            dialogId = if (boosting) {
                "1-05-5"
            } else {
                "1-02-3"
            }
            mainButtonRes = if (boosting) {
                R.string.dasuccess_popup_mainbutton_continueboost
            } else {
                R.string.dasuccess_popup_mainbutton_boost
            }
            // The main listener only differs from defaultClickListener for scene 6 while boosting.
            mainClickListener = if (boosting) {
                if (scene == 6) {
                    AboutUsClickListener(1, defaultClickListener)
                } else {
                    defaultClickListener
                }
            } else {
                defaultClickListener
            }
            dismissOnMainClick = true
            secondaryVisible = false
        }

        // Scene 1 is applied last regardless of VIP state, but it leaves secondaryVisible and
        // secondaryClickListener as they were.
        if (scene == 1) {
            dialogId = "1-02-15"
            mainButtonRes = R.string.dafailure_popup_mainbutton_gubsettings
            mainClickListener = VipTrialGuideHelper.helpClickListener
            dismissOnMainClick = true
            secondaryButtonRes = R.string.dafailure_popup_secbutton_close
            dismissOnSecondaryClick = true
        }

        Logger2.log("UI", "VipTrialUserGuideDC dialogId = $dialogId")
    }

    /**
     * Can be re-run after configure; each call replaces the three click listeners and the cancel
     * listener.
     */
    fun bindContent() {
        // Bind everything
        binding?.let { binding ->
            binding.title.setText(titleRes)
            binding.intro.setText(introRes)
            binding.contentNotVip.visibility =
                if (!isVipUser.element) View.VISIBLE else View.GONE
            binding.contentVip.visibility =
                if (isVipUser.element) View.VISIBLE else View.GONE
            // The pitch is computed even for VIP users, whose non-VIP content is hidden.
            val pitchText =
                if (trialEligible) {
                    AppContextHolder.formatString(
                        R.string.nonvip_popup_pitch_trial,
                        SubscriptionManager.instance.getTrialDays()
                    )
                } else {
                    AppContextHolder.getString(R.string.nonvip_popup_pitch_purchase)
                }
            binding.pitch.text = pitchText
            binding.mainButton.let {
                it.setText(mainButtonRes)
                // Order per tap: the chosen listener, an optional dismiss, then the log, which
                // reads fields that configure set.
                it.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(view: View) {
                        mainClickListener?.onClick(view)
                        if (dismissOnMainClick) dismiss()
                        logInteraction(interactionType = 0)
                    }
                })
            }
            binding.secondaryButton.let {
                it.setText(secondaryButtonRes)
                it.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(view: View) {
                        secondaryClickListener?.onClick(view)
                        if (dismissOnSecondaryClick) dismiss()
                        logInteraction(interactionType = 1)
                    }
                })
            }
            // Close always dismisses, then logs, then calls extraClickListener if one was set.
            binding.close.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    dismiss()
                    logInteraction(interactionType = if (isVipUser.element) 2 else 1)
                    extraClickListener?.onClick(view)
                }
            })
            binding.secondaryButton.visibility = if (secondaryVisible) View.VISIBLE else View.GONE
            setCanceledOnTouchOutside(true)
            // Tapping outside cancels the sheet, which triggers VipDialogCancelListener.
            setOnCancelListener(VipDialogCancelListener(this, isVipUser))
        }

        // Set drawables
        binding?.let { binding ->
            val context = binding.root.context
            // The four criteria icons mirror the terms of da_success in logEvent.
            val drawableCorrect = DrawableHelper.getDrawable(context, R.drawable.ic_correct_global)
            val drawableIncorrect = DrawableHelper.getDrawable(context, R.drawable.ic_incorrect_global)
            binding.criteriaDc.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (dualChannelEnabled) drawableCorrect else drawableIncorrect,
                null,
                null,
                null
            )
            binding.criteriaWifi.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (wifiEnabled) drawableCorrect else drawableIncorrect,
                null,
                null,
                null
            )
            binding.criteriaMobile.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (cellularEnabled) drawableCorrect else drawableIncorrect,
                null,
                null,
                null
            )
            binding.criteriaGameType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (gameSupportsDualChannel || gameHasDualChannel) drawableCorrect else drawableIncorrect,
                null,
                null,
                null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = DialogBinding.inflate(layoutInflater)

        // Recalc the Lottie height, then update the outline and the clip.
        content.let {
            // The height follows screen width, for example 1080 px wide gives 1080 / 2.2058823 ≈
            // 489 px after truncation.
            val lottieHeight = (it.lottie.resources.displayMetrics.widthPixels / 2.2058823f).toInt()
            val params = it.lottie.layoutParams
            params.height = lottieHeight
            it.lottie.layoutParams = params
            // Clipping to the outline is what makes the round outline visible on the animation.
            it.lottie.outlineProvider = RoundOutlineProvider(it.lottie)
            it.lottie.clipToOutline = true
        }

        // Update the saved guide state
        if (scene == 0) {
            val prefs = VipTrialGuidePrefs.VipTrialGuidePrefsStore.load()
            prefs.markLatestAccShowGuide()
            prefs.latestShowGuideMillis = System.currentTimeMillis()
            prefs.resetNotShowGuideAccCount()
            VipTrialGuidePrefs.VipTrialGuidePrefsStore.save(prefs)
        }

        // binding must be set before any bindContent call, or the binding is skipped.
        binding = content
        setContentView(content.root)

        // The watcher follows the dialog's own lifecycle: on each Wi-Fi or mobile network change
        // while the dialog is resumed, configure runs before bindContent, which reads the fields
        // configure sets.
        lifecycle.addObserver(ConnectivityWatcher(appContext) {
            configure()
            bindContent()
        })
    }

    override fun onStart() {
        super.onStart()
        started = true
        // activity.value must be a FragmentActivity, or this cast throws.
        val fragmentActivity = activity.value as FragmentActivity
        fragmentActivity.lifecycle.addObserver(stateObserver)
    }

    override fun onStop() {
        super.onStop()
        val fragmentActivity = activity.value as FragmentActivity
        // Removing the observer here pairs it with the add in onStart, so it stays registered only
        // while the dialog is started.
        fragmentActivity.lifecycle.removeObserver(stateObserver)
    }
}

