/*
 * Handles a tap on the limited-time offer banner: it opens the subscription screen for a result.
 * It then logs the click with the given pairs and the plan's cooldown in whole seconds.
 */
package app.boost.ui2

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.pay.BasePlanInfo
import app.boost.ui2.SubsPlanUtils.getPlanCooldownMillis
import listener.ViewClickListener

class LtoBannerClickListener(
    val activity: FragmentActivity?,
    val pairs: Array<Pair<String, Any?>>,
    val planInfo: BasePlanInfo
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        FlashSaleManager.showSubscriptionForResult(activity, 100046)

        // event
        saveOthersLog("LTO_BANNER_CLICK", *pairs, Pair("duration", planInfo.getPlanCooldownMillis() / 1000))
    }

}
