/*
 * Handles the result of a subscription order verification, passed in as a three-argument function
 * of pass flag, status and error message. It always dismisses the loading dialog first. On success
 * it logs the purchase and hands off to SubsBillingFlow.handleSubscribeSuccess. On failure it
 * writes a payment-failure log and a purchase-error report, logs that the failure dialog is shown,
 * and then builds a non-cancelable dialog with a retry button and a help button. Scene, base plan
 * and launch time for the failure logs come from SubsBillingFlow, while viewModel, activity,
 * scene, basePlanId and subsBuyListener come from the constructor and are used for the success
 * hand-off and the failure dialog.
 */
package app.boost.ui2

import android.graphics.Color
import android.os.SystemClock
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.log.Logger2
import app.binding.DialogRewardVideoBinding
import app.subscription2.Subscription2ViewModel
import app.boost.ui2.FeedbackHelper
import app.subscription.WebViewDialogShowListener
import app.system.DialogUtils
import com.melviza.booster.R
import com.melviza.booster.model.SwitchClickListener
import com.melviza.booster.model.log.subsFailDialogShowLog
import com.melviza.booster.model.log.subsPayFailedLog
import dialog.LoadingDialog
import com.android.billingclient.api.ProductDetails

class OrderVerifyCallback(
    val dialog: LoadingDialog,
    val activity: AppCompatActivity,
    val viewModel: Subscription2ViewModel,
    val productOffer: ProductDetails.SubscriptionOfferDetails,
    val skuSet: LinkedHashSet<String>,
    val scene: Int,
    val basePlanId: String?,
    val subsBuyListener: SubscriptionCallback?,
) : Function3<Boolean, String?, String?, Unit> {

    /**
     * The order of arguments is fixed by Function3: pass, then status, then errorMessage; status
     * and errorMessage may be null.
     */
    override fun invoke(pass: Boolean, status: String?, errorMessage: String?) {
        dialog.dismiss()
        if (pass) {
            SubsBillingFlow.logSubsBuySuccess(productOffer, skuSet)
            Logger2.debug("PAY", "SubsBillingFlow order verify success")
            SubsBillingFlow.handleSubscribeSuccess(viewModel, activity, scene, basePlanId, subsBuyListener)
        } else {
            Logger2.info("PAY", "SubsBillingFlow order verify failed, status:$status[$errorMessage]")
            // A missing status maps to 1004 and any status to 1005, so the two kinds of failure
            // stay apart in the logs.
            val errorCode = if (status == null) {
                1004
            } else {
                1005
            }
            // The duration is elapsedRealtime minus SubsBillingFlow.launchElapsedMillis, the time
            // since that recorded launch moment; a null errorMessage is logged as an empty string.
            val now = SystemClock.elapsedRealtime()
            subsPayFailedLog(
                SubsBillingFlow.sceneIdProvider(), 0,
                SubsBillingFlow.basePlanIdProvider(), errorCode, errorMessage.orEmpty(),
                now - SubsBillingFlow.launchElapsedMillis, ""
            )

            // Both codes set above lie in 1000..1005, so every failed verification reaches this
            // report.
            if (errorCode in 1000 until 1006) {
                FeedbackHelper.reportPurchaseError(errorCode)
            }

            subsFailDialogShowLog(
                SubsBillingFlow.sceneIdProvider(),
                SubsBillingFlow.basePlanIdProvider(),
                status,
                errorMessage.orEmpty(),
                ""
            )

            // The reward-video layout is reused, and its texts, icons, colors and backgrounds are
            // replaced below to turn it into the failure dialog.
            val binding = DialogRewardVideoBinding.inflate(LayoutInflater.from(activity))
            val alertDialogBuilder = AlertDialog.Builder(activity)
            // Back and outside taps do not close the dialog, so it is left through the close view
            // or one of the two buttons.
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setView(binding.root)
            val alertDialog = alertDialogBuilder.create()
            SwitchClickListener(5, alertDialog).apply {
                binding.rewardClose.setOnClickListener(this)
            }
            binding.apply {
                rewardTitle.setText(R.string.subconfirm_fail_dia_title)
                rewardMessage.setText(R.string.subconfirm_fail_dia_des)
                rewardButtonUpgradeVip.apply {
                    // Clears every compound drawable so the reused button shows text only.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    setText(R.string.subconfirm_fail_dia_retrybutton)
                    setTextColor(Color.WHITE)
                }
                rewardButtonUpgradeVipLayout.apply {
                    setBackgroundResource(R.drawable.btn_gradient_radius4)
                    // The retry listener gets the failure status, the dialog, the activity and the
                    // view model.
                    setOnClickListener(
                        SubsFailDialogConfirmListener(
                            status,
                            alertDialog,
                            activity,
                            viewModel,
                        )
                    )
                }
                rewardButtonLayout.apply {
                    setBackgroundResource(R.drawable.btn_non_opaque_radius4)
                    rewardButtonWatch.also { button ->
                        button.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        button.setText(R.string.subconfirm_fail_dia_feedbutton)
                        button.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.text_reward_dialog_upgrade_now
                            )
                        )
                    }
                    // The help listener gets the same status and dialog but no view model.
                    setOnClickListener(
                        SubsFailHelpClickListener(status, alertDialog, activity)
                    )
                }
            }
            alertDialog.setOnShowListener(
                WebViewDialogShowListener(1, binding)
            )
            // The dialog is shown only when DialogUtils reports its context alive; otherwise it is
            // built but never shown.
            if (DialogUtils.isDialogContextAlive(alertDialog)) {
                alertDialog.show()
            }
        }
    }
}
