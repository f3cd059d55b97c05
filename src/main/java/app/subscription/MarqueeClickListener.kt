/*
 * Handles a tap on the redeem page marquee. It logs the click, tries to open the marquee's link as
 * an in-app deep link, and falls back to a web view with the marquee's title, URL, id and style.
 * It then counts the view and hides the marquee bar.
 */
package app.subscription

import android.view.View
import app.boost.ui2.DeepLinkHandler
import app.boost.ui2.AppPreferences as SceneUrls
import app.log.EventLogger
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.MarqueeStyle
import com.melviza.booster.model.log.MarqueeLog
import com.melviza.booster.ui.activity.RedeemActivity
import com.melviza.booster.ui.activity.WebViewActivity
import listener.ViewClickListener

class MarqueeClickListener(
    private val marquee: Marquee,
    private val activity: RedeemActivity,
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        EventLogger.logEvent(
            MarqueeLog(
                marquee.id,
                "redeem_page",
                "click",
                MarqueeStyle.from(marquee.style)
            )
        )
        // The deep link gets scene parameters appended, using scene code 100020 and the marquee
        // id; the web view fallback receives the plain jump URL.
        if (!DeepLinkHandler.openLink(
                v.context,
                SceneUrls.appendSceneParams(
                    100020,
                    marquee.jumpUrl,
                    marquee.id
                )
            )
        ) {
            WebViewActivity.launchWithMarquee(
                v.context,
                marquee.title,
                marquee.jumpUrl,
                marquee.id,
                marquee.style,
            )
        }
        // These steps run whichever path opened the link; once the container is hidden, the bar
        // stays hidden until RedeemMarqueeCallback makes it visible again.
        marquee.increaseViewContentTimesAndSave()
        activity.binding.marqueeContainer.visibility = View.GONE
    }
}
