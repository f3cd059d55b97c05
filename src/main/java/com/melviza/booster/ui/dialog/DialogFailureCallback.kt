package com.melviza.booster.ui.dialog

import dialog.LoadingDialog
import app.boost.dialogs.ResponseDialogAction
import boost.ui.ReplayCaptureCallback
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.melviza.booster.ui.activity.GbActivity
import com.android.volley.VolleyError as NetworkError2
import network.response.BaseResponseListener

class DialogFailureCallback(
    val dialog: LoadingDialog,
    val activity: GbActivity,
    val failureAction: ReplayCaptureCallback
) : BaseResponseListener<GbNetworkResponse>() {
    /**
     * Failure and error take the same path: the loading dialog is closed before the replay
     * callback is told.
     */
    override fun interceptFailure(response: FailureResponse): Boolean {
        dialog.dismiss()
        failureAction.onFailed()
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        val resp = response as GeneralDialogResponse
        val action = ResponseDialogAction(activity, resp)
        // On success the loading dialog is finished with the response action rather than
        // dismissed.
        dialog.finishWith(action)
    }

    override fun handleError(error: NetworkError2) {
        dialog.dismiss()
        failureAction.onFailed()
    }
}
