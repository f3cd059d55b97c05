/*
 * Shows a bottom sheet where the user picks one sub-server of a merged game. onCreate builds a
 * tappable help link, an optional auto-select row with a tooltip and a live ping readout, and one
 * SelectServerGroupView per region, with the group holding the current selection placed first.
 * Taps on the auto row and on group entries both go to the companion selectGame. selectGame either
 * warns about an unboostable server, runs a subscription check for a paid auto-select server, or
 * records the choice, notifies selectListener and dismisses. The tooltip field is shared by the
 * question-icon handler and dispatchTouchEvent.
 */
package dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.binding.DialogSelectServerBinding
import app.binding.ServerItemBinding
import app.log.Logger2
import app.system.DensityUtils
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity
import com.melviza.booster.ui.activity.WebViewActivity
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.melviza.booster.ui.widget.ClickableSelectorSpan
import com.melviza.booster.ui.widget.LinkSelectorMovementMethod
import com.melviza.booster.ui.widget.SelectServerGroupView
import com.melviza.booster.utils.ViewTooltip
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostManager
import util.ContextUtils
import app.boost.ui2.DeepLinkHandler
import app.boost.ui2.MainlandRestriction

/**
 * mOpenMode equal to 1 changes selectGame: the unboostable warning gets a different button and no
 * hint, and the choice is always saved.
 */
