/*
 * Sorts Comparable values in reverse natural order by swapping the two operands.
 */
package comparators

import java.util.Comparator

internal class DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    /**
     * Returns the shared ascending instance, so the two singletons reverse into each other.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return AscendingComparator.ASCENDING
    }

    companion object {
        @JvmField
        val DESCENDING: Comparator<Comparable<Any>> = DescendingComparator()
    }
}
