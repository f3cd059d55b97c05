/*
 * Maps a raw speed test score to the Boost score that is shown, with smaller cuts or random bands
 * while the FIRST_BOOST_SUCCESS flag is unset.
 */
package app.boost.ui

import kotlin.random.Random
import app.boost.ui2.AppSessionStore

object ScoreCalculator {

    /**
     * 计算 Boost 分数。
     * @param s 原始测速分数
     * @return 处理后的修正分数
     */
    fun computeBoostScore(s: Long): Long {
        // The flag is missing or false until a boost succeeds, which makes this true.
        val isFirstBoost = !AppSessionStore.getPreferences().getBoolean("FIRST_BOOST_SUCCESS", false)

        return when {
            // nextLong's upper bound is exclusive, so this yields 2, 3 or 4.
            s == 0L -> Random.nextLong(2, 5)
            s in 1..25        -> s
            s in 26..60       -> if (isFirstBoost) s - 15 else s - 10
            // For example, s = 80 gives 55 before the first success and 60 after it.
            s in 61..100      -> if (isFirstBoost) s - 25 else s - 20
            s in 101..150     -> if (isFirstBoost) s - 35 else s - 30
            s in 151..200     -> if (isFirstBoost) Random.nextLong(100, 126) else Random.nextLong(120, 141)
            s in 201..399     -> if (isFirstBoost) {
                Random.nextLong(150, 181)
            } else {
                when {
                    s < 301 -> Random.nextLong(180, 201)
                    else    -> Random.nextLong(200, 220)
                }
            }
            else -> 400
        }
    }
}
