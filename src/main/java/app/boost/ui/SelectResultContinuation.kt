/*
 * Orders speed test results, picks the best nodes and decides whether to start the VPN boost or
 * only keep a backup result.
 */
package app.boost.ui

import com.sybetro.BoostKit
import com.sybetro.task.BaseSpeedTestTask.Result
import com.melviza.booster.model.response.AccResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.boost.ui2.AppSessionStore
import app.boost.ui2.SpeedTestSelector

suspend fun selectResult(
    response: AccResponse,
    results: ArrayList<Result>,
    fragment: BoostFragment,
    isFullTest: Boolean
) {
    val bestAccResults = ArrayList<Result>()
    val isFullTestScoring = isFullTest

    // The sort is descending: a larger frontScore (full test) or score comes first.
    results.sortWith { a, b ->
        val scoreA = if (isFullTestScoring) a.frontScore else a.score
        val scoreB = if (isFullTestScoring) b.frontScore else b.score
        scoreB - scoreA
    }

    // This is true when exactly one of isFullTest and the rear delay setting holds.
    val delayByScoreEnabled = (!isFullTestScoring && AppSessionStore.isRearDelayEnabled()) ||
                              (isFullTestScoring && !AppSessionStore.isRearDelayEnabled())

    @Suppress("UNCHECKED_CAST")
    val allResults = SpeedTestSelector.selectByScoreBuckets(
        results,
        isFullTestScoring,
        response.config.scoreRangeGap,
        delayByScoreEnabled
    ) as ArrayList<Result>

    for (res in allResults) {
        val acc = res.task.acc ?: continue

        // Keeps at most two picks, each with a different IP, taken in bucket order.
        if (bestAccResults.size < 2 && !bestAccResults.any { val other = it.task.acc; other != null && other.ip == acc.ip }) {
            bestAccResults.add(res)
        }
    }

    if (delayByScoreEnabled) {
        PrintTestResultThread(allResults).start()
    }

    // Picks whose loss rate is 1, meaning every packet was lost, are dropped, so fewer than two
    // may remain.
    bestAccResults.removeAll { it.lossRate == 1F }

    for (bestAccResult in bestAccResults) {
        // acc is non-null here because only results with an acc were added.
        val ip = bestAccResult.task.acc!!.ip
        BoostKit.addIP2FrontRTT(ip, bestAccResult.ping)
    }

    val forceFrontDelay = AppSessionStore.getPreferences().getBoolean("acc_force_front_delay", false)
    // With rear delay on and not forced off, a quick test starts the boost at once and a full test
    // only keeps a backup; otherwise only a full test starts the boost.
    if (!forceFrontDelay && AppSessionStore.isRearDelayEnabled()) {
        if (!isFullTestScoring) {
            fragment.speedTestResults.addAll(bestAccResults)
            withContext(Dispatchers.Main) {
                BoostFragment.startVpnBoost(response, fragment)
            }
        } else {
            // No backup is stored if every pick was removed for full loss.
            bestAccResults.firstOrNull()?.let { fragment.backupResult = it }
        }
    } else {
        if (isFullTestScoring) {
            bestAccResults.firstOrNull()?.let { fragment.backupResult = it }
            fragment.speedTestResults.addAll(bestAccResults)
            withContext(Dispatchers.Main) {
                BoostFragment.startVpnBoost(response, fragment)
            }
        }
    }
}
