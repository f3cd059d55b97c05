/*
 * Walks the plans in a subscription product response and tracks a per-plan cooldown timestamp in
 * preferences under a key that changes daily.
 */
package app.boost.ui2

import com.melviza.booster.model.pay.BasePlanInfo
import com.melviza.booster.model.pay.SubsProductsResponse
import java.util.ArrayList
import java.util.Calendar

/**
 * Utility functions for [SubsProductsResponse] traversal.
 */
object SubsPlanUtils {

    /**
     * A null response or null groups give an empty list; plans keep their group order.
     */
    fun SubsProductsResponse?.flattenBasePlans(): ArrayList<BasePlanInfo> {
        val response = this
        return ArrayList<BasePlanInfo>().apply {
            response?.productGroups?.forEach { addAll(it.basePlans) }
        }
    }

    fun SubsProductsResponse?.anyBasePlanMatches(predicate: (BasePlanInfo) -> Boolean): Boolean {
        return this?.productGroups?.any { it.basePlans.any(predicate) } ?: false
    }

    fun getTodayKey(): String {
        val cal = Calendar.getInstance()
        // Year and day-of-year are joined without padding, so the key changes once per calendar
        // day.
        return "${cal.get(Calendar.YEAR)}${cal.get(Calendar.DAY_OF_YEAR)}"
    }

    fun buildPlanKey(plan: BasePlanInfo): String {
        val raw = "${plan.basePlanId}_${plan.promotionalTxt}_${plan.validDurationMinutes}_${plan.flashSaleUserType}_at_${getTodayKey()}"
        // Every non-alphanumeric character, underscores included, is stripped.
        return raw.replace(Regex("[^0-9a-zA-Z]"), "")
    }

    fun BasePlanInfo.getPlanCooldownMillis(): Long {
        val key = buildPlanKey(this)
        // A missing or 0 value means no cooldown; otherwise the result is the stored time minus
        // now, negative once it has passed, e.g. stored now+60000 gives 60000. A stored time
        // exactly equal to now gives Long.MIN_VALUE.
        val cooldownTime = AppPreferences.prefs.getLong(key, 0)
        if (cooldownTime == 0L) return 0L
        val current = System.currentTimeMillis()
        return if (cooldownTime == current) Long.MIN_VALUE else cooldownTime - current
    }

    fun isLtoPlanId(productId: String): Boolean {
        return productId == "lto_notrial_0" || productId == "lto_trial_0"
    }
}
