/*
 * Dispatches on caseId to four unrelated callbacks: applying boost rules, checking a plan for a
 * discount, setting up the boosted info UI, and testing whether a string is absent from a proxy
 * list.
 */
package com.sybetro.utils

import com.sybetro.BoostKit
import com.sybetro.model.BoostRules
import com.melviza.booster.model.pay.BasePlanInfo
import com.melviza.booster.ui.fragment.BoostInfoFragment
import proxy.ProxyList
import speed.SpeedometerState
import state.BoostState

class BoostStateAction(val caseId: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> HybridDownloader.applyRules(target as BoostRules, p1 as Set<String>)
            1 -> (p1 as BasePlanInfo).getDiscountInfo(target as String) != null
            2 -> {
                if (p1 as BoostState == BoostState.BOOSTED) {
                    val fragment = target as BoostInfoFragment
                    // With no boost data for the game, it returns early, leaving the view
                    // untouched and registering no listener.
                    val rsp = BoostKit.getBoostData(fragment.game?.gameId) ?: return Unit
                    fragment.binding.boostInfoView.initBoostedUI(rsp)
                    SpeedometerState.register(rsp.gid.remoteId, fragment.resultListener)
                }
                Unit
            }
            else -> !(target as ProxyList).entries.contains(p1 as String)
        }
    }
}
