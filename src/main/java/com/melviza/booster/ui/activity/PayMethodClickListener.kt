package com.melviza.booster.ui.activity

import android.view.View

import com.melviza.booster.model.pay.UniversalPayMethod

import listener.ViewClickListener

import com.melviza.booster.model.log.universalPayChooserClick

class PayMethodClickListener(val payMethods: List<UniversalPayMethod>, val position: Int, val activity: Subscription2Activity) :
    ViewClickListener() {

    override fun onViewClick(v: View) {
        // position must lie within payMethods, or this throws IndexOutOfBoundsException.
        val payMethod = payMethods[position]

        // Keep the chosen method on the page and pick the channel logged for it
        activity.subscriptionVm.payMethod = payMethod
        val channel: Int
        // Case-insensitive match; any method other than gcash falls back to bank card with channel
        // 2.
        if ("gcash".equals(payMethod.payMethod, ignoreCase = true)) {
            channel = 3
        } else {
            channel = 2
        }
        universalPayChooserClick(activity.getCurrentPlanId(), activity.getSceneType(), channel)
        
        Subscription2Activity.payWithUniversalMethod(activity, payMethod)
    }
}
