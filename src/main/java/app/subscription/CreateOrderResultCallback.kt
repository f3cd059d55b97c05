package app.subscription

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.lifecycle.lifecycleScope
import app.boost.ui2.ToastUtils
import app.boost.ui2.UserInfoManager
import app.log.Logger2 as Logger
import com.melviza.booster.R
import com.melviza.booster.model.log.subsStoreStartLog
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.ui.dialog.GbAlertDialog
import dialog.LoadingDialog
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch

class CreateOrderResultCallback(private val loadingDialog: LoadingDialog,  private val activity: Subscription2Activity,
    private val product: ProductDetails, private val offer: ProductDetails.SubscriptionOfferDetails, private val subsType: Int,
    private val forceShow: Boolean): Function4<String?, String?, Boolean?, String?, Unit> {
    /**
     * A null status means the request did not complete. Any other status is matched exactly
     * against the strings below, and unknown values fall to the last branch.
     */
    override fun invoke(status: String?, orderId: String?, subsOn: Boolean?, message: String?) {
        // A missing switch counts as on, and a missing message as empty.
        val isSubsOn = subsOn ?: true
        val errorMessage = message.orEmpty()
        if (status == null) {
            loadingDialog.dismiss()
            Logger.error("PAY", "create order failed, network error[$errorMessage]")
            ToastUtils.showToast(R.string.network_error_retry)
            subsStoreStartLog(activity.getSceneType(), activity.getCurrentPlanId(), 1001, errorMessage, activity.getOpId())
            // Network failures are logged and also reported with the same code 1001.
            Subscription2Activity.reportErrorCode(1001)
        } else {
            when (status) {
                "request frequently" -> {
                    loadingDialog.dismiss()
                    subsStoreStartLog(activity.getSceneType(), activity.getCurrentPlanId(), 1007, "order request frequently", activity.getOpId())
                    ToastUtils.showToast(R.string.subs_frequency_high)
                }
                "repeat subscribe" -> {
                    loadingDialog.dismiss()
                    val title = activity.getString(R.string.sub_error_repurchase_dia_title)
                    val diaMsg = activity.getString(R.string.sub_error_repurchase_dia_des)
                    val str = SpannableStringBuilder()
                    str.append(title)
                    // The span is set before the message is appended, so only the title is bold.
                    // For example, an 18-character title spans [0, 18).
                    str.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val space = "\n\n"
                    str.append(space + diaMsg)
                    val dialog = GbAlertDialog(activity)
                    dialog.keepMessageStyle = true
                    dialog.setMessage(str)
                    dialog.setPositiveButton(R.string.sub_error_repurchase_dia_button,
                        SupportLinkClickListener(activity, 1))
                    dialog.show()
                }
                "vip conflict" -> {
                    loadingDialog.dismiss()
                    with(Subscription2Activity) { activity.showVipConflictDialog() }
                }
                "recover user" -> {
                    Logger.warn("PAY", "create order failed, recover user first[$errorMessage]")
                    activity.subscriptionVm.restoreUserInfo(RecoverUserCallback(activity, product, offer, loadingDialog, subsType, forceShow, errorMessage))
                }
                else -> {
                    loadingDialog.dismiss()
                    val uuid = UserInfoManager.getUserInfo()?.uuid
                    // All three must be present: the order id and uuid are passed to the billing
                    // flow. If any is missing, the failure path below runs instead.
                    if (orderId != null && uuid != null && activity.subscriptionVm.getCurrentPlan().billingHelper != null) {
                        // Tied to the activity's lifecycle, so the flow and its log stop if the
                        // activity is destroyed first.
                        activity.lifecycleScope.launch {
                            Logger.info("PAY", "start launch gp billing flow")
                            val res = activity.subscriptionVm.getCurrentPlan().billingHelper!!.launchBillingFlow(activity, product, offer.offerToken, uuid, orderId)
                            // The billing result itself is logged as the status code.
                            subsStoreStartLog(activity.getSceneType(), activity.getCurrentPlanId(), res, "launch gp flow:$res", activity.getOpId())
                        }
                    } else {
                        Logger.error("PAY", "create order failed($errorMessage), subscribe enable:$isSubsOn orderId:$orderId uuid:$uuid")
                        // A switched-off subscription gets a dialog; other failures get only a
                        // toast.
                        if (!isSubsOn) {
                            val dialog = GbAlertDialog(activity)
                            dialog.setMessage(R.string.subs_switch_off)
                            dialog.setPositiveButton(R.string.ok, null)
                            dialog.show()
                        } else {
                            ToastUtils.showToast(R.string.subs_subscription_failed)
                        }
                        // 1000 means subscriptions are switched off, and 1003 is any other failure
                        // to create the order.
                        val code = if (!isSubsOn) 1000 else 1003
                        subsStoreStartLog(activity.getSceneType(), activity.getCurrentPlanId(), code, errorMessage, activity.getOpId())
                    }
                }
            }
        }
    }
}
