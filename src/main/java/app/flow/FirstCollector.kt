/*
 * Stores the first emitted value that the predicate accepts into the shared holder, then aborts
 * collection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

class FirstCollector(
    @JvmField val action: suspend (Any?) -> Boolean,
    @JvmField val holder: Ref.ObjectRef<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (action.invoke(value)) {
            holder.element = value
            // Tagged with this collector as its owner.
            throw AbortFlowException(this)
        }
    }
}
