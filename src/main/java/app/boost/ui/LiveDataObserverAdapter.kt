/*
 * Wraps a lambda as a LiveData observer, forwarding each value to it, and makes two adapters equal
 * when their wrapped functions are equal.
 */
package app.boost.ui

import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(private val function: (Any?) -> Unit) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality goes by the wrapped function, so removing an observer works with a fresh adapter
     * around the same lambda.
     */
    override fun equals(other: Any?) : Boolean {
        return other is androidx.lifecycle.Observer<*>
                && other is FunctionAdapter
                && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
