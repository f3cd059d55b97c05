/*
 * Handles the result of the general dialog request. On success the response is cast to
 * GeneralDialogResponse, and the loading dialog is dismissed after its minimum duration before a
 * GeneralDialogShower runs. On failure or error the loading dialog is dismissed at once and
 * completion.openPage() runs instead.
 */
package com.melviza.booster.ui.dialog

import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.melviza.booster.ui.activity.GbActivity
import dialog.LoadingDialog
import com.android.volley.VolleyError
import app.boost.ui2.GooglePlayPageOpener
import app.net.options.GbResponseHandler

class GeneralDialogRequestCallback(
    dialog: LoadingDialog,
    activity: GbActivity,
    completion: GooglePlayPageOpener
):GbResponseHandler<GbNetworkResponse>() {
    private val dialog: LoadingDialog
    private val activity: GbActivity
    private val completion: GooglePlayPageOpener

    override fun handleSuccess(networkResponse:  GbNetworkResponse) {
        // The cast throws if this handler receives any other response type.
        val response = (networkResponse as GeneralDialogResponse)
        val showTask = GeneralDialogShower(activity, response)
        dialog.dismissAfterMinDuration(showTask)
    }

    override fun handleFailure(failureResponse: FailureResponse<GbNetworkResponse>): Boolean {
        dialog.dismiss()
        completion.openPage()
        return false
    }

    override fun handleError(error:  VolleyError) {
        dialog.dismiss()
        completion.openPage()
    }

    init {
        this.dialog = dialog
        this.activity = activity
        this.completion = completion
    }
}
