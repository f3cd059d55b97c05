/*
 * Kind 0 reselects the product type; any other kind marks the screen to continue and finishes it.
 */
package app.subscription

import android.view.View
import com.melviza.booster.ui.activity.Subscription2Activity

class SubsRefreshClickListener(private val activity: Subscription2Activity, private val kind: Int): View.OnClickListener{
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The force flag is read from the launching intent's force_show_subs extra and is
                // false when that extra is absent.
                activity.subscriptionVm.selectProductType(activity.getFlashSaleVariant(), activity.intent.getBooleanExtra("force_show_subs", false))
            }
            else -> {
                activity.continueToNextStep = true
                activity.finish()
            }
        }
    }
}
