/*
 * Ends a loading dialog when a general dialog request completes and routes the outcome. Success
 * hands the reply to GeneralDialogShower and leaves dismissal to the loading dialog. A failure
 * shows an error dialog with the server's message. A Volley error shows one with the error code's
 * own description and a retry listener. That retry refetches for retryGame with retryAction, which
 * can differ from the game shown in the error.
 */
package com.melviza.booster.ui.dialog

import android.content.Context
import android.view.View
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import dialog.LoadingDialog
import listener.ViewClickListener
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import app.boost.ui2.GameActionClick

class RetryDialogCallback(
    private val dialog: LoadingDialog,
    private val context: Context,
    private val game: Game,
    private val retryGame: Game,
    private val retryAction: GameActionClick
): GbResponseHandler<GbNetworkResponse>() {

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        dialog.dismiss()
        val msg = response.message
        // This call passes false, 0 and null where handleError passes true, R.string.retry and a
        // retry listener.
        GbGeneralDialog.Launcher.showErrorDialog(context, game, msg, ErrorCodeManager.ACCLIMIT_GENERAL_DIALOG_FAILED, false, 0, null)
        return false
    }

    override fun handleError(error: VolleyError) {
        dialog.dismiss()
        GbGeneralDialog.Launcher.showErrorDialog(context, game, ErrorCodeManager.ACCLIMIT_GENERAL_DIALOG_FAILED.desc, ErrorCodeManager.ACCLIMIT_GENERAL_DIALOG_FAILED, true, R.string.retry, object :
            ViewClickListener() {
            override fun onViewClick(v: View) {
                GbGeneralDialog.Launcher.fetchAndShow(context, retryGame, retryAction)
            }
        })
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        response as GeneralDialogResponse
        val result = GeneralDialogShower(context, response)
        dialog.dismissAfterMinDuration(result)
    }

}
