/*
 * Shows the general dialog from a response, with no loading dialog involved. On success it
 * launches the dialog for the activity and then calls the dispatcher's onShow with null. Failures
 * and transport errors are treated the same way: both show the boost_failed toast and ask the
 * panel adapter to refresh.
 */
package com.melviza.booster.ui.dialog

import app.bridge.PanelCallbackAdapter
import app.boost.ui2.ToastUtils
import com.melviza.booster.R
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.melviza.booster.ui.activity.DialogShowDispatcher
import com.melviza.booster.ui.activity.GbActivity
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler

class GeneralDialogFallbackCallback(
    val activity: GbActivity,
    val callback: DialogShowDispatcher,
    val retryAction: PanelCallbackAdapter
) : GbResponseHandler<GbNetworkResponse>() {
    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        ToastUtils.showStringResToast(R.string.boost_failed)
        retryAction.refreshPanel()
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        val resp = response as GeneralDialogResponse
        GbGeneralDialog.GeneralDialogLauncher.show(activity, resp)
        // Reached only on success, after the launcher's show call has returned.
        callback.onShow(null)
    }

    override fun handleError(error: VolleyError) {
        ToastUtils.showStringResToast(R.string.boost_failed)
        retryAction.refreshPanel()
    }

}
