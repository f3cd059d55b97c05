/*
 * Sorts Comparable values in their natural order through one shared instance.
 */
package comparators

import java.util.Comparator

internal class AscendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    /**
     * Returns the shared descending instance, so reversing twice gives back ASCENDING itself.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return DescendingComparator.DESCENDING
    }

    companion object {
        @JvmField
        val ASCENDING: Comparator<Comparable<Any>> = AscendingComparator()
    }
}
