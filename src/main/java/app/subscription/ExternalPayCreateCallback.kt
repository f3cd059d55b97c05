/*
 * Handles the result of creating an external payment order on the subscription screen. It logs the
 * call, closes the loading dialog, then branches on the status string. A null status counts as a
 * network error and is logged with code 4000. "ok" with a usable URL and order id opens the URL in
 * a browser; "ok" with missing data shows the failure dialog and logs code 4001. "vip conflict"
 * logs and shows the conflict dialog, and any other status only closes the dialog.
 */
package app.subscription

import android.content.Intent
import android.net.Uri
import com.melviza.booster.R
import com.melviza.booster.model.log.externalPayFail
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.pay.UniversalPayOrderCreateResponse
import com.melviza.booster.ui.activity.Subscription2Activity
import dialog.LoadingDialog
import app.log.Logger2
import app.system.ActivityLauncher
import app.boost.ui2.ToastUtils

class ExternalPayCreateCallback(
    val activity: Subscription2Activity,
    val loadingDialog: LoadingDialog
) : Function3<String?, UniversalPayOrderCreateResponse?, String, Unit> {
    override fun invoke(
        status: String?,
        response: UniversalPayOrderCreateResponse?,
        errorMessage: String
    ) {
        Logger2.debug(
            "PAY",
            "purchaseProductExternalPay() called with: status = $status, response = $response, errorMessage = $errorMessage"
        )

        // Dismissed before branching, so every status, unknown ones included, leaves no spinner on
        // screen.
        loadingDialog.dismiss()

        when (status) {
            null -> {
                Logger2.info("PAY", "external pay create order failed, network error[$errorMessage]")
                ToastUtils.showToast(R.string.network_error_retry)
                externalPayFail("", activity.getPayMethodLogType(), activity.getSceneType(), 4000)
                Subscription2Activity.reportErrorCode(4000)
            }

            "ok" -> {
                // Any one of the three missing values is enough to fail; the logged order id may
                // then be null.
                if (response == null || response.payUrl.isNullOrEmpty() || response.orderInfo.id.isNullOrEmpty()) {
                    with(Subscription2Activity) { activity.showExternalPayFailDialog() }
                    externalPayFail(
                        response?.orderInfo?.id,
                        activity.getPayMethodLogType(),
                        activity.getSceneType(),
                        4001
                    )
                } else {
                    // payUrl was already checked as non-empty above, so the elvis here only
                    // narrows the type.
                    val url = response.payUrl ?: return
                    // Set before the browser is launched, so the id is kept even when no browser
                    // can open the link.
                    activity.pendingOrderId = response.orderInfo.id
                    // The order is paid in an external browser
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // A false result means the intent could not be started, and the user is told
                    // the external browser is not supported.
                    if (!ActivityLauncher.startActivitySafely(activity, browserIntent)) {
                        ToastUtils.showToast(R.string.not_support_outer_browser)
                    }
                }
            }

            "vip conflict" -> {
                saveOthersLog("ELS_CREDIT_MULTI_VIP")
                with(Subscription2Activity) { activity.showVipConflictDialog() }
            }
        }
    }
}
