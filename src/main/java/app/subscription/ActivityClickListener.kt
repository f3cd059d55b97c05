/*
 * Handles a click according to kind. Kind 0 treats the activity as an AboutUsActivity and counts
 * rapid taps, using the counter and timestamp stored on that activity, so they persist between
 * clicks. Any other kind treats it as a Subscription2Activity and starts a purchase restore. The
 * cast throws if the activity is not the type its kind expects.
 */
package app.subscription

import android.os.SystemClock
import android.view.View
import app.boost.ui2.ToastUtils
import com.melviza.booster.model.log.subsRestoreClickLog
import com.melviza.booster.ui.activity.AboutUsActivity
import com.melviza.booster.ui.activity.GbActivity
import com.melviza.booster.ui.activity.Subscription2Activity

internal class ActivityClickListener(private val activity: GbActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            // Three quick taps within 500 ms each show the channel toast
            0 -> (activity as AboutUsActivity).run {
                val now = SystemClock.elapsedRealtime()
                // Trace: a tap after a gap of 500 ms or more sets the count to 1, a quick second
                // tap raises it to 2, and a quick third tap sees 2, shows the toast and zeroes
                // both fields so the next tap starts over.
                if (now - lastTime < 500L) {
                    if (clickCount >= 2) {
                        clickCount = 0
                        lastTime = 0L
                        ToastUtils.showText("Channel: googleplay", true)
                    } else {
                        clickCount++
                        lastTime = now
                    }
                } else {
                    clickCount = 1
                    lastTime = now
                }
            }

            else -> (activity as Subscription2Activity).run {
                // The restore start time is stored on the activity; OrderVerifyCallback later
                // subtracts it from elapsedRealtime for its failure log.
                startTime = SystemClock.elapsedRealtime()
                subsRestoreClickLog(getSceneType(), getCurrentPlanId())
                restorePurchase()
            }
        }
    }

}
