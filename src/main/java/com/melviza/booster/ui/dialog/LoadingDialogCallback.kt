/*
 * Handles the general dialog response while a LoadingDialog is open. Errors and server failures
 * both dismiss it and then call failureHandler.a(). On success, a result built from the activity
 * and response is passed to dialog.complete instead of dismissing the dialog.
 */
package com.melviza.booster.ui.dialog

import com.discord.org.webrtc.L_2
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.melviza.booster.ui.activity.GbActivity
import com.android.volley.VolleyError
import dialog.LoadingDialog
import app.net.options.GbResponseHandler

/**
 * 通用弹窗接口请求的回调：失败时关闭进度弹窗并通知调用方，成功时交给进度弹窗处理结果
 */
class LoadingDialogCallback(
    val dialog: LoadingDialog,
    val activity: GbActivity,
    val failureHandler: L_2
) : GbResponseHandler<GbNetworkResponse>() {

    override fun handleError(error: VolleyError) {
        // Dismissing comes first, so failureHandler runs with the loading dialog already closed.
        dialog.dismiss()
        failureHandler.a()
    }

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        dialog.dismiss()
        failureHandler.a()
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        // The cast assumes the success response is a GeneralDialogResponse; otherwise it throws.
        val resp = response as GeneralDialogResponse
        val r = r3.n_2(activity, resp)
        dialog.complete(r)
    }
}
