/*
 * An activity shown as a dialog that renders a server-provided general dialog: an optional header
 * image, a title, an HTML body in a WebViewFragment, a "don't show again" checkbox and up to three
 * buttons. Launcher.start serializes a GeneralDialogResponse to JSON in the "data" extra, and
 * onCreate parses it back. Listeners are not put in the Intent. Instead they sit in companion
 * fields that onCreate moves into the new instance and then clears, so they must be set before
 * launch. fetchAndShow picks the game that owns dialog id 0, shows a loading dialog and queues a
 * DialogRequest. showErrorDialog builds a GbAlertDialog whose actions are tied to an error code.
 */
package com.melviza.booster.ui.dialog

import app.consent.TaskRunner as ErrorActionListener
import app.proxy.DispatchRunnable as ErrorRetryListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import com.melviza.booster.databinding.GeneralDialogBinding
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.GeneralDialogButton
import com.melviza.booster.model.GeneralDialogInfo
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.log.GeneralDialogButtonClickLog
import com.melviza.booster.model.log.GeneralDialogShowLog
import com.melviza.booster.model.response.GeneralDialogResponse
import com.melviza.booster.ui.activity.GbActivity
import common.DebugDump
import network.NetworkHolder
import dialog.DialogClickListener
import dialog.DismissClickListener
import com.melviza.booster.model.error.ErrorCodeShowListener
import dialog.GeneralDialogButtonClickListener
import dialog.LoadingDialog
import app.dispatch.DispatchRunnable as CancelActionListener
import listener.ViewClickListener
import app.log.EventLogger
import app.net2.DialogRequest
import app.system.DialogUtils
import app.boost.ui.WebViewFragment
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostController
import app.boost.ui2.GameActionClick
import app.boost.ui2.ImageLoader
import app.boost.ui2.ToastUtils
import app.boost.ui2.WebViewHelper

class GbGeneralDialog : GbActivity() {
    /**
     * Assigned in onCreate; reportButtonClick reads the checkbox through it, so it must only run
     * after onCreate.
     */
    lateinit var binding: GeneralDialogBinding
    private lateinit var mWebViewFragment: WebViewFragment
    /**
     * Stays null only if parsing yields null, and in that case onCreate closes the activity at
     * once.
     */
    private var response: GeneralDialogResponse? = null
    var neutralListener: ViewClickListener? = null
    var callback: View.OnClickListener? = null

    companion object {
        //临时存储 Neutral Click 的回调监听
        var pendingNeutralListener: ViewClickListener? = null
        var pendingCallback: View.OnClickListener? = null
        var isDialogPending = false
        /**
         * The button type is the button's style int, or 4 when no button is given; for example, a
         * null button with the checkbox ticked logs (id, true, 4). Nothing is logged when the
         * response or its id is null.
         */
        fun reportButtonClick(activity: GbGeneralDialog, button: GeneralDialogButton?) {
            val ignore = activity.binding.ctvIgnore.isChecked
            val buttonType: Int =
                if (button != null) GeneralDialogButton.getStyleInt(button) else 4
            if (activity.response != null && activity.response!!.id != null) {
                EventLogger.logEvent(GeneralDialogButtonClickLog(activity.response!!.id, ignore, buttonType))
            }
        }

        fun fillWeight(item: TextView) {
            // The cast throws unless the view's current params are LinearLayout.LayoutParams,
            // which holds for children of buttonContainer.
            val params = item.layoutParams as LinearLayout.LayoutParams
            params.height = 0
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
            item.layoutParams = params

        }
    }

