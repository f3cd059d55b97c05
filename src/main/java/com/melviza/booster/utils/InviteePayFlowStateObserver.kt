/*
 * Shows a pending pay-flow order-status dialog when the observed screen resumes. On each resume, a
 * non-empty message stored in the shared PayFlowState gets a non-cancelable alert. The alert is
 * shown through showDialogSafely, its show time is recorded, and an order check for that message
 * starts. The button listeners, the dismiss listener and the order-check callback all receive the
 * same state object. The message is cleared afterwards, so a later resume does not repeat the
 * dialog.
 */
package com.melviza.booster.utils

import android.os.SystemClock

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.melviza.booster.R
import com.melviza.booster.ui.activity.DialogDismissListener
import com.melviza.booster.ui.dialog.GbAlertDialog

import payflow.OrderCheckCallback
import payflow.DialogButtonListener
import payflow.RetryButtonListener
import payflow.PayFlowState

import kotlin.text.Charsets

class InviteePayFlowStateObserver(private val state: PayFlowState) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Inside apply, message, context, dialogShownAt and orderChecker all resolve against the
        // shared state.
        state.apply {
            if (message != null) {
                // An empty message shows nothing but still falls through to the clearing below.
                if (message!!.isNotEmpty()) {
                    val msg = message!!.toByteArray(Charsets.UTF_8).toString(Charsets.UTF_8);
                    val dialog = GbAlertDialog(context).apply {
                        setTitle(R.string.findeal_tips)
                        setMessage(R.string.order_status_check)
                        setPositiveButton(R.string.ok, DialogButtonListener(0, this, state))
                        setNegativeButton(R.string.secure_payment_retry, RetryButtonListener(state, msg))
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)
                        setOnDismissListener(DialogDismissListener(1, state))
                    }
                    dialog.showDialogSafely()
                    // The time is recorded even if showDialogSafely decided not to show the
                    // dialog.
                    dialogShownAt = SystemClock.uptimeMillis()
                    // This reads message before it is set to null below, so this order matters.
                    orderChecker.checkOrder(message!!, OrderCheckCallback(state, message!!, dialog))
                }
                message = null
            }
        }
    }


}