class SelectServerDialog(
    context: Context,
    val mergeGame: Game,
    val mOpenMode: Int,
    val selectListener: SceneLauncher.MergeSelectionListener?
) : TrackedBottomSheetDialog(context, true) {
    /**
     * Set when the auto row's question icon shows a tooltip and cleared by the next touch on the
     * dialog.
     */
    private var tooltip: ViewTooltip.TooltipView? = null

    /**
     * While a tooltip is showing, the first touch anywhere only hides it and is consumed by
     * returning true, so that tap never reaches the view underneath. Later touches dispatch
     * normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (tooltip !== null) {
            tooltip?.hide()
            tooltip = null
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The collapsed sheet is a quarter of the screen height, so a 2400 px tall display peeks at
     * 600 px.
     */
    override fun getPeekHeight(): Int {
        return (context.resources.displayMetrics.heightPixels * 0.25f).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = DialogSelectServerBinding.inflate(LayoutInflater.from(context))
        view.selectServerClose.setOnClickListener { dismiss() }

        // Add HelpLinkSpan
        val textJump = context.getString(R.string.selectserver_popup_desc)
        val textLink = context.getString(R.string.selectserver_popup_hyperlink)
        val helpText = "$textJump $textLink"
        val span = SpannableString(helpText)
        val linkClr = context.resources.getColor(R.color.brand_1_normal)
        // Alpha 102 out of 255 gives the pressed state about 40% of the link colour's opacity.
        val pressedClr =
            Color.argb(102, Color.red(linkClr), Color.green(linkClr), Color.blue(linkClr))
        // The span runs from the first occurrence of the link text to the end of the string, so
        // only the trailing link part is clickable.
        span.setSpan(
            HelpLinkSpan(linkClr, pressedClr, this),
            helpText.indexOf(textLink),
            helpText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val widget = view.selectServerDesc
        // The TextView needs a touch-handling movement method, or HelpLinkSpan.onClick is never
        // reached.
        widget.movementMethod = LinkSelectorMovementMethod.instance
        widget.text = span

        // Build the groups
        val subs = mergeGame.subs
        // Null when subs is null or no sub is flagged autoSelect; the auto row is then hidden.
        val autoSelect = subs?.find { it.autoSelect }
        val groupedGamesByRegion = subs?.run {
            // This writes "Other Regions" into the sub Game objects themselves, so subs with no
            // region end up in one group, and the change stays on mergeGame.subs.
            forEach { if(it.gameRegion.isNullOrEmpty()) it.gameRegion = "Other Regions" }
            // The auto-select sub is left out of the region groups because it has its own row.
            val selectServers = filter { it.gid != autoSelect?.gid }
            selectServers.groupBy { it.gameRegion }
        }

        // Build the auto select server
        if(autoSelect != null) {
            view.selectServerAuto.setOnClickListener(
                object : ViewClickListener() {
                    override fun onViewClick(parent: View) {
                        selectGame(this@SelectServerDialog, mergeGame, autoSelect)
                    }
                },
            )
            val autoBind = ServerItemBinding.bind(view.root)
            autoBind.textName.text = autoSelect.asSubName
            // Only the auto row gets the question icon. Each tap rebuilds the tooltip after hiding
            // any earlier one, so at most one is visible.
            autoBind.selectServerQuestion.run {
                visibility = View.VISIBLE
                setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        this@SelectServerDialog.tooltip?.hide()
                        val margin = DensityUtils.dpToPx(this@SelectServerDialog.context, 8f)
                        val padding = DensityUtils.dpToPx(this@SelectServerDialog.context, 12f)
                        val builder = ViewTooltip.Builder()
                        builder.owner = this@SelectServerDialog
                        val viewTooltip = ViewTooltip(builder, v)
                        viewTooltip.tooltipView.apply {
                            setAutoHide(false)
                            setDuration(0)
                            setClickToHide(true)
                            setHideOnScroll(true)
                            setColor(Color.parseColor("#FFFF8000"))
                            paddingLeft = margin
                            paddingRight = margin
                            paddingBottom = padding
                            paddingTop = padding
                            setCorner(margin)
                            arrowHeight = margin
                            setPosition(ViewTooltip.TooltipSide.BOTTOM)
                            // A negative distance pulls the tooltip 9 dp toward its anchor.
                            setDistanceWithView(-DensityUtils.dpToPx(this@SelectServerDialog.context, 9f))
                            DensityUtils.dpToPx(this@SelectServerDialog.context, 200f).let { sWidth ->
                                val t = textView
                                // The 200 dp width cap applies only when the tooltip's text view
                                // is a TextView.
                                if (t is TextView) {
                                    t.maxWidth = sWidth
                                }
                            }
                            setTextColor(Color.WHITE)
                            setText(R.string.auto_select_tips)
                        }
                        viewTooltip.build()
                        // The returned view is kept so dispatchTouchEvent can hide it on the next
                        // touch.
                        this@SelectServerDialog.tooltip = viewTooltip.show()
                    }
                })
            }

            // The radio shows selected only when the stored choice for this merge game is the auto
            // sub's gid.
            val isSelected = AppSessionStore.getMergeSelectedForGame(mergeGame) == autoSelect.gid
            autoBind.imageRadio.isSelected = isSelected

            AppSessionStore.loadSetup()
            // A speedTestRatio of exactly 0 hides the ping. So does an auto sub with no ping
            // targets.
            val disabled = AppSessionStore.setup?.speedTestRatio == 0f
            autoBind.selectServerPing.apply {
                if (disabled || autoSelect.gamePings.isNullOrEmpty()) {
                    isGone = true
                } else {
                    isVisible = true
                    tag = "AutoSelect"
                    // The observer is bound to the dialog's lifecycle. It keeps the latest ping
                    // per gid, keyed by the pair's first value.
                    SelectServerGroupView.mutableLivePingResult
                        .observe(this@SelectServerDialog, object : Observer<Pair<String?, Long>> {
                            val latestGidPingResult = mutableMapOf<String?, Long>()
                            var updateCount = 0
                            override fun onChanged(value: Pair<String?, Long>) {
                                latestGidPingResult[value.first] = value.second
                                // All pingable subs are counted, including the auto-select sub,
                                // because mergeGame.subs is not filtered here.
                                val selectableGames = mergeGame.subs?.mapNotNull { if (it.gamePings.isNullOrEmpty()) null else it }
                                val selectableGameCount = selectableGames?.count() ?: 0
                                if (selectableGameCount > 0) {
                                    // The shown value is recomputed only once per round. With 3
                                    // pingable subs, updates 3, 6 and 9 refresh it, and the ones
                                    // between only record results.
                                    updateCount++
                                    if (updateCount % selectableGameCount == 0) {
                                        // The smallest positive ping wins. Zero or negative
                                        // results are skipped, and if none remain the value is 0.
                                        val autoSelectServerPing = latestGidPingResult.filter { it.value > 0 }
                                            .minByOrNull { it.value }?.value ?: 0L
                                        AppSessionStore.loadSetup()
                                        // The ratio comes from setup when it is positive and is
                                        // 0.7 otherwise. A best ping of 100 ms then shows as 70.
                                        val ratio = AppSessionStore.setup?.speedTestRatioAutoSelect.let {
                                            if (it != null && it > 0) it else 0.7f
                                        }
                                        val finalPingValue = (ratio * autoSelectServerPing).toLong()
                                        with(SelectServerGroupView) { autoBind.selectServerPing.setPingResult(finalPingValue) }
                                        Logger2.debug("ACC", "AutoSelect ping server result $autoSelectServerPing, $finalPingValue")
                                    }
                                }
                            }
                        })
                    // Each onCreate with a visible auto ping creates its own single-thread
                    // executor.
                    val threadExecutorService: ExecutorService = Executors.newSingleThreadExecutor()
                    val currentGame = BoostManager.getCurrentGame()
                    // When the running boost belongs to this merge game, pings are measured once.
                    // Otherwise they are measured repeatedly until dismissal sets abortFlag. Each
                    // branch installs the only dismiss listener set in this dialog.
                    if(currentGame?.getParentMergeGame()?.gid == mergeGame.gid) {
                        SelectServerGroupView.selectBestServer(
                            threadExecutorService , autoSelect.gamePings, this, autoSelect.asSubName
                        )
                        // shutdown refuses new tasks but lets a running task finish.
                        setOnDismissListener { threadExecutorService.shutdown() }
                    } else {
                        val abortFlag = AtomicBoolean(false)
                        setOnDismissListener { abortFlag.set(true) }
                        SelectServerGroupView.selectBestServerAtFixedRate(
                            threadExecutorService,
                            abortFlag
                        ) { SelectServerGroupView.selectBestServer(
                            threadExecutorService , autoSelect.gamePings, autoBind.selectServerPing, autoSelect.asSubName
                        ) }
                    }

                }
            }

        } else {
            view.selectServerAuto.isGone = true
        }

        // build groups
        if(groupedGamesByRegion != null) {
            // sort to put selected game to the top
            val sortedGroup = groupedGamesByRegion.entries.sortedWith(Comparator { o1,o2 ->
                val currentSelection = AppSessionStore.getMergeSelectedForGame(mergeGame)
                compareValues(!o1.value.any{ currentSelection == it.gid },!o2.value.any{ currentSelection == it.gid})
            })
            for((key, value) in sortedGroup) {
                val selectServerGroup = SelectServerGroupView(context)
                selectServerGroup.setGroupData(mergeGame, key, value) { game, subGame ->
                    selectGame(this@SelectServerDialog, game, subGame)
                }
                val layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = DensityUtils.dpToPx(context, 8f)
                view.selectServerGroupContainer.addView(selectServerGroup, layoutParams)

                // A single-entry map yields an entry equal to the current one, since entries
                // compare by key and value. Only the first sorted group matches, and that group is
                // expanded.
                if(sortedGroup.indexOf(mapOf(Pair(key,value)).entries.first()) == 0) {
                    // post defers the toggle until the group has been attached and queued past
                    // layout.
                    selectServerGroup.post { selectServerGroup.toggleState() }
                }
            }
        }


        val cornerSize = DensityUtils.dpToPx(context, 9f)
        view.selectServerGameIcon.setCornerSize(cornerSize)
        view.selectServerGameIcon.display(mergeGame.iconUrl)
        view.selectServerGameName.text = mergeGame.name

        // The content view is set only after every child has been filled in.
        setContentView(view.root)
    }

    /**
     * A tap logs the gid and opens the serverLock wiki URL as a deep link, falling back to
     * WebViewActivity when openLink returns false. Nothing opens when the URL is null or empty.
     */
    class HelpLinkSpan(linkColor: Int, pressedColor: Int, private val dialog: SelectServerDialog) :
        ClickableSelectorSpan(linkColor, pressedColor) {
        override fun onClick(widget: View) {
            val gid = dialog.mergeGame.gid
            saveOthersLog(
                "SELECTSERVER_HELP_CLICK",
                "gid" to gid,
            )
            AppSessionStore.getWikiUrls().also {
                val url = it?.serverLock
                if (!url.isNullOrEmpty()) {
                    if (!DeepLinkHandler.openLink(dialog.context, url)) {
                        WebViewActivity.launch(dialog.context, url)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * There are three outcomes: an unboostable sub shows a warning and keeps this dialog open;
         * a paid auto-select sub may stop at the subscription check; anything else is selected and
         * the dialog is dismissed.
         */
        fun selectGame(dialog: SelectServerDialog, mergeGame: Game, subGame: Game) {
            if(!subGame.boostable) {
                var msg = subGame.unboostableReason
                var positiveButton: String
                // Mode 1 gets the continue-open button. Other modes get the switch button and a
                // hint appended to the reason.
                if (dialog.mOpenMode == 1) {
                    positiveButton = dialog.context.getString(R.string.continue_open)
                } else {
                    positiveButton = dialog.context.getString(R.string.merge_game_switch_to_unboostable_game)
                    msg += "\n" + dialog.context.resources.getString(R.string.merge_game_switch_to_unboostable_game_hint)
                }
                val unBootstableDialog = GbAlertDialog(dialog.context).apply {
                    setMessage(msg)
                    setPositiveButton(positiveButton, DialogButtonClickListener(dialog, dialog.context, subGame))
                    setCancelable(true)
                }
                unBootstableDialog.show()
            } else {
                 // 付费游戏补充 Pro会员权限检查
                if(!subGame.isFree() && subGame.autoSelect){
                    // This check runs only for a non-free sub flagged autoSelect. When needUpgrade
                    // comes back true, the method returns without selecting or dismissing, and
                    // callback is handed to the check's flows.
                    val context: Context? = dialog.context
                    val gid = subGame.gid
                    val callback = MergeSubscriptionResultHandler(
                        dialog,
                        mergeGame,
                        subGame
                    )
                    var needUpgrade = false
                    if (context != null) {
                        // A context that is not an Activity is unwrapped. If no Activity is found,
                        // the failure is logged and needUpgrade stays false, so the selection goes
                        // ahead.
                        val activityContext = if (context !is Activity) ContextUtils.findActivity(context) else context
                        if (activityContext !is Activity) {
                            Logger2.info("PAY", "Subscription needUpgradeVip context is not activity $context")
                        } else if (MainlandRestriction.showMainlandLimitDialog(activityContext, callback, 10003)) {
                            needUpgrade = true
                        } else {
                            needUpgrade = VipTrialUserGuideActivity.startCheckingFreeTrial(context, 10003, gid, null, callback, null)
                        }
                    }
                    if (needUpgrade) return
                }
                val listener = dialog.selectListener
                // The scene is set on the listener before it is notified.
                listener?.scene = 24
                // The choice is saved only when the merge game has no selected area game yet, or
                // in mode 1. Otherwise the stored selection is left as is.
                if(mergeGame.getSelectedAreaGameOfMergeGame() == null || dialog.mOpenMode == 1) {
                    AppSessionStore.setMergeSelectedForGame(mergeGame, subGame)
                }
                // The listener gets the merge game's selected area game, read after any save
                // above, together with the chosen sub.
                listener?.onMergeSelected(mergeGame.getSelectedAreaGameOfMergeGame(), subGame)
                // Dismissing runs the dismiss listener, which stops the ping work started in
                // onCreate.
                dialog.dismiss()
            }
        }
    }
}
