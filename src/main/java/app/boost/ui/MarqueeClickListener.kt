/*
 * Click handler for a marquee banner on the boost panel. It logs a click event, then tries to open
 * the marquee's jump URL as an in-app link with scene params added. If that is not handled, it
 * opens the plain URL in a web view. Finally it counts the view and hides the banner.
 */
package app.boost.ui

import android.view.View
import app.boost.ui2.DeepLinkHandler
import app.boost.ui2.AppPreferences
import app.log.EventLogger
import listener.ViewClickListener
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.MarqueeStyle
import com.melviza.booster.model.log.MarqueeLog
import com.melviza.booster.ui.activity.WebViewActivity
import com.melviza.booster.ui.fragment.BoostPanelFragment

class MarqueeClickListener(
    private val marquee: Marquee,
    private val fragment: BoostPanelFragment
) : ViewClickListener() {
    override fun onViewClick(view: View) {
        EventLogger.logEvent(MarqueeLog(marquee.id, "boost_detail", "click", MarqueeStyle.from(marquee.style)))
        // `openLink` returning false means the link was not handled, so the web view is used
        // instead.
        if (!DeepLinkHandler.openLink(view.context, AppPreferences.appendSceneParams(100020, marquee.jumpUrl, marquee.id))) {
            WebViewActivity.launchWithMarquee(view.context, marquee.title, marquee.jumpUrl, marquee.id, marquee.style)
        }
        marquee.increaseViewContentTimesAndSave()
        fragment.binding.marqueeContainer.visibility = View.GONE
    }
}
