/*
 * Handles the server reply to a general dialog request. On success it casts the reply to
 * GeneralDialogResponse, and only if shown is set it stores today's and the total show counts in
 * the session preferences and launches the dialog. isDialogPending is set after every success,
 * shown or not. handleFailure only returns false and handleError does nothing.
 */
package com.melviza.booster.ui.dialog

import androidx.fragment.app.FragmentActivity
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import com.android.volley.VolleyError
import kotlin.jvm.internal.Ref
import app.net.options.GbResponseHandler
import app.boost.ui2.AppSessionStore

class DialogShowCallback(
    private val stats: Ref.IntRef,
    private val totalShowCount: Int,
    private val activity: FragmentActivity,
) : GbResponseHandler<GbNetworkResponse>() {

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        return false
    }

    override fun handleError(error: VolleyError) {

    }

    override fun handleSuccess(response: GbNetworkResponse) {
        response as GeneralDialogResponse
        if(response.shown) {
            // update show cnt if shown
            val cnt = stats.element + 1
            AppSessionStore.getPreferences().edit().putInt("app_opened_dialog_today_show_cnt", cnt).apply()
            // Both counts are the constructor values plus one, not values read back from
            // preferences, so stats and totalShowCount must hold the stored counts.
            val totalCnt = totalShowCount + 1
            AppSessionStore.getPreferences().edit().putInt("app_opened_dialog_total_show_cnt", totalCnt).apply()
            GbGeneralDialog.Launcher.start(activity, response)
        }
        GbGeneralDialog.isDialogPending = true
    }

}
