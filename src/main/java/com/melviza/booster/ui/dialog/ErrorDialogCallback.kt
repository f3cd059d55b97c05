/*
 * Requests a general dialog on behalf of an activity. On success it shows the dialog through
 * GbGeneralDialog.showDialog, then notifies the DialogShowListener with null. A network error and
 * a server failure both show the same backend-error toast and call loader.onRequestFailed().
 */
package com.melviza.booster.ui.dialog

import com.melviza.booster.R
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.melviza.booster.ui.activity.GbActivity
import app.boost.select.DialogShowListener
import insets.InsetsListener
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import app.boost.support.ToastHelper

class ErrorDialogCallback(
    val activity: GbActivity,
    val listener: DialogShowListener,
    val loader: InsetsListener
) : GbResponseHandler<GbNetworkResponse>() {

    override fun handleError(error: VolleyError) {
        ToastHelper.show(R.string.backend_edsrror_message)
        loader.onRequestFailed()
    }

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        ToastHelper.show(R.string.backend_edsrror_message)
        loader.onRequestFailed()
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        // A success response of any other type makes this cast throw.
        val resp = response as GeneralDialogResponse
        GbGeneralDialog.showDialog(activity, resp)
        // The listener is told only after showDialog has returned.
        listener.onShow(null)
    }
}
