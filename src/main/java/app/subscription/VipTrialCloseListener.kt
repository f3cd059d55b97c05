package app.subscription

import android.os.SystemClock
import android.view.View
import app.util.SubsLogParams
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity

internal class VipTrialCloseListener(private val activity: VipTrialUserGuideActivity, private val startTime: Long) : View.OnClickListener {
    override fun onClick(v: View?) {
        saveOthersLog(
            "SUBS_TRIALPAGE_CLOSE",
            SubsLogParams.commonPair(),
            SubsLogParams.sourcePair(activity),
            "duration" to SystemClock.uptimeMillis() - startTime
        )
        activity.finish()
    }

}
