/*
 * Logs the trial page close with the VIP and enter-source params and the time spent on the page,
 * then finishes the activity.
 */
package app.subscription

import android.os.SystemClock
import android.view.View
import app.boost.ui2.LogParams
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity

internal class VipTrialCloseListener(private val activity: VipTrialUserGuideActivity, private val startTime: Long) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Duration is uptimeMillis minus startTime with no clamp; e.g. start 1000 and now 4000
        // gives 3000.
        saveOthersLog(
            "SUBS_TRIALPAGE_CLOSE",
            LogParams.vipParam(),
            LogParams.enterSourceParam(activity),
            "duration" to SystemClock.uptimeMillis() - startTime
        )
        activity.finish()
    }

}
