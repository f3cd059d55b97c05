/*
 * Comparator that orders speed test results by frontScore, highest first.
 */
package app.boost.ui

import com.sybetro.task.BaseSpeedTestTask

object FrontScoreComparator {
    val DESCENDING: (BaseSpeedTestTask.Result, BaseSpeedTestTask.Result) -> Int =
        { t0, t1 -> t1.frontScore - t0.frontScore }
}
