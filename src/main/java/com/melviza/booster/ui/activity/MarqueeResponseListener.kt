/*
 * Handles marquee responses, with mode choosing the host: 0 means a RedeemActivity and any other
 * value means a BoostPanelFragment. On success it picks the marquee to show and logs it if not yet
 * reported. It then wires the close and click listeners, renders the HTML title, and stores the
 * marquee id in preferences under a key for each screen. Finally it shows the container, or hides
 * it when no marquee qualifies. The redeem path calls display itself and keeps the marquee on the
 * activity, while the fragment path leaves display to a lifecycle observer. Errors only print a
 * stack trace, and failures return false in both modes.
 */
package com.melviza.booster.ui.activity

import android.view.View
import androidx.lifecycle.Lifecycle
import app.net.options.GbResponseHandler
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.Marquee
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.MarqueeResponse
import com.melviza.booster.ui.fragment.BoostPanelFragment
import com.melviza.booster.ui.fragment.MarqueeContainerObserver
import com.android.volley.VolleyError
import app.log.Logger2 as Logger
import app.boost.ui2.AppSessionStore as AppPrefs
import text.HtmlUtils
import app.boost.ui.MarqueeCloseListener as MarqueeCloseClickListener
import app.system.DataValidator as StringUtils

class MarqueeResponseListener(
    private val mode: Int,
    private val target: Any,
) : GbResponseHandler<GbNetworkResponse>() {
    override fun handleSuccess(response: GbNetworkResponse) {
        when (mode) {
            0 -> {
                // The response must be a MarqueeResponse; any other subtype throws here.
                response as MarqueeResponse
                val activity = target as RedeemActivity
                val marquee = Marquee.getNeedDisplayMarquee(response.marquees)
                if (null != marquee) {
                    // Both display events are logged only while the marquee's report flag is
                    // false.
                    if (!marquee.report) {
                        //report marquee display
                        saveOthersLog("MARQUEE", "marquee_id" to marquee.id)
                        saveOthersLog("VISIT_MARQUEE_LINK_DURATION", "marquee_id" to marquee.id)
                    }

                    with(activity.binding) {
                        imageIcon.setOnClickListener(MarqueeCloseListener(marquee, activity))
                        // The container is clickable only when state is true and jumpUrl is not
                        // empty. Otherwise the listener is cleared, so a previous marquee's click
                        // target does not linger.
                        if (marquee.state && StringUtils.isNotEmpty(marquee.jumpUrl)) {
                            marqueeContainer.setOnClickListener(
                                MarqueeClickListener(
                                    marquee,
                                    activity
                                )
                            )
                        } else {
                            marqueeContainer.setOnClickListener(null)
                        }
                        marqueeText.text = HtmlUtils.fromHtml(marquee.titleHtml)
                    }

                    // Reads "" when no id has been stored yet, so the first marquee always counts
                    // as new.
                    val oldId = AppPrefs.getPreferences()
                        .getString("marquee_redeem_page_last_id", "")
                    // For example, stored "m1" and new "m2" triggers this block. A repeated "m1"
                    // triggers it only while the container is GONE.
                    if (marquee.id != oldId || activity.binding.marqueeContainer.visibility == View.GONE) {
                        AppPrefs.getPreferences().edit()
                            .putString("marquee_redeem_page_last_id", marquee.id).apply()
                        // Display is only recorded while the activity is at least RESUMED.
                        if (activity.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                            marquee.display("redeem_page")
                        }
                    }
                    // Visibility changes only after the id check above, because that check relies
                    // on reading GONE to detect a re-show.
                    if (activity.binding.marqueeContainer.visibility == View.GONE) {
                        activity.binding.marqueeContainer.visibility = View.VISIBLE
                    }
                    // The activity keeps the chosen marquee for its later use.
                    activity.marquee = marquee
                } else {
                    // Logs only when marquees exist but none qualifies; an empty list hides the
                    // container without logging.
                    if (response.marquees.size > 0) {
                        Logger.info(
                            "MARQUEE",
                            "redeem page get the marquee list if the conditions are not displayed:$response"
                        )
                    }
                    activity.binding.marqueeContainer.visibility = View.GONE
                }
            }
            else -> {
                response as MarqueeResponse
                val fragment = target as BoostPanelFragment
                val marquee = Marquee.getNeedDisplayMarquee(response.marquees)
                if (null != marquee) {
                    if (!marquee.report) {
                        //report marquee display
                        saveOthersLog("MARQUEE", "marquee_id" to marquee.id)
                        saveOthersLog("VISIT_MARQUEE_LINK_DURATION", "marquee_id" to marquee.id)
                    }

                    with(fragment.binding) {
                        imageView.setOnClickListener(MarqueeCloseClickListener(marquee, fragment))
                        if (marquee.state && StringUtils.isNotEmpty(marquee.jumpUrl)) {
                            marqueeContainer.setOnClickListener(
                                app.boost.ui.MarqueeClickListener
                                    (marquee, fragment)
                            )
                        } else {
                            marqueeContainer.setOnClickListener(null)
                        }
                        marqueeText.text = HtmlUtils.fromHtml(marquee.titleHtml)
                    }
                    val oldId = AppPrefs.getPreferences()
                        .getString("marquee_game_detail_last_id", "")
                    // Same new-or-hidden test as the redeem page, but this path only updates the
                    // stored id and makes no display call.
                    if (marquee.id != oldId || fragment.binding.marqueeContainer.visibility == View.GONE) {
                        AppPrefs.getPreferences().edit()
                            .putString("marquee_game_detail_last_id", marquee.id)
                            .apply()
                    }
                    // Runs after the id check for the same reason as on the redeem page.
                    if (fragment.binding.marqueeContainer.visibility == View.GONE) {
                        fragment.binding.marqueeContainer.visibility = View.VISIBLE
                    }
                    // Display tracking for this marquee is left to an observer bound to the
                    // fragment's lifecycle.
                    fragment.lifecycle?.addObserver(MarqueeContainerObserver(marquee, fragment))
                } else {
                    if (response.marquees.size > 0) {
                        Logger.info(
                            "MARQUEE",
                            "Boosting details get the marquee list if the conditions are not displayed:$response"
                        )
                    }
                    fragment.binding.marqueeContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Both modes handle a network error the same way, by printing its stack trace.
     */
    override fun handleError(error: VolleyError) {
        when (mode) {
            0 -> {
                error.printStackTrace()
            }
            else -> {
                error.printStackTrace()
            }
        }
    }

    /**
     * Both modes return false for a failure response.
     */
    override fun handleFailure(response: FailureResponse<GbNetworkResponse>): Boolean {
        when (mode) {
            0 -> {
                return false
            }
            else -> {
                return false
            }
        }
    }
}
