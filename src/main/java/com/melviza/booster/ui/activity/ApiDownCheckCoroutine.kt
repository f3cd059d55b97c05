/*
 * Shows an API-down dialog after a failed network request, once the activity can safely display
 * it. The suspend run waits for the resumed state and posts a Runnable to the main thread, and the
 * Runnable decides whether to show the dialog. Its two buttons hand off to OpenLogExportListener
 * and DismissDialogListener.
 */
package com.melviza.booster.ui.activity

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed
import com.melviza.booster.R
import com.melviza.booster.ui.dialog.GbAlertDialog
import app.boost.ui2.MainHandler
import app.subscription.ApiDownPopupShowListener
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.android.volley.TimeoutError
import app.system.NetworkUtils

class ApiDownCheckCoroutine(
    private val activity: FragmentActivity,
    private val error: VolleyError,
) {
    // Waits until the activity is resumed, then posts the dialog to the main thread
    suspend fun run() {
        activity.lifecycle.withResumed {
            // A zero delay still queues the Runnable, so the dialog is built on a later main-loop
            // pass, outside the withResumed block.
            MainHandler.postDelayed(ApiDownDialogRunnable(activity, error), 0L)
        }
    }

    private class ApiDownDialogRunnable(
        private val activity: FragmentActivity,
        private val error: VolleyError
    ) : Runnable {
        override fun run() {
            // The dialog shows only when the device reports a connection and the request could not
            // connect or timed out; any other error type shows nothing.
            if (NetworkUtils.isConnectedOrConnecting(activity) && (error is NoConnectionError || error is TimeoutError)) {
                GbAlertDialog(activity).apply {
                    addOnShowListener(ApiDownPopupShowListener())
                    // With cancel disabled the dialog can only be closed through one of its two
                    // buttons.
                    setCancelable(false)
                    setMessage(R.string.log_pop_context)
                    setPositiveButton(R.string.log_pop_button, OpenLogExportListener(activity))
                    setNegativeButton(R.string.cancel, DismissDialogListener(this))
                    show()
                }
            }
        }
    }
}
