/*
 * Maps plan info to its base plan id, or "-" when null.
 */
package app.pay

import com.melviza.booster.model.pay.BasePlanInfo

object BasePlanIdExtractor : (BasePlanInfo) -> String {
    override fun invoke(info: BasePlanInfo) = info.basePlanId ?: "-"
}