    /**
     * Plays the same fade pair used when the dialog is launched, so it fades out as it faded in.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GeneralDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reads the JSON that Launcher.start wrote under the same "data" key.
        response =
            DebugDump().fromJson(GeneralDialogResponse::class.java, intent.getStringExtra("data"))
        // The pending fields are copied and then nulled, so a later dialog never reuses this
        // caller's listeners.
        neutralListener = pendingNeutralListener
        callback = pendingCallback
        pendingNeutralListener = null
        pendingCallback = null
        setFinishOnTouchOutside(true)
        // A missing or hidden response acts as if the neutral button were pressed: the caller's
        // neutral listener runs and the activity closes without showing anything or logging a show
        // event.
        if (response == null || !response!!.shown) {
            neutralListener?.onClick(binding.tvNeutral)
            finish()
            return
        }
        if (!response!!.pic.isNullOrEmpty()) {
            binding.ivDialogHeader.visibility = View.VISIBLE
            var params: ConstraintLayout.LayoutParams = binding.ivDialogHeader.layoutParams as ConstraintLayout.LayoutParams
            // The height follows the layout's declared width and the picture's aspect ratio; for
            // example, a 600x300 picture gives a ratio of 0.5, so a width of 800 px gives a height
            // of 400 px.
            val ratio: Float = (1f * response!!.picHeight) / response!!.picWidth
            params.height = (params.width * ratio).toInt()
            binding.ivDialogHeader.layoutParams = params
            ImageLoader.loadImage(
                response!!.pic, binding.ivDialogHeader,
                R.drawable.img_cover_default, true, 48
            )

        }
        // The close icon is only visible when close is true, but its dismiss listener is attached
        // in every case.
        val closeVisibility = if (response?.close == true) View.VISIBLE else View.GONE
        binding.ivDialogClose.visibility = closeVisibility
        binding.ivDialogClose.setOnClickListener(DismissClickListener(this, response!!))
        if (!response?.title.isNullOrEmpty()) {
            binding.tvDialogTitle.visibility = View.VISIBLE
            binding.tvDialogTitle.text = response?.title
        }
        // Runs before the WebViewFragment is created, so it takes effect before any WebView
        // exists.
        WebViewHelper.fixAbi64UpgradeWebViewCrash(getApplicationContext())
        val html = if (response == null) "" else response!!.html
        mWebViewFragment = WebViewFragment.newInstanceWithHtml(html, false, false)
        val param: ConstraintLayout.LayoutParams = binding.flDialogContentContainer.layoutParams as ConstraintLayout.LayoutParams
        // Style 0 gives the small content height and 1 the medium one; any other value, including
        // a negative one, gives the large height.
        when (response!!.style) {
            0 -> {
                param.height = resources.getDimensionPixelSize(R.dimen.general_dialog_content_s)
            }
            1 -> {
                param.height = resources.getDimensionPixelSize(R.dimen.general_dialog_content_m)
            }
            else -> {
                param.height = resources.getDimensionPixelSize(R.dimen.general_dialog_content_l)
            }
        }
        binding.flDialogContentContainer.layoutParams = param
        // The fragment is placed into the container only after the container has been sized.
        supportFragmentManager.commit {
            replace(R.id.fl_dialog_content_container, mWebViewFragment)
        }
        val visibility = if (response!!.noMore) View.VISIBLE else View.GONE
        binding.ctvIgnore.visibility = visibility
        // The checkbox listener is attached only when the checkbox is visible.
        if (response!!.noMore) {
            binding.ctvIgnore.setOnClickListener(DialogClickListener(0, this))
        }
        // Each button fills the view for its type. If two buttons share a type, the later one
        // overwrites the text and listener of the same view. Only the negative button's listener
        // gets true as its flag.
        for (button in response!!.buttons) {
            if (button.isNegative()) {
                binding.tvNegative.visibility = View.VISIBLE
                binding.tvNegative.text = button.text
                binding.tvNegative.setOnClickListener(
                    GeneralDialogButtonClickListener(
                        (this), button,
                        response!!, true, binding.tvNegative
                    )
                )
            } else if (button.isNeutral()) {
                binding.tvNeutral.visibility = View.VISIBLE
                binding.tvNeutral.text = button.text
                binding.tvNeutral.setOnClickListener(
                    GeneralDialogButtonClickListener(
                        (this), button,
                        response!!, false, binding.tvNeutral
                    )
                )

            } else {
                binding.tvPositive.visibility = View.VISIBLE
                binding.tvPositive.text = button.text
                binding.tvPositive.setOnClickListener(
                    GeneralDialogButtonClickListener(
                        (this), button,
                        response!!, false, binding.tvPositive
                    )
                )
            }
        }
        // With exactly three buttons the horizontal row becomes a vertical stack ordered positive,
        // neutral, negative. The views are removed and added back in that order. With fewer
        // buttons the layout's own order is kept.
        if (response!!.buttons.size == 3) {
            binding.buttonContainer.orientation = LinearLayout.VERTICAL
            binding.buttonContainer.removeAllViews()
            fillWeight(binding.tvNegative)
            fillWeight(binding.tvNeutral)
            fillWeight(binding.tvPositive)
            binding.buttonContainer.addView(binding.tvPositive)
            binding.buttonContainer.addView(binding.tvNeutral)
            binding.buttonContainer.addView(binding.tvNegative)
        }
        // Logged only after full setup, so the early-return path never records a show.
        EventLogger.logEvent(GeneralDialogShowLog(response!!.id))
    }

    object Launcher {
        /**
         * Launches only from a GbActivity that is neither destroyed nor finishing; any other
         * context returns without showing anything.
         */
        fun start(context: Context, response: GeneralDialogResponse) {
            val neutralListener = pendingNeutralListener
            if (context is GbActivity) {
                val activity = context as Activity
                if (!activity.isDestroyed && !activity.isFinishing) {
                    val intent = Intent(context, GbGeneralDialog::class.java)
                    intent.putExtra("data", DebugDump().toJson(response))
                    context.startActivity(intent)
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            }

        }
        /**
         * An area game returns itself if it has the dialog, otherwise its parent merge game if
         * that game has it. A merge game returns its selected area game if that game has the
         * dialog. In every other case the game passed in is returned, so the result is never null.
         */
        fun resolveGameWithDialog(game: Game,dialogID: Int): Game {
            if (game.isAreaGame()) {
                val dialogInfo = game.getGeneralDialogInfo(dialogID)
                if (dialogInfo != null) {
                    return game
                }
                val parentGame = game.getParentMergeGame()
                val mergeDialogInfo = parentGame?.getGeneralDialogInfo(dialogID)
                return if (mergeDialogInfo != null) {
                    parentGame!!
                } else {
                    game
                }
            } else if (game.isMergeGame()) {
                val currentGame = game.getSelectedAreaGameOfMergeGame()
                val dialogInfo = currentGame?.getGeneralDialogInfo(dialogID)
                return if (dialogInfo != null) {
                    currentGame!!
                } else {
                    game
                }
            }
            return game
        }


        /**
         * True only when the resolved game has the dialog and the preference
         * "general_dialog_not_mind_" plus the dialog's id is not true; for id 7 the key is
         * general_dialog_not_mind_7.
         */
        fun shouldShowDialog(game: Game, id: Int): Boolean {
            val resolvedGame = resolveGameWithDialog(game,id)
            val dialogInfo = resolvedGame.getGeneralDialogInfo(id)
            return dialogInfo != null &&
                    !AppSessionStore.getPreferences().getBoolean("general_dialog_not_mind_" + dialogInfo.id, false)
        }
        fun fetchAndShow(context: Context, game: Game, onNeutralListener: GameActionClick) {
            // fetchAndShow always resolves and requests dialog id 0.
            val resolvedGame = resolveGameWithDialog(game,0)
            val hasContext = context is GbActivity
            if (hasContext && resolvedGame.getGeneralDialogInfo(0) == null) {
                // Reported for a GbActivity context when no dialog with id 0 exists.
                BoostController.onBoostError(ErrorCodeManager.ACCLIMIT_GENERAL_DIALOG_FAILED)
            }

            val dialogInfo: GeneralDialogInfo? = resolvedGame.getGeneralDialogInfo(0)
            // The neutral listener is stored before the request so that the activity's onCreate
            // can pick it up once the response arrives. RetryDialogCallback gets both the resolved
            // game and the original one.
            if (hasContext && dialogInfo != null) {
                pendingNeutralListener = onNeutralListener
                val loading = LoadingDialog(context, 500)
                loading.show()
                val requestCallback =
                    RetryDialogCallback(loading, context, resolvedGame, game, onNeutralListener)
                NetworkHolder.getInstance(context)
                    .add(DialogRequest(dialogInfo.id, resolvedGame.gid, 0, 0, requestCallback))
            } else {
                // Reached for a non-GbActivity context or when there is no dialog info; a
                // GbActivity without info gets both the boost error and this toast.
                ToastUtils.showToast(R.string.unknown_error)
            }
        }

        fun showErrorDialog(
            context: Context,
            game: Game,
            message: String?,
            errorCode: BoostErrorCode?,
            cancelable: Boolean,
            retryTextId: Int,
            retryListener: ViewClickListener?
        ) {
            // A retry button is added only when a retry listener is given. An error code adds a
            // feedback button, confirm, cancel and retry actions, and a show listener, all bound
            // to that code and game.
            val dialog = GbAlertDialog(context)
            dialog.setMessage(message)

            retryListener?.let {
                dialog.setRetryButton(retryTextId, it)
            }
            errorCode?.let {
                dialog.setErrorCode(it)
                dialog.setPositiveButton(R.string.feedback, ErrorReportClickListener((context), game, it))
                dialog.confirmAction = ErrorActionListener(5, it, game)
                dialog.cancelAction = CancelActionListener(11, it, game)
                dialog.retryAction = ErrorRetryListener(8, it, game)
                dialog.setOnShowListener(ErrorCodeShowListener(1, game, it))
            }

            // The cancel button is added in every case, whatever arguments are given.
            dialog.setNegativeButton(R.string.cancel, null)
            dialog.setCancelable(cancelable)
            // The dialog is built in any case but is shown only while its context is still alive.
            if (DialogUtils.isDialogContextAlive(dialog)) {
                dialog.show()
            }
        }
    }

}
