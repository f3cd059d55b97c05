/*
 * Orders routes by totalSize, largest first, by comparing other against route; e.g. sizes 5 and 9
 * give 9.compareTo(5) = 1, so 9 sorts first.
 */
package app.boost3

import com.melviza.booster.model.log.GameRouteLog

/**
 * 用该类处理route排序操作(默认逆序排序，从大到小)
 *
 */
class RouteSizeComparator : Function2<GameRouteLog.Route, GameRouteLog.Route, Int> {
    override fun invoke(route: GameRouteLog.Route, other: GameRouteLog.Route): Int {
        return other.totalSize.compareTo(route.totalSize)
    }

    companion object {
        val INSTANCE = RouteSizeComparator()
    }
}
