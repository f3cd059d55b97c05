package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.MarqueeStyle
import com.melviza.booster.model.log.MarqueeLog
import listener.ViewClickListener
import app.log.EventLogger

/**
 * @class MarqueeCloseListener
 * A click listener for the close button of a marquee.
 * @param marquee The `Marquee` object to be closed.
 * @param activity The `RedeemActivity` that this listener is attached to.
 */
class MarqueeCloseListener(val marquee: Marquee, val activity: RedeemActivity):ViewClickListener() {
    /**
     * Overridden method to handle view click events.
     * Logs the close event, increases the close count for the marquee, and hides the marquee layout.
     * @param v The view that was clicked.
     */
    override fun onViewClick(v: View) {
        // The close is logged under "redeem_page" before the count is saved and the layout hidden.
        EventLogger.logEvent(
            MarqueeLog(
                marquee.id,
                "redeem_page",
                "close",
                MarqueeStyle.from(marquee.style)
            )
        )
        // The close count is persisted on the marquee model, while hiding the layout affects only
        // this screen.
        marquee.increaseCloseTimesAndSave()
        activity.binding.marqueeContainer.visibility= View.GONE
    }
}
