/*
 * Turns raw speed-test results into task results on the IO dispatcher and routes each one by its
 * task tag: tag 2 into multi-path groups, tag 3 into the handler's region echo map, tag 4 into the
 * handler's baseline, and tag 1 into the candidate list. Multi-path groups go to
 * BoostFragment.selectNodeResults, and candidates are scored with the game config before
 * selectResult runs on the main thread. The handler's echoDataMap and baselineResult are written
 * from the IO thread.
 */
package app.boost.ui

import android.os.SystemClock
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostUtils
import app.log.Logger2
import com.sybetro.model.Acc
import com.sybetro.model.TProxyEchoData
import com.sybetro.task.BaseSpeedTestTask
import com.melviza.booster.model.response.AccResponse
import com.melviza.booster.model.response.ConfigResponse
import com.ps.speedometer.model.BaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun speedTestSuccess(response: AccResponse, speedtestResultList: ArrayList<BaseResult>,  isUsedAdaptiveWeightsStrategy: Boolean, handler: BoostFragment) = withContext(
    Dispatchers.IO) {
    val tproxyResultsList = arrayListOf<MutableList<BaseSpeedTestTask.Result>>()
    val gameRegionTproxyList = arrayListOf<BaseSpeedTestTask.Result>()
    val speedtestList = arrayListOf<BaseSpeedTestTask.Result>()
    for (_rr in speedtestResultList) { // convert ps.speedometer result to divider result
        // Under the adaptive weights strategy the minimum delay takes the place of the average for
        // the main ping value.
        val delay = if (isUsedAdaptiveWeightsStrategy) _rr.minDelay else _rr.avgDelay // 自适应权重策略中平均延时以最小延时为准
        val _r = BaseSpeedTestTask.Result()
        val dest = _rr.task.dest
        val task = BaseSpeedTestTask.Task(dest.host, dest.port)
        // The node rides on the destination's tag; throws if it is not an Acc.
        task.acc = dest.tag as Acc
        _r.task = task
        // Truncated to whole milliseconds, e.g. 42.9 becomes 42.
        _r.ping = delay.toInt()
        _r.lossRate = _rr.lossRate
        _r.deviation = _rr.deviation
        _r.maxPing = _rr.maxDelay.toInt()
        _r.minPing = _rr.minDelay.toInt()
        _r.averagePing = _rr.avgDelay.toInt()
        if (_rr.task.tag == 2) {
            // add into path result
            if (delay > 0) { // 忽略0ms
                // For tag 2 with a positive delay, multiPathAcc must be non-null; the !! throws
                // otherwise.
                val tp = response.multiPathAcc!!
                for (i in tp.indices) {
                    // Adds group lists on demand, so after the first positive tag-2 result there
                    // is one list per group; a node listed in several groups is added to each of
                    // them.
                    if (tproxyResultsList.size == i) {
                        tproxyResultsList.add(arrayListOf())
                    }
                    val accList: List<Acc> = response.multiPathAcc!![i]
                    if (accList.contains(dest.tag)) {
                        tproxyResultsList[i].add(_r)
                    }
                }
            }
        } else if (_rr.task.tag == 3) {
            gameRegionTproxyList.add(_r)
            // generate region2rtt map
            for ((key, value1) in response.gameRegionEcho!!.entries) { // convert tproxy result to echo data
                // Matches entries by host and port, so one result can fill several region keys
                // that share an endpoint; a later match for the same key replaces the earlier one.
                if (value1.ip == dest.host && value1.port == dest.port && delay != 0L) { // 0ms 忽略
                    val echoItem = TProxyEchoData(value1.ip, value1.port, delay.toInt())
                    handler.echoDataMap[key] = echoItem
                }
            }
        } else if (_rr.task.tag == 4) {
            // With more than one tag-4 result, the last one is kept.
            handler.baselineResult = _r
            Logger2.d("BOOST", "Smart boost node speed test result: $_r")
        } else if (_rr.task.tag == 1) {
            speedtestList.add(_r)
        }
    }

    if (isUsedAdaptiveWeightsStrategy) {
        Logger2.d("BOOST", "The selection point of speed test using minimum delay strategy")
    }

    // Node selection runs only if at least one tag-2 result had a positive delay.
    if (tproxyResultsList.size > 0) {
        Logger2.d(
            "BOOST",
            "tproxy speed test completed: return results " + tproxyResultsList.size + ", time consuming:" + (SystemClock.elapsedRealtime() - handler.startTime) + "ms"
        )
        BoostFragment.selectNodeResults(handler, response, tproxyResultsList)
    }

    if (gameRegionTproxyList.size > 0) {
        Logger2.w("BOOST", "region2rtt: " + handler.echoDataMap)
    }

    Logger2.d(
        "BOOST",
        "Speed measurement completed: return results " + speedtestList.size + ", time consuming:" + (SystemClock.elapsedRealtime() - handler.startTime) + "ms"
    )

    // find best path
    AppSessionStore.loadConfig()
    val gameConfig: ConfigResponse? = AppSessionStore.config
    // Without a config, candidates are neither scored nor selected.
    if (gameConfig != null) {
        for (r in speedtestList) {
            // Both scores use calcScore and differ only in its boolean flag; they are set before
            // selection so that selectResult can read them.
            r.score = BoostUtils.calcScore(gameConfig, r, false)
            r.frontScore = BoostUtils.calcScore(gameConfig, r, true)
        }

        // Selection runs on Main, first with false and then with true, over the same scored list.
        withContext(Dispatchers.Main){
            selectResult(response, speedtestList, handler, false)
            selectResult(response, speedtestList, handler, true)
        }
    }
}
