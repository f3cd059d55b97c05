package app.boost.ui2

import androidx.core.view.isVisible
import app.binding.MainTabsBinding
import app.pay.SubscriptionManager
import com.melviza.booster.R

/**
 * Binds the floating VIP trial card of the main tabs once the subscription products are known.
 */
object SubscriptionBinder {

    /**
     * The card shows while a non-VIP user may still start a free trial; a tap starts that trial
     * (scene 100034). Otherwise it is hidden.
     */
    @JvmStatic
    fun bind(binding: MainTabsBinding) {
        val card = binding.vipTrail
        val userInfo = UserInfoManager.getUserInfo()
        val subs = SubscriptionManager.SUBS_TYPE_SUBS
        val eligible = userInfo?.isVipUser != true && subs.isTrialEligible(false)
        card.cardView.isVisible = eligible
        if (!eligible) {
            card.cardView.setOnClickListener(null)
            return
        }
        card.vipTrailFloatingText.text =
            card.cardView.context.getString(R.string.vip_trail_floating_text, subs.getMaxTrialDays())
        card.cardView.setOnClickListener { view ->
            SubsBillingFlow.launchSubsBillingFlow(view.context, 100034, null, null)
        }
    }
}
