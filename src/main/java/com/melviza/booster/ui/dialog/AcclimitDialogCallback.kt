/*
 * Handles the reply to an acclimit general-dialog request while a loading dialog is shown. Each
 * path reports the outcome to the current boost session, if there is one, and closes the loading
 * dialog. On success the session is marked as acclimit and a ProbeAction built from the response
 * goes to the dialog. Failures and errors show an error alert under the same ErrorCodeManager
 * code.
 */
package com.melviza.booster.ui.dialog

import android.content.Context
import android.view.View
import dialog.LoadingDialog
import app.netspeed.probe.ProbeAction
import app.system.NetworkUtils
import app.support.BoostSessionHolder
import app.support.GameOptionClickListener
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler

class AcclimitDialogCallback(
    val dialog: LoadingDialog,
    val context: Context,
    val game: Game,
    val selectedGame: Game,
    val listener2: GameOptionClickListener
) : GbResponseHandler<GbNetworkResponse>() {
    /**
     * Shows the server's message with no retry button, then returns false.
     */
    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        BoostSessionHolder.current?.onDialogResult(false)
        dialog.dismiss()
        val code = ErrorCodeManager.ACCLIMIT_GENERAL_DIALOG_FAILED
        GbGeneralDialog.GeneralDialogLauncher.showErrorAlert(context, game, response.message, code, false, 0, null)
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        val resp = response as GeneralDialogResponse
        // The flag is set before onDialogResult(true) is called; with no current session both
        // steps are skipped.
        BoostSessionHolder.current?.let {
            it.isAcclimit = true
            it.onDialogResult(true)
        }
        val action = ProbeAction(2, context, resp)
        dialog.dismissAfterMinDuration(action)
    }

    /**
     * Unlike a failure, a transport error is also reported to the session together with the
     * current network state, and the alert shows the code's own description and a renew button.
     */
    override fun handleError(error: VolleyError) {
        BoostSessionHolder.current?.onDialogResult(false)
        dialog.dismiss()
        val code = ErrorCodeManager.ACCLIMIT_GENERAL_DIALOG_FAILED
        BoostSessionHolder.current?.reportError(code, NetworkUtils.getNetworkState(context))
        val renewClick = RetryClickListener(context, selectedGame, listener2)
        GbGeneralDialog.GeneralDialogLauncher.showErrorAlert(context, game, code.desc, code, true, R.string.renew_service, renewClick)
    }

    /**
     * The alert is raised for game, but the retry reopens the general dialog for selectedGame and
     * passes the option listener on to showWithNeutralListener.
     */
    class RetryClickListener(
        private val context: Context,
        private val game: Game,
        private val listener: GameOptionClickListener
    ) : ViewClickListener() {
        override fun onViewClick(v: View) {
            GbGeneralDialog.GeneralDialogLauncher.showWithNeutralListener(context, game, listener)
        }
    }
}
