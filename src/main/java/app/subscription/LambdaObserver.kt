/*
 * Adapts a ConsumerFunction to a LiveData Observer and passes each changed value straight to it.
 */
package app.subscription

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver(
    private val function: ConsumerFunction,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality and the hash code follow the wrapped function rather than the wrapper, so a new
     * LambdaObserver around the same function matches one that is already registered.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
