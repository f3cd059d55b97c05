/*
 * Records and launches the app-opened general dialog. When a successful response has shown set,
 * the daily and total show counters are written to shared preferences, each as one more than the
 * value passed in, and the dialog is started. isDialogPending is set on every success. Failures
 * and errors change nothing.
 */
package com.melviza.booster.ui.dialog

import androidx.fragment.app.FragmentActivity
import app.boost.ui2.AppSessionStore as AppPrefs
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.GeneralDialogResponse
import kotlin.jvm.internal.Ref
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler

class GeneralDialogShowCallback(
    val state: Ref.IntRef,
    val totalShowCount: Int,
    val activity: FragmentActivity,
) : GbResponseHandler<GbNetworkResponse>() {
    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        val resp = response as GeneralDialogResponse
        if (resp.shown) {
            // The Ref is only read, not written back. For example, counts of 3 today and 10 in
            // total are stored as 4 and 11.
            val n = state.element + 1
            AppPrefs.getPreferences().edit().putInt("app_opened_dialog_today_show_cnt", n).apply()
            // 总数+1
            val m = totalShowCount + 1
            AppPrefs.getPreferences().edit().putInt("app_opened_dialog_total_show_cnt", m).apply()
            GbGeneralDialog.Launcher.start(activity, resp)
        }
        GbGeneralDialog.isDialogPending = true
    }

    override fun handleError(error: VolleyError) {
    }

}
