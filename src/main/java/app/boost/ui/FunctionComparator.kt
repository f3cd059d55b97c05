package app.boost.ui

/**
 * Comparator that delegates to a two-argument score function. Type 0 takes FrontScoreComparator
 * (its DESCENDING order: higher frontScore first); any other type takes the function itself. A
 * function whose arguments do not match the compared items throws ClassCastException on the
 * first compare.
 */
class FunctionComparator(val function: Any?, val type: Int) : java.util.Comparator<Any?> {
    override fun compare(p1: Any?, p2: Any?): Int {
        @Suppress("UNCHECKED_CAST")
        val fct = (if (type == 0 || function is FrontScoreComparator) FrontScoreComparator.DESCENDING else function)
                as (Any?, Any?) -> Int
        return fct(p1, p2)
    }
}
