/*
 * Handles the reply to a request for a general dialog opened from the boost panel. On success the
 * reply is launched as a dialog on the activity and the show action is told with a null argument.
 * A failure and a Volley error take the same path: a network toast and onError on the panel
 * listener.
 */
package com.melviza.booster.ui.dialog

import app.subscription.DialogShowAction
import app.ui.action.BoostPanelNextClickListener
import com.melviza.booster.R
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.melviza.booster.ui.activity.GbActivity
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import app.boost.ui2.ToastUtils

class NetworkErrorDialogCallback(
    private val activity: GbActivity,
    private val action: DialogShowAction,
    private val adapter: BoostPanelNextClickListener
): GbResponseHandler<GbNetworkResponse>() {

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        ToastUtils.showToast(R.string.network_sucks)
        adapter.onError()
        return false
    }

    override fun handleError(error: VolleyError) {
        ToastUtils.showToast(R.string.network_sucks)
        adapter.onError()
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        // The cast throws ClassCastException for any other response subtype.
        response as GeneralDialogResponse
        GbGeneralDialog.Launcher.start(activity, response)
        action.onShow(null)
    }

}
