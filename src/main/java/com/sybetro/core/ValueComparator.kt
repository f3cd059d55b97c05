/*
 * Orders map entries ascending by their Int values, ignoring keys.
 */
package com.sybetro.core

internal class ValueComparator<T> : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        val p1 = o1 as Map.Entry<*, Int>
        val p2 = o2 as Map.Entry<*, Int>
        return compareValues(p1.value, p2.value)
    }
}
