package com.melviza.booster.ui.activity

import androidx.lifecycle.Observer

class FunctionObserver(private val function : Function1<Any?, Unit>) : Observer<Any?>, G7.l_2 {
    override fun a(): Function<*> {
        return function
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Equality and hash depend only on the wrapped function, so two wrappers of the same lambda
     * count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is G7.l_2 && function == other.a()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
