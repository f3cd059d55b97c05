package com.melviza.booster.ui.activity

import androidx.lifecycle.Observer

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, G7.l_2 {
    override fun a(): kotlin.Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality and hash depend only on the wrapped function, so separate wrappers of one function
     * are interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is G7.l_2) {
            return function == other.a()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
