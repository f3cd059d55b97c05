/*
 * Handles the response to a claim-trial request. Each path first dismisses the loading dialog.
 * Success and server failure both save any returned user info and open ClaimTrialGuideActivity. A
 * network error shows an alert instead.
 */
package com.melviza.booster.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.melviza.booster.R
import com.melviza.booster.model.pay.ClaimTrialResponse
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.ui.dialog.GbAlertDialog
import app.boost.ui2.UserInfoManager
import app.log.Logger2
import app.net.options.GbResponseHandler
import com.android.volley.VolleyError
import dialog.LoadingDialog
import listener.ViewClickListener

/**
 * onResult is invoked only from the network-error alert's OK button; the success and failure paths
 * never call it.
 */
class ClaimTrialCallback(
    private val dialog: LoadingDialog,
    private val context: Context,
    private val onResult: ((Boolean, GbActivity?) -> Unit)?,
) : GbResponseHandler<ClaimTrialResponse>() {

    /**
     * The alert has no cancel handling, so onResult fires only if the user taps OK.
     */
    override fun handleError(error: VolleyError) {
        dialog.dismiss()
        GbAlertDialog(context).apply {
            setTitle(R.string.redeem_failed_network_title)
            setMessage(R.string.network_error_retry)
            setPositiveButton(R.string.ok, TrialDismissListener(onResult))
            show()
        }
    }

    override fun handleFailure(response: FailureResponse<ClaimTrialResponse>): Boolean {
        dialog.dismiss()
        (response.originResponse as ClaimTrialResponse?)?.userInfo?.let {
            UserInfoManager.saveUserInfo(it)
        }
        Logger2.info("DATA",
            "claim trial request failure, try update user info: ${(response.originResponse as ClaimTrialResponse?)?.userInfo} status:${response.status}"
        )
        context.startActivity(Intent(context, ClaimTrialGuideActivity::class.java))
        // Returns false after handling the failure itself.
        return false
    }

    override fun handleSuccess(response: ClaimTrialResponse) {
        dialog.dismiss()
        response.userInfo?.let {
            UserInfoManager.saveUserInfo(it)
        }
        context.startActivity(Intent(context, ClaimTrialGuideActivity::class.java))
    }

    /**
     * Reports a failed claim with no activity attached.
     */
    private class TrialDismissListener(
        private val onResult: ((Boolean, GbActivity?) -> Unit)?,
    ) : ViewClickListener() {
        override fun onViewClick(v: View) {
            onResult?.invoke(false, null)
        }
    }
}
