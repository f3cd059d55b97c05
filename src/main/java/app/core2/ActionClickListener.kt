/*
 * Handles clicks in one of three ways, chosen by kind: it cancels a WebDialog, opens a bottom
 * sheet with VIP expiry details over a Subscription2Activity, or starts an upgrade intent taken
 * from a CheckVersionResult. showVipExpiredDialog builds the sheet, fills the expiry dates and the
 * remaining redeem days from the current user info, and then shows it. If there is no user info,
 * the sheet is still shown, with the labels left as the layout defines them. The sheet's close
 * button gets a SwitchClickListener with kind 2 and the dialog itself.
 */
package app.core2

import android.view.View
import com.facebook.internal.WebDialog
import com.melviza.booster.R
import com.melviza.booster.databinding.DialogVipExpiredInfoBinding
import com.melviza.booster.event.CheckVersionResult
import com.melviza.booster.model.SwitchClickListener
import com.melviza.booster.model.isForceVip
import com.melviza.booster.ui.activity.Subscription2Activity
import app.boost.ui2.UserInfoManager
import app.utils.AppUtils2
import app.system.ActivityLauncher
import dialog.TrackedBottomSheetDialog

/**
 * kind selects the cast of target: 0 WebDialog, 2 Subscription2Activity, anything else
 * CheckVersionResult. A mismatched target throws ClassCastException.
 */
class ActionClickListener(val kind : Int, val target: Any) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as WebDialog).cancel()
            2 -> showVipExpiredDialog(target)
            else -> (target as CheckVersionResult).apply {
                // v is unwrapped with !!, so a null view throws here. If findIntent returns null
                // for upgradeUris, the click does nothing.
                val intent = AppUtils2.findIntent(upgradeUris, v!!.context)
                if (intent != null) {
                    ActivityLauncher.startActivitySafely(v.context, intent)
                }
            }
        }
    }
}
fun showVipExpiredDialog(target : Any){
    val subs2Activity = target as Subscription2Activity

    val context = subs2Activity
    val vipExpiredDialog = TrackedBottomSheetDialog(context, false)
    val binding = DialogVipExpiredInfoBinding.inflate(vipExpiredDialog.layoutInflater)
    vipExpiredDialog.setContentView(binding.root)

    // Kind 2 here belongs to SwitchClickListener, not to ActionClickListener, so the numbers need
    // not mean the same thing.
    binding.close.setOnClickListener(SwitchClickListener(2, vipExpiredDialog))

    // With no user info, none of the four labels below are set.
    UserInfoManager.getUserInfo()?.let {
        binding.tvVipExpiredTime.text = Subscription2Activity.formatDate(it.getExpireTime())
        binding.tvSubsExpiredTime.text = Subscription2Activity.formatDate(it.getExpireTime())

        val remainDay = it.redeemRemainDays()
        // The plural resource is used only for values above one: 2 picks R.string.days, while 1, 0
        // or a negative count picks R.string.day.
        val dayStr = subs2Activity.getString(if (remainDay > 1) R.string.days else R.string.day)
        binding.tvRedeemExpiredTime.text = "$remainDay $dayStr"
        binding.tvRedeemExpiredTitle.text = if (isForceVip()) {
            subs2Activity.getString(R.string.force_vip_duration_no_subs)
        } else {
            subs2Activity.getString(R.string.detail_redeem_time)
        }
    }

    vipExpiredDialog.show()
}
