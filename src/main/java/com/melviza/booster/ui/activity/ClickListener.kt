/*
 * Handles clicks for two unrelated cases, chosen by kind, and the meaning of extra and data
 * depends on it. Kind 0 closes the cancel guide on a Subscription2Activity: it logs how long the
 * guide was open, dismisses the dialog and tells the activity. Any other kind opens the flash sale
 * and logs a banner click with the offer's remaining time. The casts on extra and data throw if
 * the caller passes types that don't match the kind.
 */
package com.melviza.booster.ui.activity

import android.app.Dialog
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.pay.BasePlanInfo
import app.boost.support.AnalyticsParams
import app.boost.ui2.FlashSaleManager
import app.boost.support.FlashSaleProductUtils
import holder.TimeHolder
import java.io.Serializable
import kotlin.math.max
import listener.ViewClickListener
import app.system.DialogUtils

class ClickListener(
    val activity: FragmentActivity,
    val extra: Serializable?,
    val data: Any?,
    val kind: Int
) : ViewClickListener() {

    override fun onViewClick(view: View) {
        when (kind) {
            0 -> {
                val subscription = activity as Subscription2Activity
                val pair = "enter_source" to subscription.enterSource()
                // Elapsed time since the TimeHolder start, clamped so it is never negative; for
                // example start 5000 and uptime 12000 give 7000 ms.
                val duration = max(0L, SystemClock.uptimeMillis() - (extra as TimeHolder).startMillis)
                saveOthersLog(
                    "SUBS_CANCELGUIDE_CLOSE",
                    pair,
                    "duration" to duration,
                    AnalyticsParams.commonParam(),
                    subscription.windowState?.window()?.windowId()?.let {
                        "window_id" to it
                    }
                )
                val dialog = data as Dialog
                // The dialog is dismissed only when DialogUtils allows it, but onGuideClosed runs
                // either way.
                if (DialogUtils.canDismiss(dialog)) {
                    dialog.dismiss()
                }
                subscription.onGuideClosed()
            }

            else -> {
                FlashSaleManager.launch(activity, 100046)
                @Suppress("UNCHECKED_CAST")
                val pairs = extra as Array<Pair<String, Any?>>
                // Integer division truncates to whole seconds, so 12999 ms remaining is logged as
                // 12.
                val duration = FlashSaleProductUtils.remainingMillis(data as BasePlanInfo) / 1000
                saveOthersLog("LTO_BANNER_CLICK", *pairs, "duration" to duration)
            }
        }
    }
}
