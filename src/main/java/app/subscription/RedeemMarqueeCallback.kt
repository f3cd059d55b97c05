/*
 * Receives the marquee list for the redeem page and decides what the bar shows. On success it
 * picks the marquee to display, wires the close icon and, when allowed, a tap listener, sets the
 * text, stores the shown id in preferences and makes the bar visible. If no marquee qualifies, it
 * hides the bar. A network error only prints a stack trace, and handleFailure returns false.
 */
package app.subscription

import android.view.View
import androidx.lifecycle.Lifecycle
import app.net.options.GbResponseHandler
import app.system.DataValidator
import app.boost.ui2.AppSessionStore
import app.boost.ui2.EventTracker
import app.log.Logger2
import text.HtmlUtils
import com.android.volley.VolleyError
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.MarqueeResponse
import com.melviza.booster.ui.activity.RedeemActivity

class RedeemMarqueeCallback(
    val activity: RedeemActivity
) : GbResponseHandler<GbNetworkResponse>() {

    override fun handleError(error: VolleyError) {
        error.printStackTrace()
    }

    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        return false
    }

    override fun handleSuccess(response: GbNetworkResponse) {
        // The cast is unchecked, so a response of any other type throws ClassCastException.
        val data = response as MarqueeResponse
        val marquee = Marquee.getNeedDisplayMarquee(data.marquees)
        if (marquee != null) {
            // The two tracking events are sent only for marquees that are not flagged as reported.
            if (!marquee.report) {
                EventTracker.logPairs("MARQUEE", "marquee_id" to marquee.id)
                EventTracker.logPairs("VISIT_MARQUEE_LINK_DURATION", "marquee_id" to marquee.id)
            }
            val binding = activity.binding
            binding.imageIcon.setOnClickListener(MarqueeCloseListener(marquee, activity))
            // The tap listener is attached only for a marquee whose state is true and whose jump
            // URL is non-empty; otherwise any listener set earlier on the container stays in
            // place.
            if (marquee.state && DataValidator.isNotEmpty(marquee.jumpUrl)) {
                binding.marqueeContainer.setOnClickListener(MarqueeClickListener(marquee, activity))
            }
            binding.marqueeText.text = HtmlUtils.parse(marquee.titleHtml)
            val sp = AppSessionStore.getPreferences()

            // 记录最一次显示的marquee
            val lastMarqueeId = sp.getString("marquee_redeem_page_last_id", "")
            // A display is recorded when the id differs from the last stored one or the bar is
            // hidden, for example after a close, so the same marquee shown again after closing
            // counts again. The stored id is updated even when the activity isn't resumed, but
            // display is only called when it is resumed.
            if (marquee.id != lastMarqueeId || binding.marqueeContainer.visibility == View.GONE) {
                sp.edit().putString("marquee_redeem_page_last_id", marquee.id).apply()
                if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    marquee.display("redeem_page")
                }
            }
            // This must come after the check above, which relies on the bar's earlier hidden
            // state.
            if (binding.marqueeContainer.visibility == View.GONE) {
                binding.marqueeContainer.visibility = View.VISIBLE
            }
            activity.marquee = marquee
        } else {
            // The info line is logged only when a non-empty list yields nothing to display; an
            // empty list just hides the bar.
            if (data.marquees.isNotEmpty()) {
                Logger2.info(
                    "MARQUEE",
                    "redeem page get the marquee list if the conditions are not displayed:"
                            + data
                )
            }
            activity.binding.marqueeContainer.visibility = View.GONE
        }
    }

}
