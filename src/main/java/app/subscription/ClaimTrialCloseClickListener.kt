/*
 * Close-button listener whose action depends on type. For 0, it logs the elapsed time, reports
 * false to the activity's listener and finishes the activity. For any other type, it runs the
 * wrapped listener, if there is one, and then the helper's shared close handler.
 */
package app.subscription

import android.view.View
import com.melviza.booster.model.log.forceVipClaimTrialCloseLog
import com.melviza.booster.ui.activity.ClaimTrialGuideActivity
import app.boost.ui2.VipTrialGuideHelper

class ClaimTrialCloseClickListener(val type: Int, val target: Any?): View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> with((target as ClaimTrialGuideActivity)) {
                forceVipClaimTrialCloseLog(getElapsedTime())
                listener?.invoke(false, null)
                finish()
            }
            else -> {
                // 优先执行旧的，再执行类里新的
                (target as View.OnClickListener?)?.onClick(v)
                VipTrialGuideHelper.closeHandler.onClick(v)
            }
        }
    }
}
