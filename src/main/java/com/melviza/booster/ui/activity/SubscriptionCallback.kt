package com.melviza.booster.ui.activity

import app.boost.ui2.SubscriptionCallback as SubscriptionListener

class SubscriptionCallback(private val activity: KOCCampaignActivity) : SubscriptionListener {
    override fun onSubscriptionResult(success: Boolean, isFromCache: Boolean) {
        // Failures leave the page open. Cached successes close it the same way as fresh ones.
        if (!success) return
        activity.finish()
    }
}
