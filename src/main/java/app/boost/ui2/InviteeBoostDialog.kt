/*
 * Shows a bottom-sheet landing page for invitees with a highlighted boost message, a redeem button
 * and a close button. The show time is taken once in onCreate, and both click handlers pass it to
 * logLandingPageClick so each click log records how long the sheet was open. Redeem dismisses the
 * sheet and starts the subscription billing flow with the caller's callback. Close dismisses it
 * and adds one to a stored close count. An exposure log is written after the content view is set.
 */
package app.boost.ui2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import com.melviza.booster.R
import com.melviza.booster.databinding.DialogInviteeBoostBinding
import com.melviza.booster.model.account.fissionLogType
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.BoostOnSubscribeCallback
import dialog.TrackedBottomSheetDialog
import text.HtmlUtils
import listener.ViewClickListener

class InviteeBoostDialog(
    context: Context, private val gid: String?, private val inviteCallback: BoostOnSubscribeCallback
) : TrackedBottomSheetDialog(context, true) {

    /**
     * Sends one click event with the user's identity, the current user name, the interaction type
     * and the milliseconds since showTime; the gid pair is passed as null when gid is null.
     */
    private fun logLandingPageClick(showTime: Long, dialog: InviteeBoostDialog, type: String) {
        saveOthersLog(
            "INVITEE_LANDINGPAGE_2_CLICK",
            "user_identity".to(UserInfoManager.getUserInfo().fissionLogType()),
            "product_id".to(AccountInfoHelper.getCurrentUserName()),
            "interaction_type".to(type),
            "duration".to(SystemClock.uptimeMillis() - showTime),
            dialog.gid?.let { "gid".to(it) }
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getPeekHeight() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window draw the status bar background so the status bar color set on the next
        // line takes effect.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = context.resources.getColor(R.color.fill_primary)
        // Uses uptimeMillis, the same clock logLandingPageClick subtracts from, so the duration
        // stays in one time base.
        val showTime = SystemClock.uptimeMillis()

        val view = layoutInflater.inflate(R.layout.dialog_invitee_boost, null, false)
        val binding = DialogInviteeBoostBinding.bind(view)
        binding.apply {
            val color = context.resources.getColor(R.color.brand_1_normal)
            // Drops the alpha byte from the ARGB hex, so 0xFF3366CC becomes "ff3366cc" and then
            // "3366cc", which the format string puts into the HTML text.
            val hexColor = Integer.toHexString(color).substring(2)
            inviteeBoostText.text = HtmlUtils.fromHtml(
                context.resources.getString(R.string.referralprogram_referee_boostlandingpage_text).format(hexColor)
            )
            inviteeBoost.setOnClickListener(object :
                ViewClickListener() {
                override fun onViewClick(p0: View) {
                    // The click is logged before dismiss so the duration covers the whole time the
                    // sheet was visible.
                    logLandingPageClick(showTime, this@InviteeBoostDialog, "invitee_landingpage2_redeem")
                    dismiss()
                    // Billing starts only after the sheet is gone, and inviteCallback receives the
                    // subscription result.
                    SubsBillingFlow.launchSubsBillingFlow(context, 100036, null, inviteCallback)
                }
            })
            inviteeBoostClose.setOnClickListener(object :
                ViewClickListener() {
                override fun onViewClick(p0: View) {
                    logLandingPageClick(showTime, this@InviteeBoostDialog, "invitee_landingpage2_close")
                    dismiss()
                    // Read-modify-write of a persisted counter: a stored 2 becomes 3, and a
                    // missing key counts as 0, so the first close stores 1.
                    val inviteeBoostDialogCloseCount =
                        AppPreferences.prefs.getInt(
                            "pref_key_invite_boost_dialog_close_count",
                            0
                        ) + 1
                    AppPreferences.prefs.edit().putInt(
                        "pref_key_invite_boost_dialog_close_count",
                        inviteeBoostDialogCloseCount
                    ).apply()
                }
            })
        }
        setContentView(binding.root)

        // Records that the landing page was shown; gid is added only when it is not null.
        saveOthersLog(
            "INVITEE_LANDINGPAGE_2_EXPOSE",
            "user_identity".to(UserInfoManager.getUserInfo().fissionLogType()),
            "product_id".to(AccountInfoHelper.getCurrentUserName()),
            gid?.let { "gid".to(it) }
        )
    }
}
