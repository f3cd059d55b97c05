/*
 * Dispatches on a type code fixed at construction. Code 0 casts the argument to a CmpButtonEvent
 * and logs the consent manager's enabled and disabled vendors and purposes. Any other code casts
 * it to BasePlanInfo and returns whether a flash-sale promotion applies.
 */
package com.melviza.booster.ui.activity

import com.melviza.booster.model.pay.BasePlanInfo
import app.system.AppContextHolder
import app.log.Logger2 as Logger
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent
import app.boost.ui2.FlashSaleManager
import app.boost.ui2.SubsPlanUtils.getPlanCooldownMillis

class CmpEventOrFlashSaleFunction(
    private val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any {
        when (type) {
            0 -> {
                // A wrong argument type throws ClassCastException here, and so does the cast on
                // the other branch.
                return handle(obj as CmpButtonEvent)
            }

            else -> {
                return handle(obj as BasePlanInfo)
            }
        }
    }

    private fun handle(cmpButtonEvent: CmpButtonEvent): Unit {
        Logger.log(
            "BOOT",
            "CMP info vendors:(" + CmpManager.getInstance(AppContextHolder.get())
                .enabledVendorList + ")/(" + CmpManager.getInstance(
                AppContextHolder.get()
            ).disabledVendors + ") purposes:(" + CmpManager.getInstance(
                AppContextHolder.get()
            ).enabledPurposeList + ")/(" + CmpManager.getInstance(AppContextHolder.get())
                .disabledPurposes + ")"
        )
    }

    private fun handle(basePlanInfo: BasePlanInfo): Boolean {
        val flashSaleUserType = basePlanInfo.flashSaleUserType
        val promotionalTxt: String? = basePlanInfo.promotionalTxt
        // Example: a plan with type 2 matching FlashSaleManager's type, cooldown 0 and text "x"
        // gives true, while type 1 gives false at once.
        return ((flashSaleUserType == 2 || flashSaleUserType == 3)
                && FlashSaleManager.getFlashSaleUserType() == basePlanInfo.flashSaleUserType
                && basePlanInfo.getPlanCooldownMillis() >= 0L
                && promotionalTxt != null && promotionalTxt.isNotEmpty())
    }
}
