/*
 * Handles the marquee close icon: it logs a close event for the redeem page, increments and saves
 * the marquee's close count, and hides the marquee bar.
 */
package app.subscription

import android.view.View
import app.log.EventLogger
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.MarqueeStyle
import com.melviza.booster.model.log.MarqueeLog
import com.melviza.booster.ui.activity.RedeemActivity
import listener.ViewClickListener

class MarqueeCloseListener(
    private val marquee: Marquee,
    private val activity: RedeemActivity
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        EventLogger.logEvent(
            MarqueeLog(
                marquee.id,
                "redeem_page",
                "close",
                MarqueeStyle.from(marquee.style)
            )
        )
        marquee.increaseCloseTimesAndSave()
        // RedeemMarqueeCallback checks this hidden state when it decides whether to count a
        // display again.
        activity.binding.marqueeContainer.visibility = View.GONE
    }

}
