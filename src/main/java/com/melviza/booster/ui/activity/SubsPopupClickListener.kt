/*
 * Handles a tap on a subscription popup, with the action chosen by an int type. Type 0 logs how
 * long the cancel guide was open, dismisses its dialog and closes the subscription page. Any other
 * type opens the subscription screen for a result with request code 100046, then logs the banner
 * click with the caller's pairs plus the plan cooldown.
 */
package com.melviza.booster.ui.activity

import android.app.Dialog
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.pay.BasePlanInfo
import app.boost.ui2.FlashSaleManager
import app.boost.ui2.LogParams
import app.boost.ui2.SubsPlanUtils.getPlanCooldownMillis
import app.system.DialogUtils
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.math.max
import listener.ViewClickListener

class SubsPopupClickListener(private val activity: FragmentActivity, private val par: Serializable, private val dialog: Any, private val alphaBottomSheetType: Int) : ViewClickListener() {
    override fun onViewClick(v: View) {
        // Type 0 expects a Subscription2Activity, a Dialog and a Ref.LongRef par (the start time); other types expect
        // par to be a Pair array and dialog a BasePlanInfo.
        when(alphaBottomSheetType) {
            // The elapsed time is clamped at zero, e.g. a start of 5000 and a current uptime of
            // 4000 logs 0 rather than -1000.
            0 -> {
                (activity as Subscription2Activity).let { activity ->
                    saveOthersLog(
                        "SUBS_CANCELGUIDE_CLOSE",
                        "enter_source" to activity.getSceneType(),
                        "duration" to max(0L, SystemClock.uptimeMillis() - (par as Ref.LongRef).element),
                        LogParams.vipParam(),
                        activity.purchaseCancelGuide?.dialog?.id?.let { "window_id" to it }
                    )
                    (dialog as Dialog).let {
                        // Dismisses only while the dialog's context is alive; the page is closed
                        // either way.
                        if (DialogUtils.isDialogContextAlive(it)) { it.dismiss() }
                    }
                    activity.closePage()
                }
            }
            else -> {
                // The subscription screen is opened before the click is logged.
                FlashSaleManager.showSubscriptionForResult(activity, 100046)
                @Suppress("UNCHECKED_CAST")
                val pairs = par as Array<Pair<String, Any?>>
                // Logged as the plan cooldown divided by 1000, e.g. 90000 logs as 90.
                saveOthersLog("LTO_BANNER_CLICK", *pairs, "duration" to (dialog as BasePlanInfo).getPlanCooldownMillis() / 1000)
            }
        }
    }
}
