/*
 * Handles the marquee response for a boost panel fragment. It picks the marquee to show and wires
 * close and click listeners on the header. It then renders the HTML title, stores the shown
 * marquee id in preferences, makes the header visible and registers a lifecycle observer. When no
 * marquee qualifies, the header is hidden instead. Failures return false and network errors only
 * print their stack trace.
 */
package app.boost.ui

import android.view.View
import app.boost.ui2.AppSessionStore
import app.boost.ui2.EventTracker
import app.log.Logger2
import com.android.volley.VolleyError
import app.net.options.GbResponseHandler
import app.system.DataValidator
import text.HtmlUtils
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.MarqueeResponse
import com.melviza.booster.ui.fragment.BoostPanelFragment
import com.melviza.booster.ui.fragment.MarqueeContainerObserver

class MarqueeResponseListener(val fragment: BoostPanelFragment) :
    GbResponseHandler<GbNetworkResponse>() {
    override fun handleSuccess(response: GbNetworkResponse) {
        // The cast throws ClassCastException if this handler receives any other GbNetworkResponse
        // subtype.
        val marqueeResponse = response as MarqueeResponse
        val marquee = Marquee.getNeedDisplayMarquee(marqueeResponse.marquees)
        if (marquee != null) {
            // Both events are logged only while the marquee's report flag is false.
            if (!marquee.report) {
                EventTracker.logPairs(
                    "MARQUEE",
                    Pair("marquee_id", marquee.id)
                )
                EventTracker.logPairs("VISIT_MARQUEE_LINK_DURATION", Pair("marquee_id", marquee.id))
            }
            val closeListener = MarqueeCloseListener(marquee, fragment)
            fragment.binding.headerImage.setOnClickListener(closeListener)
            // The header click listener is set only when state is true and jumpUrl is non-empty;
            // otherwise no new listener is set, and any listener already on headerLayout stays.
            if (marquee.state && DataValidator.isNotEmpty(marquee.jumpUrl)) {
                val clickListener = MarqueeClickListener(marquee, fragment)
                fragment.binding.headerLayout.setOnClickListener(clickListener)
            }

            val allowForwardTitle = marquee.titleHtml
            val spf = HtmlUtils.fromHtml(allowForwardTitle)
            fragment.binding.titleText.text = spf
            val prefs = AppSessionStore.getPreferences()
            val oldMarqueeId =
                prefs.getString("marquee_game_detail_last_id", "")
            // The id is rewritten when it differs from the stored one or when the header is
            // currently hidden. This visibility check must run before the header is made visible
            // below, or a hidden header would never trigger the write.
            val needUpdateMarquee =
                (marquee.id != oldMarqueeId) || (fragment.binding.headerLayout.visibility == View.GONE)
            if (needUpdateMarquee) {
                AppSessionStore.getPreferences().edit().putString("marquee_game_detail_last_id", marquee.id)
                    .apply()
            }
            if (fragment.binding.headerLayout.visibility == View.GONE) {
                fragment.binding.headerLayout.visibility = View.VISIBLE
            }
            // A new observer is added on each successful response that has a marquee, so repeated
            // responses register several observers.
            fragment.lifecycle.addObserver(MarqueeContainerObserver(marquee, fragment))
        } else {
            // Logs only when the server sent marquees but none met the display conditions; an
            // empty list hides the header silently.
            if (marqueeResponse.marquees.size > 0) {
                Logger2.log("MARQUEE", "Boosting details get the marquee list if the conditions are not displayed:$marqueeResponse")
            }
            fragment.binding.headerLayout.visibility = View.GONE
        }
    }

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        return false
    }

    override fun handleError(error: VolleyError) {
        error.printStackTrace()
    }
}
