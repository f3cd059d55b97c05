/*
 * One function object that picks a task by kind: logging consent state, replacing tags for regex
 * matches, formatting product details or DNS reports, and checking flash-sale expiry. The argument
 * is cast to the type each kind expects, so passing a mismatched object throws ClassCastException.
 * Every kind other than 0 to 3, including negative ones, falls through to the DNS-report branch.
 */
package com.melviza.booster.ui.activity

import app.log.Logger2 as Logger
import app.product.ProductInfo
import app.support.FlashSaleProducts
import app.system.AppContextHolder
import com.melviza.booster.model.pay.BasePlanInfo
import com.melviza.booster.ui.widget.ServerTagTextView
import dns2.HttpDnsReport
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

class MultiLambda(val kind: Int) : (Any) -> Any {
    override fun invoke(arg: Any): Any {
        return when (kind) {
            // Logs the enabled and disabled vendors and purposes from the consent manager, then
            // returns Unit because only the side effect matters.
            0 -> {
                val buttonEvent = arg as CmpButtonEvent
                val enabledVendors = CmpManager.getInstance(AppContextHolder.context()).getEnabledVendorList()
                val disabledVendors = CmpManager.getInstance(AppContextHolder.context()).getDisabledVendors()
                val enabledPurposes = CmpManager.getInstance(AppContextHolder.context()).getEnabledPurposeList()
                val disabledPurposes = CmpManager.getInstance(AppContextHolder.context()).getDisabledPurposes()
                Logger.log("BOOT", "CMP info vendors:($enabledVendors)/($disabledVendors) purposes:($enabledPurposes)/($disabledPurposes)")
                Unit
            }
            1 -> ServerTagTextView.replaceTag(arg as MatchResult)
            2 -> {
                val detail = arg as ProductInfo.Detail
                "basePanId=${detail.basePlanId}" +
                        ",offerId=${detail.offerId}" +
                        ",offerTags=[${detail.offerTags.joinToString()}]" +
                        ",pricingPhases=[${detail.pricing.pricingPhaseList.joinToString { pp -> "[$pp]" }}]"
            }
            3 -> {
                val info = arg as BasePlanInfo
                // True only for flashSaleUserType 4 with negative remaining time: for example, -1
                // ms left gives true, while 0 ms gives false.
                info.flashSaleUserType == 4 && FlashSaleProducts.getRemainingMillis(info) < 0L
            }
            else -> {
                val report = arg as HttpDnsReport
                "${report.config} target=${report.domain} code=${report.code},time=${report.usingTime}ms cause=${report.details}"
            }
        }
    }
}
