/*
 * Builds a boost event from BoostRules, copying gid and flags but deriving tunnel from the global
 * config.
 */
package com.sybetro.event

import com.sybetro.core.DividerConfig
import com.sybetro.model.BoostRules
import com.sybetro.model.GameId

data class BoostEvent(
    val gid: GameId,
    val tunnel: Boolean,
    val pseudoBoost: Boolean,
    val smartBoost: Boolean,
) {
    companion object {
        /**
         * Needs DividerConfig.setup to have run first, because boostGlobalConfig throws before a
         * config is stored.
         */
        @JvmStatic
        fun from(rules: BoostRules): BoostEvent {
            return BoostEvent(
                gid = rules.gid,
                tunnel = DividerConfig.boostGlobalConfig.multiTunnelEnabled(
                    rules.gid, rules.dualChannelFreeLimit
                ),
                pseudoBoost = rules.pseudoBoost,
                smartBoost = rules.smartBoost
            )
        }
    }
}
