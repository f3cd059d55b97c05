/*
 * Acts as the body of a flow: invoking it collects upstream through a BoostConfigEmitter, which
 * sends results to the given collector and shares the owner's state.
 */
package app.boost2

import com.sybetro.model.BoostProxy
import com.sybetro.model.BoostResult
import com.sybetro.model.Code
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BoostConfigTransformSuspend(private val upstream: Flow<Pair<Code.Boost, BoostProxy?>>, private val owner: BoostConfigTransformer) : suspend (FlowCollector<BoostResult>) -> Unit {

	override suspend fun invoke(collector: FlowCollector<BoostResult>) {
		upstream.collect(BoostConfigEmitter(collector, owner))
	}
}
