/*
 * Closes a loading dialog when a general-dialog request finishes. Failure responses and transport
 * errors both dismiss it at once and call the capture callback's onFailed. A success casts the
 * response to GeneralDialogResponse and hands a ResponseDialogAction for the activity to
 * dismissAfterMinDuration instead.
 */
package com.melviza.booster.ui.dialog

import dialog.LoadingDialog
import app.boost.dialogs.ResponseDialogAction
import boost.ui.ReplayCaptureCallback
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.melviza.booster.ui.activity.GbActivity
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler

class DialogFailureCallback(
    val dialog: LoadingDialog,
    val activity: GbActivity,
    val failureAction: ReplayCaptureCallback
) : GbResponseHandler<GbNetworkResponse>() {
    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        dialog.dismiss()
        failureAction.onFailed()
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        // The cast throws ClassCastException if this handler gets any other response type.
        val resp = response as GeneralDialogResponse
        val action = ResponseDialogAction(activity, resp)
        dialog.dismissAfterMinDuration(action)
    }

    override fun handleError(error: VolleyError) {
        dialog.dismiss()
        failureAction.onFailed()
    }
}
