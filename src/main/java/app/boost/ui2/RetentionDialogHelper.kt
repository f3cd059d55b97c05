/*
 * Decides whether to show a referral retention dialog and, if so, builds it, chooses one of three
 * sets of text, and wires its two buttons. The user's invite type and the scene choose the dialog
 * type, and for scene 100041 a stored per-role close count can hide the dialog. A shared start
 * time is kept in a Ref.LongRef so both click handlers can log how long the dialog stayed open.
 * Cancel runs the caller's cancel callback and, for scene 100041, raises the stored close count.
 * OK runs the caller's OK callback and then, unless the scene is 100037, opens the inviter's
 * activity link or the invitee guide screen.
 */
package app.boost.ui2

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melviza.booster.R
import com.melviza.booster.databinding.DialogInviteRetentionBinding
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.InviteeGuideActivity
import com.melviza.booster.ui.activity.WebViewActivity
import text.HtmlUtils
import app.log.Logger2
import listener.ViewClickListener
import kotlin.jvm.internal.Ref

object RetentionDialogHelper {
    /**
     * Returns false when nothing is shown, either because the user is in neither invite role or
     * because the close cap was reached, and true once the dialog has been shown.
     */
    fun showRetentionDialog2(
        context: Context,
        scene: Int,
        onOKClick: () -> Unit,
        onCancelClick: () -> Unit
    ): Boolean {
        val userInfo = UserInfoManager.getUserInfo()
        // A null user info skips this check and goes on as an inviter, because retentionType below
        // is then false.
        userInfo?.let {
            if (it.isNeitherInvite()) {
                Logger2.debug(
                    "OTHERS",
                    "Invite showRetentionDialog: not show retention dialog, type = ${it.fissionUserType}"
                )
                return false
            }
        }
        // Start time of the dialog, shared with the show listener and read when a click is logged
        val showTimer = Ref.LongRef()
        showTimer.element = SystemClock.elapsedRealtime()
        // True for invitees and users in both roles; false, including for null user info, means
        // the inviter path.
        val retentionType = userInfo?.isInvitee() == true || userInfo?.isBothInvite() == true
        // The cap applies only in scene 100041: a stored count of 2 still shows the dialog, one
        // more cancel makes it 3, and later calls return false.
        if (scene == 100041) {
           if (!retentionType) {// inviter
               val inviterAutoShowCount =
                   AppPreferences.prefs.getInt("pref_key_inviter_retention_close_count", 0)
               if (inviterAutoShowCount >= 3) {
                   Logger2.debug(
                       "OTHERS",
                       "Invite showRetentionDialog() not show retention dialog inviter, count = $inviterAutoShowCount"
                   )
                   return false
               }
           } else {// invitee
               val inviteeAutoShowCount =
                   AppPreferences.prefs.getInt("pref_key_invitee_retention_close_count", 0)
               if (inviteeAutoShowCount >= 3) {
                   Logger2.debug(
                       "OTHERS",
                       "Invite showRetentionDialog() not show retention dialog invitee, count = $inviteeAutoShowCount"
                   )
                   return false
               }
           }
        }
        // An inviter always gets "inviter_vipsub_close" whatever the scene; an invitee gets
        // "invitee_vipsub_close" in scene 100041 and "invitee_new_user_guide" in any other scene.
        val type = when {
            !retentionType -> "inviter_vipsub_close"
            scene == 100041 -> "invitee_vipsub_close"
            else -> "invitee_new_user_guide"
        }
        val binding = DialogInviteRetentionBinding.inflate(LayoutInflater.from(context))
        val builder = AlertDialog.Builder(
            context, R.style.Widget_AppTheme_Dialog_Transparent
        )
        builder.setView(binding.root)
        builder.setCancelable(false)
        val dialog = builder.create()
        // The show listener is given the same showTimer that the click logs later read.
        dialog.setOnShowListener(RetentionPopupShowListener(type, showTimer))
        // The dialog is shown before its texts and listeners are set, and the code below fills in
        // the views of the dialog already on screen.
        dialog.show()
        val titleId: Int
        val messageId: Int
        val okText: Int
        val cancelText: Int
        // Each branch assigns all four ids, so every val declared above is set whatever the type.
        when (type) {
            "inviter_vipsub_close" -> {
                titleId = R.string.referralprogram_referrer_retention_popup_title
                messageId = R.string.referralprogram_referrer_retention_popup_text
                okText = R.string.referralprogram_referrer_retention_popup_actionbutton
                cancelText = R.string.referralprogram_referrer_retention_popup_dismissbutton
            }
            "invitee_vipsub_close" -> {
                titleId = R.string.referralprogram_referee_retentionpopup_title
                messageId = R.string.referralprogram_referee_retentionpopup_text
                okText = R.string.referralprogram_referee_retentionpopup_actionbutton
                cancelText = R.string.referralprogram_referee_retentionpopup_dismissbutton
            }
            else -> {
                titleId = R.string.referralprogram_referee_retentionpopup2_title
                messageId = R.string.referralprogram_referee_retentionpopup2_text
                okText = R.string.referralprogram_referee_retentionpopup2_actionbutton
                cancelText = R.string.referralprogram_referee_retentionpopup2_dismissbutton
            }
        }
        val color = binding.root.resources.getColor(R.color.brand_1_normal)
        // Drops the alpha byte as in the invitee landing page: 0xFF3366CC gives "3366cc".
        val hexColor = Integer.toHexString(color).substring(2)
        val title = binding.root.resources.getString(titleId)
        val message = binding.root.resources.getString(messageId)
        // Only strings that contain the colour placeholder are formatted and parsed as HTML; other
        // strings are set as plain text.
        if (title.contains("<font color=#%s>")) {
            HtmlUtils.fromHtml(title.format(hexColor)).apply {
                binding.inviteRetentionTitle.text = this
            }
        } else {
            binding.inviteRetentionTitle.text = title
        }
        if (message.contains("<font color=#%s>")) {
            HtmlUtils.fromHtml(message.format(hexColor)).apply {
                binding.inviteRetentionMessage.text = this
            }
        } else {
            binding.inviteRetentionMessage.text = message
        }
        binding.inviteRetentionOk.setText(okText)
        binding.inviteRetentionCancel.setText(cancelText)
        // The global layout listener receives the button row and a flag of true.
        binding.inviteRetentionControl.viewTreeObserver.addOnGlobalLayoutListener(
            EllipsisLayoutListener(
                binding.inviteRetentionControl,
                true
            )
        )
        binding.inviteRetentionCancel.setOnClickListener(object :
            ViewClickListener() {
            override fun onViewClick(p0: View) {
                // Dismisses the dialog, runs the callback and then logs the click before any count
                // is written.
                dialog.dismiss()
                onCancelClick()
                RetentionDialogHelper.logRetentionPopupClick(type, showTimer, "negative")
                // The close count for the user's role is raised only in scene 100041, the same
                // scene where the cap above checks it, so cancels in other scenes never hide the
                // dialog.
                if (scene == 100041) {
                    if (!retentionType) {// inviter
                        val inviterCloseCount =
                            AppPreferences.prefs.getInt(
                                "pref_key_inviter_retention_close_count",
                                0
                            ) + 1
                        AppPreferences.prefs.edit().putInt(
                            "pref_key_inviter_retention_close_count",
                            inviterCloseCount
                        ).apply()
                    } else {
                        val inviteeCloseCount =
                            AppPreferences.prefs.getInt(
                                "pref_key_invitee_retention_close_count",
                                0
                            ) + 1
                        AppPreferences.prefs.edit().putInt(
                            "pref_key_invitee_retention_close_count",
                            inviteeCloseCount
                        ).apply()
                    }
                }
            }
        })
        binding.inviteRetentionOk.setOnClickListener(object :
            ViewClickListener() {
            override fun onViewClick(p0: View) {
                dialog.dismiss()
                onOKClick()
                RetentionDialogHelper.logRetentionPopupClick(type, showTimer, "positive")
                // In scene 100037 the OK callback and the click log are the only effects; no link
                // or screen is opened.
                if (scene == 100037) {
                    return
                }
                if (!retentionType) {
                    // Reloads the config before the link is read; a null config or link, or an
                    // empty link, opens nothing.
                    AppSessionStore.loadConfig()
                    val config = AppSessionStore.config
                    config?.oneLinkConfig?.activityUrl?.let {
                        if (it.isNotEmpty()) {
                            // The link is first tried as an in-app link, and WebViewActivity opens
                            // it only when openLink returns false.
                            val isAppLink = DeepLinkHandler.openLink(context, it)
                            if (!isAppLink) {
                                WebViewActivity.launch(context, it)
                            }
                        }
                    }
                } else {
                    val intent = Intent(context, InviteeGuideActivity::class.java)
                    // Passes the scene on to the guide screen as the "scene" extra.
                    intent.putExtra("scene", scene)
                    context.startActivity(intent)
                }
            }
        })
        return true
    }

    /**
     * Duration is elapsedRealtime minus the time held in showTimer, the same clock used to set it.
     */
    fun logRetentionPopupClick(type: String, showTimer: Ref.LongRef, interactType: String) {
        saveOthersLog(
            "RETENTION_POPUP_CLICK",
            "retention_popup_type".to(type),
            "interaction_type".to(interactType),
            "duration".to(SystemClock.elapsedRealtime() - showTimer.element)
        )
    }
}
