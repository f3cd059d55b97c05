/*
 * Wraps a Kotlin function as a lifecycle Observer. Equality and hash come only from the wrapped
 * function, so two observers wrapping the same function compare equal.
 */
package app.subscription

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        val thisFun = function
        val otherFun = (other as? FunctionAdapter)?.getFunctionDelegate()
        return other is Observer<*> && other is FunctionAdapter
                && thisFun == otherFun
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
