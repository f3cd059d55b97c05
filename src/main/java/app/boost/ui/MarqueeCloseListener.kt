/*
 * Close handler for a marquee banner on the boost panel. It logs a close event, increments and
 * saves the marquee's close count, and hides the banner container.
 */
package app.boost.ui

import android.view.View
import app.log.EventLogger
import listener.ViewClickListener
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.MarqueeStyle
import com.melviza.booster.model.log.MarqueeLog
import com.melviza.booster.ui.fragment.BoostPanelFragment

class MarqueeCloseListener(
    private val marquee: Marquee,
    private val fragment: BoostPanelFragment
) : ViewClickListener() {
    override fun onViewClick(view: View) {
        EventLogger.logEvent(MarqueeLog(marquee.id, "boost_detail", "close", MarqueeStyle.from(marquee.style)))
        marquee.increaseCloseTimesAndSave()
        fragment.binding.marqueeContainer.visibility = View.GONE
    }
}
