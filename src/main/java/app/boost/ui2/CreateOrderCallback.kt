/*
 * Handles the reply to a subscription order request: a result code, an order id, a
 * subscribe-switch flag and an error message. A null code counts as a network failure. Four known
 * codes each get their own recovery, dialog or toast and then return. Any other code falls through
 * to the purchase path, which starts SubsOrderLaunchCoroutine only when the order id, the user's
 * uuid and the plan's billing holder are all present. Failures are logged through
 * SubsBillingFlow's scene and base-plan providers, so those must be set before this callback runs.
 */
package app.boost.ui2

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.log.Logger2
import app.subscription2.Subscription2ViewModel
import com.android.billingclient.api.ProductDetails
import com.melviza.booster.R
import com.melviza.booster.model.log.subsStoreStartLog
import com.melviza.booster.ui.dialog.GbAlertDialog
import dialog.LoadingDialog
import kotlinx.coroutines.launch

/**
 * freeTrialAvailable is not read here. It is only passed on to SubsRecoverCallback together with
 * the other constructor values.
 */
class CreateOrderCallback(
    private val loadingDialog: LoadingDialog,
    private val viewModel: Subscription2ViewModel,
    private val activity: AppCompatActivity,
    private val productDetails: ProductDetails,
    private val offer: ProductDetails.SubscriptionOfferDetails,
    private val freeTrialAvailable: Boolean
) : Function4<String?, String?, Boolean?, String?, Unit> {
    override fun invoke(
        code: String?,
        orderId: String?,
        subscribeSwitch: Boolean?,
        errorMsg: String?
    ) {
        // A null code returns before the `when`. The same 1001 value is sent to both the
        // store-start log and the purchase-error report, with the error text defaulting to empty.
        if (code == null) {
            loadingDialog.dismiss()
            Logger2.error("PAY", "SubsBillingFlow create order failed, network error[$errorMsg]")
            ToastUtils.showToast(R.string.network_error_retry)
            subsStoreStartLog(
                SubsBillingFlow.sceneIdProvider() as Int,
                SubsBillingFlow.basePlanIdProvider() as String,
                1001,
                errorMsg.orEmpty(),
                ""
            )


            FeedbackHelper.reportPurchaseError(1001)
            return
        }

        // 根据不同的code进行处理
        when (code) {
            "recover user" -> {
                // This branch leaves the loading dialog open and hands it, with the offer and
                // error, to SubsRecoverCallback. restoreUserInfo then calls that callback.
                Logger2.warn("PAY", "SubsBillingFlow create order failed, recover user first[$errorMsg]")
                val subsRecoverCallback = SubsRecoverCallback(
                    activity = activity,
                    viewModel = viewModel,
                    productDetails = productDetails,
                    offer = offer,
                    loadingDialog = loadingDialog,
                    freeTrialAvailable = freeTrialAvailable,
                    errorMsg = errorMsg
                    )
                viewModel.restoreUserInfo(subsRecoverCallback)
                return
            }
            "repeat subscribe" -> {
                loadingDialog.dismiss()
                val title = activity.getString(R.string.sub_error_repurchase_dia_title)
                val description = activity.getString(R.string.sub_error_repurchase_dia_des)
                val sp = SpannableStringBuilder()
                sp.append(title)
                // The span is set before the description is appended, so only the title is bold.
                // Because the span is EXCLUSIVE_EXCLUSIVE, text appended at its end does not take
                // on the bold style.
                sp.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    title.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sp.append("\n\n" + description)
                val dialog = GbAlertDialog(activity)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setMessage(sp)
                // The positive button's click is handled by SubsViewClickListener, built from this
                // activity and view model.
                dialog.setPositiveButton(
                    R.string.sub_error_repurchase_dia_button,
                    SubsViewClickListener(activity, viewModel)
                )
                dialog.show()
                return
            }
            "vip conflict" -> {
                loadingDialog.dismiss()
                Logger2.info("PAY", "SubsBillingFlow showVipConflictDialog() called")
                val dialog = GbAlertDialog(activity)
                dialog.setTitle(R.string.els_vip_failed_title)
                dialog.setMessage(R.string.els_vip_failed_des)
                dialog.setPositiveButton(R.string.ok, null)
                dialog.show()
                return
            }
            "request frequently" -> {
                loadingDialog.dismiss()
                // Request-frequency rejections are logged as 1007 with a fixed message instead of
                // the server's errorMsg.
                subsStoreStartLog(
                            SubsBillingFlow.sceneIdProvider() as Int,
                            SubsBillingFlow.basePlanIdProvider() as String,
                            1007,
                            "order request frequently",
                            ""
                        )


                ToastUtils.showToast(R.string.subs_frequency_high)
                return
            }
        }

        // 其余情况：订单创建成功则拉起支付
        loadingDialog.dismiss()
        val user = UserInfoManager.getUserInfo()
        val uuid = user?.uuid
        // All three checks must pass for the purchase to be launched. The uuid is read from
        // UserInfoManager at this moment, not when the order was requested.
        if (orderId != null && uuid != null && viewModel.getCurrentPlan().billingHolder != null) {

            // The launch is tied to viewModelScope, so the coroutine is cancelled if the view
            // model is cleared. The scope is passed on to the coroutine object as `this`.
            viewModel.viewModelScope.launch {
                SubsOrderLaunchCoroutine(
                    viewModel = viewModel,
                    activity = activity,
                    productDetails = productDetails,
                    offer = offer,
                    uuid = uuid,
                    orderId = orderId
                ).invoke(this)
            }
        } else {
            Logger2.error(
                "PAY",
                "SubsBillingFlow create order failed($errorMsg), subscribe enable:$subscribeSwitch orderId:$orderId uuid:$uuid"
            )
            // The check is against false explicitly, so a null switch gets the generic failure
            // toast, not the switch-off dialog.
            if (subscribeSwitch == false) {
                val dialog = GbAlertDialog(activity)
                dialog.setMessage(R.string.subs_switch_off)
                dialog.setPositiveButton(R.string.ok, null)
                dialog.show()
            } else {
                ToastUtils.showToast(R.string.subs_subscription_failed)
            }

            // For example, a switch of true logs 1003, while false or null both log 1000.
            val resultCode = if (subscribeSwitch == true) 1003 else 1000
            subsStoreStartLog(
                SubsBillingFlow.sceneIdProvider() as Int,
                SubsBillingFlow.basePlanIdProvider() as String,
                resultCode,
                errorMsg.orEmpty(),
                ""
            )
        }
    }
}
