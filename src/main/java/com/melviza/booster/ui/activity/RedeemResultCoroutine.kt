/*
 * Shows the outcome of a redeem response in a GbAlertDialog. The numeric result maps to a
 * RedeemResult, whose title and description resources are used only when non-zero. A transfer that
 * can still be confirmed gets carry-on and cancel buttons wired to RedeemActivity, and every other
 * result gets a single OK button. The dismiss listener receives both the response and the
 * activity.
 */
package com.melviza.booster.ui.activity

import android.content.DialogInterface
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.melviza.booster.R
import com.melviza.booster.model.RedeemResponse
import com.melviza.booster.model.RedeemResult
import com.melviza.booster.ui.dialog.GbAlertDialog
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.subscription.BottomSheetShowListener
import app.subscription.RedeemDismissListener
import app.subscription.RedeemTransferShowListener

fun RedeemResultCoroutine(res: RedeemResponse, redeemActivity: RedeemActivity) {
    // An unrecognised result code shows no dialog at all.
    val result = RedeemResult.fromInt(res.result) ?: return
    val dialogBuilder = GbAlertDialog(redeemActivity)
    if (result.titleResId != 0) {
        dialogBuilder.setTitle(result.titleResId)
    }
    if (result.descResId != 0) {
        // The raw code is compared with enum ordinals, so these branches depend on result values
        // following RedeemResult declaration order.
        val desc = if (res.result == RedeemResult.SUCCESS.ordinal) {
            // Milliseconds are truncated to whole days, so 259200000 ms gives 3 and 86399999 ms
            // gives 0. A null redeem or duration passes null as the format argument.
            redeemActivity.getString(result.descResId, res.redeem?.duration?.toDuration(DurationUnit.MILLISECONDS)?.toLong(DurationUnit.DAYS))
        } else if (res.result == RedeemResult.TRANSFER_CONFIRM.ordinal) {
            SpannableStringBuilder(redeemActivity.getString(result.descResId))
                .append(' ')
                .append(redeemActivity.getString(R.string.redeem_confirm_2), StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                .append(' ')
                .append(res.leftTransferTimes.toString(), StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        } else redeemActivity.getString(result.descResId)
        dialogBuilder.setMessage(desc)
    }
    var showListener: DialogInterface.OnShowListener = BottomSheetShowListener(0)
    // With zero transfers left, the confirm text still appears, but only OK is offered.
    if (res.result == RedeemResult.TRANSFER_CONFIRM.ordinal && res.leftTransferTimes > 0) {
        dialogBuilder.setPositiveButton(R.string.carry_on, TransferCarryOnListener(redeemActivity))
        dialogBuilder.setNegativeButton(R.string.cancel, TransferCancelListener())
        showListener = RedeemTransferShowListener()
    } else {
        dialogBuilder.setPositiveButton(R.string.ok, null)
    }
    dialogBuilder.addOnShowListener(showListener)
    dialogBuilder.setOnDismissListener(RedeemDismissListener(res, redeemActivity))
    dialogBuilder.show()
}
