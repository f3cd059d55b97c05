package com.melviza.booster.ui.activity

import android.app.Dialog
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.pay.BasePlanInfo
import common.isValid
import java.io.Serializable
import kotlin.math.max
import listener.ViewClickListener
import support.launchFlashSaleSubscription
import support.remainingTimeAtCreation
import support.vipTypePair

class SubsPopupClickListener(private val activity: FragmentActivity, private val par: Serializable, private val dialog: Any, private val alphaBottomSheetType: Int) : ViewClickListener() {
    override fun onViewClick(v: View) {
        // Type 0 expects a Subscription2Activity, a Dialog and a G7.D_2 par; other types expect
        // par to be a Pair array and dialog a BasePlanInfo.
        when(alphaBottomSheetType) {
            0 -> {
                (activity as Subscription2Activity).let { activity ->
                    saveOthersLog(
                        "SUBS_CANCELGUIDE_CLOSE",
                        "enter_source" to activity.sourceType,
                        "duration" to max(0L, SystemClock.uptimeMillis() - (par as G7.D_2).d),
                        vipTypePair(),
                        activity.contentHolder?.data()?.windowId()?.let { "window_id" to it }
                    )
                    (dialog as Dialog).let {
                        // Dismisses only while the dialog is still valid.
                        if (it.isValid) { it.dismiss() }
                    }
                    activity.handleClose()
                }
            }
            else -> {
                activity.launchFlashSaleSubscription(100046)
                @Suppress("UNCHECKED_CAST")
                val pairs = par as Array<Pair<String, Any?>>
                // Logged as remainingTimeAtCreation divided by 1000, e.g. 90000 logs as 90.
                saveOthersLog("LTO_BANNER_CLICK", *pairs, "duration" to (dialog as BasePlanInfo).remainingTimeAtCreation / 1000)
            }
        }
    }
}
