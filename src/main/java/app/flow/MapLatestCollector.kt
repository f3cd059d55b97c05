/*
 * Runs the suspending transform on a value, then emits the result to the given collector.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector

class MapLatestCollector(
    @JvmField val transform: suspend (Any?) -> Any?
) {

    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        value: Any?
    ) {
        val result = transform.invoke(value)
        collector.emit(result)
    }
}
