/*
 * Finishes an order verification. It first dismisses the loading dialog it was given. On success
 * it logs the purchase and calls onPurchaseSuccess. On failure it logs and reports an error code,
 * then builds a non-cancellable failure dialog from the reward-video layout with a retry button
 * and a help-center button. The verification status is handed to both buttons' listeners.
 */
package app.subscription

import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.binding.DialogRewardVideoBinding
import dialog.LoadingDialog
import app.log.Logger2
import app.system.DialogUtils
import com.melviza.booster.R
import com.melviza.booster.model.log.subsFailDialogShowLog
import com.melviza.booster.model.log.subsPayFailedLog
import com.melviza.booster.ui.activity.Subscription2Activity
import kotlin.Unit

internal class OrderVerifyCallback(private val activity: Subscription2Activity, private val dialog: LoadingDialog) : Function3<Boolean, String?, String?, Unit> {
    override fun invoke(success: Boolean, status: String?, errorMessage: String?) {
        // Dismissed before either branch so the loading dialog never stays over the result.
        dialog.dismiss()
        if (success) {
            with(Subscription2Activity) { activity.logBuySuccess() }
            Logger2.info("PAY", "order verify success")
            activity.onPurchaseSuccess()
        } else {
            Logger2.error("PAY", "order verify failed, status:" + status + "[" + errorMessage + "]")
            // 1005 when a status came back, 1004 when status is null. The same code goes to the
            // failure log and to reportErrorCode.
            val errCode = 1005.takeIf { status != null } ?: 1004
            // Elapsed time is elapsedRealtime minus activity.startTime; e.g. start 10000 and now
            // 12500 logs 2500 ms.
            subsPayFailedLog(
                activity.getSceneType(),
                activity.selectedIndex,
                activity.getCurrentPlanId(),
                errCode,
                errorMessage.orEmpty(),
                SystemClock.elapsedRealtime() - activity.startTime,
                activity.getOpId(),
            )
            Subscription2Activity.reportErrorCode(errCode)
            subsFailDialogShowLog(activity.getSceneType(), activity.getCurrentPlanId(), status, errorMessage.orEmpty(), activity.getOpId())
            val dialogBinding = DialogRewardVideoBinding.inflate(LayoutInflater.from(activity))
            // Not cancellable, so back presses and outside taps leave it open; it closes only
            // through the listeners set on its own views.
            val payFailedDialog = AlertDialog.Builder(activity).setCancelable(false).setView(dialogBinding.root).create()
            dialogBinding.rewardClose.setOnClickListener(MultiActionClickListener(0, payFailedDialog))
            dialogBinding.rewardTitle.setText(R.string.subconfirm_fail_dia_title)
            dialogBinding.rewardMessage.setText(R.string.subconfirm_fail_dia_des)
            dialogBinding.rewardButtonUpgradeVip.apply {
                // Clears all four compound drawables so the retry button shows text only.
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                setText(R.string.subconfirm_fail_dia_retrybutton)
                setTextColor(Color.WHITE)
            }
            dialogBinding.rewardButtonUpgradeVipLayout.apply {
                // The retry layout gets the gradient background and the help layout the non-opaque
                // one.
                setBackgroundResource(R.drawable.btn_gradient_radius4)
                setOnClickListener(SubsFailConfirmClickListener(activity, status, payFailedDialog))
            }
            dialogBinding.rewardButtonLayout.apply {
                setBackgroundResource(R.drawable.btn_non_opaque_radius4)
            }
            dialogBinding.rewardButtonWatch.apply {
                setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                setText(R.string.subconfirm_fail_dia_feedbutton)
                setTextColor(ContextCompat.getColor(activity, R.color.text_reward_dialog_upgrade_now))
            }
            dialogBinding.rewardButtonLayout.setOnClickListener(HelpCenterClickListener(activity, status, payFailedDialog))
            // DialogShowAction receives the binding and runs once the dialog appears.
            payFailedDialog.setOnShowListener(DialogShowAction(0, dialogBinding))
            // Shown only while its context is alive; the failure logs above are written either
            // way.
            if (DialogUtils.isDialogContextAlive(payFailedDialog)) {
                payFailedDialog.show()
            }
        }
    }

}
