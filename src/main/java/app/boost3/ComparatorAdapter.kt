/*
 * Lets RouteSizeComparator serve as a java.util.Comparator over untyped values by casting both to
 * GameRouteLog.Route; any other type throws ClassCastException.
 */
package app.boost3

import com.melviza.booster.model.log.GameRouteLog
import java.util.Comparator

class ComparatorAdapter(private val comparator: RouteSizeComparator) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return ((comparator).invoke(o1 as GameRouteLog.Route, o2 as GameRouteLog.Route) as Number).toInt()
    }
}
