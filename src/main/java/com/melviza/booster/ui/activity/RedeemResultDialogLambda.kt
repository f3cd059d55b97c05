/*
 * Builds and shows an alert for a redeem response, using the result code to choose the title and
 * the message. A transfer confirmation with transfers left gets OK and Cancel buttons: OK redeems
 * again as a transfer and logs the click, and Cancel only logs it. Every other case gets a single
 * OK button. A dismiss listener built from the response and the activity is attached in every
 * case.
 */
package com.melviza.booster.ui.activity

import android.content.DialogInterface
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import com.melviza.booster.R
import com.melviza.booster.model.RedeemResponse
import com.melviza.booster.model.RedeemResult
import com.melviza.booster.model.logRedeemTransferClick
import com.melviza.booster.ui.dialog.GbAlertDialog
import kotlin.time.toDuration
import kotlin.time.DurationUnit
import listener.ViewClickListener

// 显示Redeem响应结果的对话框
class RedeemResultDialogLambda( private val response: RedeemResponse, private val activity: RedeemActivity) {
    fun show() {
        // An unknown result code gives null, and then no dialog is shown.
        val result = RedeemResult.fromInt(response.result) ?: return

        val alertBuilder = GbAlertDialog(activity)
        if (result.titleResId != 0) {
            alertBuilder.setTitle(result.titleResId)
        }
        if (result.descResId != 0) {
            // Codes are matched against enum ordinals, so the response's int must follow
            // RedeemResult's declaration order.
            val message = if (response.result == RedeemResult.SUCCESS.ordinal) {
                // The redeem duration in milliseconds is formatted as whole days, e.g. 259200000
                // gives 3; with no redeem the format argument is null.
                activity.getString(result.descResId, response.redeem?.let { it.duration.toDuration(DurationUnit.MILLISECONDS).inWholeDays })
            } else if (response.result == RedeemResult.TRANSFER_CONFIRM.ordinal) {
                // Appends the transfer-times label and then the remaining count, both in bold and
                // separated by spaces.
                SpannableStringBuilder(activity.getString(result.descResId))
                    .append(' ')
                    .append(activity.getString(R.string.redeem_success_desc_transfer_times), StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    .append(' ')
                    .append(response.leftTransferTimes.toString(), StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            } else {
                activity.getString(result.descResId)
            }
            alertBuilder.setMessage(message)
        }
        val showListener: DialogInterface.OnShowListener

        // A transfer confirmation with zero transfers left falls through to the plain OK branch.
        if (response.result == RedeemResult.TRANSFER_CONFIRM.ordinal && response.leftTransferTimes > 0) {
            alertBuilder.setPositiveButton(R.string.action_ok, RedeemTransferConfirmClickListener(activity))
            alertBuilder.setNegativeButton(R.string.action_cancel, RedeemTransferCancelClickListener())
            showListener = RedeemTransferShowListener()
        } else {
            alertBuilder.setPositiveButton(R.string.common_ok, null)
            showListener = EmptyDialogShowListener()
        }

        alertBuilder.addOnShowListener(showListener)
        alertBuilder.setOnDismissListener(RedeemDismissListener(response, activity))
        alertBuilder.show()
    }

    class RedeemTransferConfirmClickListener( private val activity: RedeemActivity) : ViewClickListener() {
        override fun onViewClick(p0: View) {
            // Requests the redeem with true before logging the confirm click as code 0; the cancel
            // listener logs code 1.
            activity.redeem(true)
            logRedeemTransferClick(0)
        }
    }

    class RedeemTransferCancelClickListener() : ViewClickListener() {
        override fun onViewClick(p0: View) {
            logRedeemTransferClick(1)
        }
    }
}
