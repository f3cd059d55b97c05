/*
 * Restores purchases by queuing an order-verify request while a loading dialog is shown, then
 * reports the outcome in an alert dialog. invokeSuspend does nothing when the activity is null,
 * finishing or destroyed. RestoreCallback saves the updated user info on success and passes each
 * outcome to showRestoreResult. A failed restore offers a retry, which starts this coroutine
 * again, or a cancel.
 */
package app.pay

import android.app.Activity
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.UserInfoResponse
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.melviza.booster.R
import dialog.LoadingDialog
import app.boost.ui2.UserInfoManager
import app.net.options.GbResponseHandler
import com.android.volley.VolleyError
import network.NetworkHolder
import auth.OrderVerifyRequest
import app.log.Logger2

class RestorePurchaseCoroutine(val activity: Activity?, private val restoreFlag: Boolean, val subscriptionManager: SubscriptionManager) {

    suspend fun invokeSuspend() {
        activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.also {

            // Shown before the request is queued; every callback path dismisses it, either
            // directly or through showRestoreResult.
            val loadingDialog = LoadingDialog(it).apply { show() }
            NetworkHolder.getInstance(it).addRequest(
                OrderVerifyRequest(null, null, null, RestoreCallback(loadingDialog, it, restoreFlag, subscriptionManager)))
        }
    }

    class RestoreCallback(val loadingDialog: LoadingDialog, val activity: Activity, val restoreFlag: Boolean, val subscriptionManager: SubscriptionManager) : GbResponseHandler<UserInfoResponse?>() {
        override fun handleError(error: VolleyError) {
            showRestoreResult(loadingDialog, activity, restoreFlag, subscriptionManager, false, "", error.message ?: "")
        }

        override fun handleFailure(response: FailureResponse<UserInfoResponse?>): Boolean {
            showRestoreResult(loadingDialog, activity, restoreFlag, subscriptionManager, false, response.status, "")
            return true
        }

        override fun handleSuccess(response: UserInfoResponse?) {
            // A success always carries the response.
            val data = response!!
            // Marked not revoked before saving, so the stored user info reflects the successful
            // verification.
            data.userInfo.isRevoked = false
            UserInfoManager.saveUserInfo(data.userInfo)
            if (data.userInfo.isVipUser) {
                showRestoreResult(loadingDialog, activity, restoreFlag, subscriptionManager, true, data.status, "")
            } else {
                // A verified non-VIP account only closes the loading dialog and gets no result
                // dialog.
                loadingDialog.dismiss()
            }
        }
    }
}

/**
 * Dismisses the loading dialog first. On success it shows a dialog whose dismissal goes to
 * CurrentGameIdProvider with restoreFlag; otherwise it shows retry and cancel buttons. Status and
 * msg appear only in the log.
 */
private fun showRestoreResult(loadingDialog: LoadingDialog, activity: Activity, restoreFlag: Boolean, subscriptionManager: SubscriptionManager, isSuccess: Boolean, status: String, msg: String) {
    loadingDialog.dismiss()
    if (isSuccess) {
        GbAlertDialog(activity).apply {
            setTitle(R.string.restore_success_title)
            setMessage(R.string.restore_success_desc)
            setPositiveButton(R.string.ok, null)
            setOnDismissListener(CurrentGameIdProvider(restoreFlag))
        }.show()
    } else {
        GbAlertDialog(activity).apply {
            setTitle(R.string.restore_failed_title)
            setMessage(R.string.restore_failed_desc)
            setPositiveButton(R.string.login_again, RetryRestoreClickListener(subscriptionManager, activity))
            setNegativeButton(R.string.cancel, CancelClickListener())
        }.show()
    }
    Logger2.info("PAY", "restore success($isSuccess), status:$status, msg:$msg")
}
