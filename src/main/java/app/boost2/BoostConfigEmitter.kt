/*
 * Maps each boost code and proxy pair from upstream to a BoostResult for the downstream collector.
 * A null proxy emits BoostFailed. Otherwise the shared RouteManager singleton is updated or
 * replaced, BoostConfigTransformSucceed is emitted with that choice, and only then is
 * owner.boostProxy set.
 */
package app.boost2

import app.vpn.route.RouteManager
import com.sybetro.model.BoostConfigTransformSucceed
import com.sybetro.model.BoostFailed
import com.sybetro.model.BoostProxy
import com.sybetro.model.BoostResult
import com.sybetro.model.Code
import kotlinx.coroutines.flow.FlowCollector

class BoostConfigEmitter(private val downstream: FlowCollector<BoostResult>, private val owner: BoostConfigTransformer) :
	FlowCollector<Pair<Code.Boost, BoostProxy?>> {

	override suspend fun emit(value: Pair<Code.Boost, BoostProxy?>) {
		val proxy = value.second
		if (proxy == null) return downstream.emit(BoostFailed(value.first))
		// Only a change from one account to another updates the running route manager; otherwise a new one is created
		val isStateUpdated = (owner.boostProxy != null && owner.boostProxy?.acc?.id != proxy.acc.id).also {
			if (it) {
				RouteManager.instance?.let { instance ->
					instance.divider?.let { _ -> proxy.boostRules.initRouteTable() }
					instance.pendingRules = instance.boostProxy.boostRules
					instance.boostProxy = proxy
				}
			} else {
				// This branch runs for the first proxy, while owner.boostProxy is still null, and
				// whenever the account id is unchanged.
				RouteManager.instance = RouteManager(proxy, owner.config)
			}
		}
		downstream.emit(BoostConfigTransformSucceed(proxy, isStateUpdated))
		owner.boostProxy = proxy
	}
}
