/*
 * Handles the outcome of a speed test run for a boost. On failure it logs the elapsed time and
 * starts the VPN boost anyway. On results it sorts them on a background coroutine tied to the
 * fragment's lifecycle, grouping them by task tag into multipath groups, region echo entries, a
 * baseline result and regular results. Multipath groups go to BoostFragment.selectNodeResults,
 * while regular results are scored against the loaded config and then selected on the main thread.
 * The fragment's startTime, echoDataMap and baselineResult are state it shares with this listener.
 */
package app.boost.ui

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostUtils
import app.log.Logger2
import com.sybetro.model.TProxyEchoData
import com.sybetro.task.BaseSpeedTestTask
import com.melviza.booster.model.response.AccResponse
import com.melviza.booster.model.response.ConfigResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BoostSpeedTestListener(
    @JvmField val response: AccResponse,
    @JvmField val procedure: BoostFragment
) : BaseSpeedTestTask.OnSpeedTestListener {

    override fun onFailed(e: Throwable) {
        e.printStackTrace()
        val message = e.toString()
        val now = SystemClock.elapsedRealtime()
        Logger2.info(
            TAG,
            "Speed measurement failure:$message" +
                ", time consuming:" + (now - procedure.startTime) +
                "ms"
        )
        // Without measurements the boost still goes ahead, using the unmeasured response.
        BoostFragment.startVpnBoost(response, procedure)
    }

    override fun onProgress(progress: Int) {
    }

    override fun onResult(results: List<BaseSpeedTestTask.Result>) {
        // Writes to echoDataMap and baselineResult happen on this IO thread, not on the main
        // thread.
        procedure.lifecycleScope.launch(Dispatchers.IO) {
            val speedTestResults = ArrayList<ArrayList<BaseSpeedTestTask.Result>>()
            val region2rtt = ArrayList<BaseSpeedTestTask.Result>()
            val regularResults = ArrayList<BaseSpeedTestTask.Result>()
            // Results are sorted into groups by the tag of the task that produced them
            for (result in results) {
                val tag = result.task.tag
                if (tag == 2) {
                    if (result.ping <= 0) {
                        continue
                    }
                    // speedTestResults holds one list per multiPathAcc entry, at the same index,
                    // and each list is created when the loop first reaches that index. A result
                    // whose acc is in several groups is added to each of them. For example, with
                    // multiPathAcc [[a,b],[c]], a result for c lands only in list 1.
                    response.multiPathAcc!!.forEachIndexed { index, addresses ->
                        if (speedTestResults.size == index) {
                            speedTestResults.add(ArrayList())
                        }
                        if (addresses.contains(result.task.acc)) {
                            speedTestResults[index].add(result)
                        }
                    }
                } else if (tag == 3) {
                    region2rtt.add(result)
                    for ((key, value) in response.gameRegionEcho!!) {
                        // Only a nonzero ping on a matching ip and port is stored; a later match
                        // under the same region key overwrites the earlier one.
                        if (value.ip == result.task.address && value.port == result.task.port && result.ping != 0) {
                            procedure.echoDataMap[key] = TProxyEchoData(
                                value.ip,
                                value.port,
                                result.ping
                            )
                        }
                    }
                } else if (tag == 4) {
                    // If several tag-4 results arrive, the last one processed is kept.
                    procedure.baselineResult = result
                    Logger2.debug(TAG, "Smart boost node speed test result: $result")
                } else if (tag == 1) {
                    regularResults.add(result)
                }
            }
            if (AppSessionStore.isMinNodeStrategy()) {
                Logger2.debug(TAG, "The selection point of speed test using minimum delay strategy")
            }
            // This is reached only if some tag-2 result had a positive ping, because the lists are
            // created only then.
            if (speedTestResults.size > 0) {
                Logger2.debug(
                    TAG,
                    "tproxy speed test completed: return results ${speedTestResults.size} , time consuming:${SystemClock.elapsedRealtime() - procedure.startTime}ms"
                )
                BoostFragment.selectNodeResults(procedure, response, speedTestResults)
            }
            if (region2rtt.size > 0) {
                Logger2.warn(TAG, "region2rtt: ${procedure.echoDataMap}")
            }
            Logger2.debug(
                TAG,
                "Speed measurement completed: return results ${regularResults.size} , time consuming:${SystemClock.elapsedRealtime() - procedure.startTime}ms"
            )
            // If the config is still null after loading, the regular results are neither scored
            // nor selected.
            AppSessionStore.loadConfig()
            val config: ConfigResponse? = AppSessionStore.config
            if (config != null) {
                Logger2.debug(TAG, "getConfig $regularResults")
                for (result in regularResults) {
                    // Each result gets two scores from the same config; the boolean picks which
                    // one, and it matches the flag later passed to selectResult.
                    result.score = BoostUtils.calcScore(config, result, false)
                    result.frontScore = BoostUtils.calcScore(config, result, true)
                }
                // Selection touches the UI, so it switches to Main, running once with false and
                // once with true.
                withContext(Dispatchers.Main) {
                    selectResult(response, regularResults, procedure, false)
                    selectResult(response, regularResults, procedure, true)
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "BOOST"
    }
}
