/*
 * When invoked, copies the route manager's current boost rules and proxy flags into a BoostData
 * and passes it to the callback's onSuccess.
 */
package app.boost

import app.boost2.BoostConfigTransformer
import app.vpn.route.RouteManager
import com.sybetro.process.model.BoostData

class BoostDataBuilder(
    private val callback: BoostListenerStub,
    transformer: BoostConfigTransformer?,
    private val proxy: RouteManager
) : () -> Unit {

    /**
     * Values are read at call time, not at construction. A missing multiPathConfig or uZoneBoost
     * becomes false.
     */
    override fun invoke() {
        val bp = proxy.boostProxy
        callback.onSuccess(
            BoostData(
                bp.boostRules.gid,
                bp.boostRules.dualChannelFreeLimit,
                bp.acc,
                bp.boostRules.beginTime,
                bp.boostRules.gamePing,
                bp.boostRules.echoPing,
                bp.boostRules.smartBoost,
                bp.boostRules.dualChannel,
                bp.dualChannel,
                bp.boostRules.vendingBackgroundBoost,
                bp.boostRules.blockDoT,
                bp.boostRules.enableMultiPathAcc,
                bp.boostRules.multiPathConfig?.enableMultiIngress ?: false,
                bp.boostRules.boostIconState,
                bp.boostRules.uZoneBoost?.tlsHook ?: false,
                bp.boostRules.accPercent,
                bp.boostRules.lossRate,
                bp.boostRules.ping
            )
        )
    }
}
