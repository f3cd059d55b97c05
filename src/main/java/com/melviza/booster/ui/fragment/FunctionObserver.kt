package com.melviza.booster.ui.fragment

import androidx.lifecycle.Observer
import G7.l_2

/**
 * Equality and hash code follow the wrapped function, so two wrappers of the same function count
 * as one observer.
 */
class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, l_2 {
    override fun a(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is l_2) {
            return function == other.a()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
