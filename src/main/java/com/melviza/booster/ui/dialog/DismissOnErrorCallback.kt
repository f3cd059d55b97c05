/*
 * Ends a loading dialog when a general dialog request finishes. On failure or error it dismisses
 * the dialog at once and runs the adapter's action. On success it wraps the reply in a
 * GeneralDialogShower and hands that to dismissAfterMinDuration.
 */
package com.melviza.booster.ui.dialog

import app.cmp.bridge.ButtonClickAdapter
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.melviza.booster.ui.activity.GbActivity
import dialog.LoadingDialog
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler

class DismissOnErrorCallback(
    private val dialog: LoadingDialog,
    private val activity: GbActivity,
    private val callback: ButtonClickAdapter
): GbResponseHandler<GbNetworkResponse>() {

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        dialog.dismiss()
        callback.runAction()
        return false
    }

    override fun handleError(error: VolleyError) {
        dialog.dismiss()
        callback.runAction()
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        response as GeneralDialogResponse
        val result = GeneralDialogShower(activity, response)
        // Here dismissal is left to the loading dialog, unlike the error paths above, which call
        // dismiss directly.
        dialog.dismissAfterMinDuration(result)
    }

}
