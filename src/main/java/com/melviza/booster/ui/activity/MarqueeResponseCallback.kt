/*
 * Applies the marquee response on the redeem page. When one marquee qualifies, it wires the click
 * listeners, sets the title, stores its id in preferences to decide whether to record a display,
 * and shows the bar. When none qualifies, the bar is hidden. Network errors are only printed.
 */
package com.melviza.booster.ui.activity

import android.view.View
import androidx.lifecycle.Lifecycle
import callback.IpQueryCallback
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.MarqueeResponse
import app.boost.ui2.AppSessionStore as AppPrefs
import app.log.EventLogger
import logging.DebugLog
import remote.NetworkException
import text.HtmlUtils
import app.system.DataValidator as StringChecker

class MarqueeResponseCallback(val activity: RedeemActivity) : IpQueryCallback<MarqueeResponse>() {
    override fun onSuccess(response: MarqueeResponse) {
        val marquee = Marquee.getNeedDisplayMarquee(response.marquees)
        if (marquee != null) {
            // Both events are sent only when the marquee's report flag is false.
            if (!marquee.report) {
                EventLogger.log(
                    "MARQUEE", "marquee_id" to marquee.id
                )
                EventLogger.log("VISIT_MARQUEE_LINK_DURATION", "marquee_id" to marquee.id)
            }

            activity.getBinding().marqueeAction.setOnClickListener(MarqueeActionClickListener(marquee, activity))
            // The bar becomes clickable only when state is true and jumpUrl passes the validity
            // check.
            if (marquee.state && StringChecker.isValid(marquee.jumpUrl)) {
                activity.getBinding().marqueeBar.setOnClickListener(MarqueeBarClickListener(marquee, activity))
            }
            activity.getBinding().marqueeTitle.text = HtmlUtils.fromHtml(marquee.titleHtml)
            val latestId = "marquee_redeem_page_last_id"
            val lastMarqueeId = AppPrefs.getPreferences().getString(latestId, "")
            // A display is recorded only for a new id or a hidden bar. For example, stored "7"
            // with new "7" and a visible bar is skipped, while new "8" is saved. The id is saved
            // before the RESUMED check, so a response arriving while the activity isn't resumed
            // still updates the stored id.
            if (marquee.id != lastMarqueeId || activity.getBinding().marqueeBar.visibility == View.GONE) {
                AppPrefs.getPreferences().edit().putString(latestId, marquee.id).apply()
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    marquee.display("redeem_page")
                }
            }

            // This runs after the check above, which relies on the bar still being GONE the first
            // time a marquee is shown.
            if (activity.getBinding().marqueeBar.visibility == View.GONE) {
                activity.getBinding().marqueeBar.visibility = View.VISIBLE
            }
            // The activity keeps the marquee that is now on screen.
            activity.currentMarquee = marquee
        } else {
            // The debug message is written only when marquees came back but none qualified.
            if (response.marquees.isNotEmpty()) {
                DebugLog.log(
                    "MARQUEE",
                    "redeem page get the marquee list if the conditions are not displayed:$response"
                )
            }
            activity.getBinding().marqueeBar.visibility = View.GONE
        }
    }

    override fun onError(error: NetworkException) {
        error.printStackTrace()
    }

    override fun onFailure(response: FailureResponse): Boolean {
        return false
    }
}
