/*
 * Click handler for one row of a pay-method list: it sets the activity's pay method type, logs the
 * chosen channel, then starts payment with that method.
 */
package com.melviza.booster.ui.activity

import android.view.View

import com.melviza.booster.model.pay.UniversalPayMethod

import listener.ViewClickListener

import payment.logChannelChoose

class PayMethodClickListener(val payMethods: List<UniversalPayMethod>, val position: Int, val activity: Subscription2Activity) :
    ViewClickListener() {

    override fun onViewClick(v: View) {
        // Position is fixed at construction, so each row needs its own listener.
        val payMethod = payMethods[position]

        // Pick the pay method type and channel for the chosen universal method
        val channel: Int
        // Case is ignored, so "GCash" also gives channel 3; any other value, null included, falls
        // to bank card and channel 2.
        if ("gcash".equals(payMethod.payMethod, ignoreCase = true)) {
            activity.payMethodType = "adyen_gcash"
            channel = 3
        } else {
            activity.payMethodType = "adyen_bank_card"
            channel = 2
        }
        logChannelChoose(activity.sourceType, channel, activity.selectedPrice)
        
        // Runs last, after payMethodType is set and the choice is logged.
        Subscription2Activity.payWithUniversalMethod(activity, payMethod)
    }
}
