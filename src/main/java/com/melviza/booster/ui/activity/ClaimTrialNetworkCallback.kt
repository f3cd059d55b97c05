package com.melviza.booster.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.melviza.booster.R
import com.melviza.booster.model.pay.ClaimTrialResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.ui.dialog.GbAlertDialog
import dialog.LoadingDialog
import com.android.volley.VolleyError
import listener.ViewClickListener
import app.log.Logger2 as Logger
import app.net.options.GbResponseHandler
import app.boost.ui2.UserInfoManager

/**
 * @class ClaimTrialNetworkCallback
 * A network callback for handling the response of the "Claim Trial" request.
 * @param loadingDialog The `LoadingDialog` to be dismissed when the request is complete.
 * @param context The `Context` to be used for UI operations.
 * @param callback An optional callback to be executed after the request is handled.
 */
class ClaimTrialNetworkCallback(val loadingDialog: LoadingDialog, val context: Context, val callback:((Boolean,GbActivity?)-> Unit)?): GbResponseHandler<GbNetworkResponse>() {
    /**
     * Handles a successful response from the server.
     * Dismisses the loading dialog, saves the updated user information, and navigates to the `ClaimTrialGuideActivity`.
     * @param response The `GbNetworkResponse` object from the server.
     */
    override fun handleSuccess(response: GbNetworkResponse) {
        // A response of any other type throws ClassCastException here, before the loading dialog
        // is dismissed.
        response as ClaimTrialResponse
        loadingDialog.dismiss()
        // User info is saved only when the response carries it; the guide screen opens either way.
        response.userInfo?.let {
            UserInfoManager.saveUserInfo(it)
        }
        context.apply {
            startActivity(Intent(this, ClaimTrialGuideActivity::class.java))
        }
    }

    /**
     * Handles a failure response from the server.
     * Intercepts the failure and, if applicable, updates the user information before navigating to the `ClaimTrialGuideActivity`.
     * @param response The `FailureResponse` object from the server.
     * @return Always `false`.
     */
    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        // A failure follows the same path as success: save any user info it carries, then open the
        // guide screen.
        loadingDialog.dismiss()
        (response.originResponse as ClaimTrialResponse?)?.userInfo?.let {
            // Update the user info carried by the failure response.
            UserInfoManager.saveUserInfo(it)
        }
        // The log reads originResponse again, so it shows null when the failure carried no
        // ClaimTrialResponse.
        Logger.log(
            "DATA",
            "claim trial request failure, try update user info: ${(response.originResponse as ClaimTrialResponse?)?.userInfo} status:${response.status}"
        )

        context.apply {
            startActivity(Intent(this, ClaimTrialGuideActivity::class.java))
        }

        return false
    }

    /**
     * Handles a network error.
     * Dismisses the loading dialog and shows an error dialog.
     * @param error The `VolleyError` object.
     */
    override fun handleError(error: VolleyError) {
        loadingDialog.dismiss()
        // The retry button does not resend the request; it reports (false, null) to the callback
        // and does nothing when callback is null.
        GbAlertDialog(context).apply {
            setTitle(R.string.vt_vip_trial_dialog_title)
            setMessage(R.string.main_error_message_unknown)
            setPositiveButton(R.string.vt_vip_try_again,object : ViewClickListener(){
                override fun onViewClick(v: View) {
                    callback?.invoke(false,null)
                }
            })
            show()
        }
    }
}
