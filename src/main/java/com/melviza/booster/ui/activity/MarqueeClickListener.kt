package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.MarqueeStyle
import com.melviza.booster.model.log.MarqueeLog
import listener.ViewClickListener
import app.log.EventLogger
import app.support.InviteUtil
import app.boost.ui2.DeepLinkHandler

/**
 * @class MarqueeClickListener
 * A click listener for the marquee item.
 * @param marquee The `Marquee` object associated with this click listener.
 * @param activity The `RedeemActivity` that this listener is attached to.
 */
class MarqueeClickListener(val marquee: Marquee,val activity: RedeemActivity):ViewClickListener() {
    /**
     * Overridden method to handle view click events.
     * Logs the click event, opens the link, increases the view count, and hides the marquee layout.
     * @param v The view that was clicked.
     */
    override fun onViewClick(v: View) {
        EventLogger.logEvent(
            MarqueeLog(
                marquee.id,
                "redeem_page",
                "click",
                MarqueeStyle.from(marquee.style)
            )
        )

        val jumpUrl = marquee.jumpUrl
        // Invite parameters with scene 100020 are added only to the link handed to SchemeRouter.
        val jumpUrl1 = InviteUtil.appendInviteParams(100020, jumpUrl, marquee.id)
        if (!DeepLinkHandler.openLink(v.context, jumpUrl1)) {
            // When SchemeRouter cannot open the link, the web view receives the plain jumpUrl
            // without the invite parameters.
            WebViewActivity.launchWithMarquee(
                v.context,
                marquee.title,
                marquee.jumpUrl,
                marquee.id,
                marquee.style
            )
        }
        // The view count is saved whichever path opened the link, and the marquee is then hidden.
        marquee.increaseViewContentTimesAndSave()
        activity.binding.marqueeContainer.visibility = View.GONE
    }
}
