/*
 * Handles the general dialog request made while a boost starts, keeping the shared callback in
 * BoostCallbackHolder.current informed of each outcome. A network error and a server failure both
 * report false and close the loading dialog, then show an error dialog. Only the network error
 * also reports an error code and offers a retry that requests the dialog again for targetGame.
 * Success marks the dialog as received and hands its built result to the loading dialog.
 */
package com.melviza.booster.ui.dialog

import android.content.Context
import android.view.View
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.android.volley.VolleyError
import network.NetworkChecker
import dialog.LoadingDialog
import app.net.options.GbResponseHandler
import app.boost.support.BoostCallbackHolder
import support.BoostStartListener

/**
 * 通用弹窗接口请求的回调：失败时关闭进度弹窗并显示错误弹窗，成功时交给进度弹窗处理结果
 */
class AcclimateDialogCallback(
    val dialog: LoadingDialog,
    val context: Context,
    val game: Game,
    val targetGame: Game,
    val listener: BoostStartListener,
) : GbResponseHandler<GbNetworkResponse>() {

    override fun handleError(error: VolleyError) {
        val cb = BoostCallbackHolder.current
        // The holder may be empty, so the safe call skips the result report; it is read again
        // below rather than reusing cb.
        cb?.onDialogResult(false)
        dialog.dismiss()
        // One error code serves both the report and the dialog, whose text comes from its desc.
        val ex = ErrorCodeManager.ACCLIMIT_GENERAL_DIALOG_FAILED
        BoostCallbackHolder.current?.reportError(
            ex,
            NetworkChecker.getNetworkInfo(context)
        )
        // The dialog is shown for game, but the retry listener is built with targetGame; true plus
        // R.string.retry enables the retry button.
        GbGeneralDialog.showErrorDialog(
            context, game, ex.desc, ex, true, R.string.retry, RetryClickListener(
                context, targetGame, listener
            )
        )
    }

    // 点击重试时重新发起请求
    class RetryClickListener(
        val context: Context, val game: Game, val listener: BoostStartListener
    ) : ViewClickListener() {
        override fun onViewClick(view: View) {
            // Retry starts a fresh request through requestDialog instead of reusing this callback
            // or its loading dialog.
            GbGeneralDialog.requestDialog(context, game, listener)
        }
    }

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        val cb = BoostCallbackHolder.current
        cb?.onDialogResult(false)
        dialog.dismiss()
        val message: String = response.message
        // The server's own message is shown here; false, 0 and null leave out the retry button.
        GbGeneralDialog.showErrorDialog(
            context, game, message, ErrorCodeManager.ACCLIMIT_GENERAL_DIALOG_FAILED, false, 0, null
        )
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        // The cast assumes every success response is a GeneralDialogResponse; any other type
        // throws ClassCastException.
        val resp = response as GeneralDialogResponse
        val cb = BoostCallbackHolder.current
        // dialogReceived is set before onDialogResult(true), so the callback already sees the flag
        // when it is notified.
        cb?.dialogReceived = true
        cb?.onDialogResult(true)
        val r = i6.e_2(
            1,
            context,
            resp
        )
        // The loading dialog is not closed at once; it gets the result and closes after its
        // minimum duration.
        dialog.dismissAfterMinDuration(r)
    }

}
