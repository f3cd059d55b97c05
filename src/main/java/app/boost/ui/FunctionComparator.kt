package app.boost.ui

/**
 * Comparator that delegates to a two-argument score function selected by type.
 */
class FunctionComparator(val function: Any?, val type: Int) : java.util.Comparator<Any?> {
    override fun compare(p1: Any?, p2: Any?): Int {

        // Type 0 expects a FrontScoreComparator, and any other type a
        // ScoreSorting.ScoreComparator. The wrong kind throws ClassCastException on the first
        // compare.
        return when(type){
            0-> {
                val fct = function as FrontScoreComparator

                fct.invoke(p1, p2)
            }
            else-> {
                val fct = function as ScoreSorting.ScoreComparator

                fct.invoke(p1, p2)
            }
        }

    }
}
