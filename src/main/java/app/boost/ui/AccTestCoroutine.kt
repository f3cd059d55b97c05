/*
 * Runs a latency test over the candidate nodes of an acceleration response for a BoostFragment. On
 * the main thread it first clears the fragment's earlier results. Then, on the IO dispatcher, it
 * builds one tester, registers a task per node and starts it. A feature switch picks the tester: a
 * UdpSpeedTest reporting to SpeedMeasureCallback, or a SpeedTestTask reporting to
 * BoostSpeedTestListener. Both paths number their task groups the same way: 1 for primary nodes, 2
 * for multi-path nodes, 3 for game region echo servers and 4 for the smart boost ping target.
 */
package app.boost.ui

import android.os.SystemClock
import com.sybetro.task.BaseSpeedTestTask
import com.sybetro.task.SpeedTestTask
import com.melviza.booster.model.error.ErrorCodeManager
import com.melviza.booster.model.response.AccResponse
import com.ps.speedometer.model.BaseResult
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.Logger2 as Logger
import mimezo.PingConfig
import mimezo.SpeedTestDest
import mimezo.SpeedTestTask2
import app.speedtest.UdpSpeedTest
import app.boost.ui2.AppSessionStore
import app.boost.ui2.CrashReporter
import app.boost.ui2.BoostUtils
import app.boost.ui2.FeatureSwitches

internal suspend fun BoostFragment.runAccTest(response: AccResponse) {
    withContext(Dispatchers.Main) {
        val code = ErrorCodeManager.ACC_RESPONSE_NULL
        if (code.forceEnabled) {
            // A test switch of the error-code table: the dialog is shown as for a missing
            // response ("未收到加速响应信息").
            BoostUtils.showBoostError(requireActivity(), code, BoostUtils.getGidOrNull(game), null)
        } else {
            // The reset only happens when the forced error is off. With the switch on, the dialog
            // is shown, old results stay, and the IO block below still runs.
            speedTestResults = ArrayList()
            this@runAccTest.activeResult = null
        }
    }
    // The catch blocks show that building a task can throw UnknownHostException, so registration
    // and start run off the main thread.
    withContext(Dispatchers.IO) {
        // When the module is on, the UDP speedometer is used. Otherwise the fallback branch below
        // runs.
        if (FeatureSwitches.isModuleEnabled("enable_speedometer_for_select_node")) {
            // startTime is taken before any task is registered, and both branches set it.
            startTime = SystemClock.elapsedRealtime()
            val speedTestTimeout = response.config.selectNodeSpeedTestTimeout
            Logger.info("BOOST", "select node timeout: $speedTestTimeout ms")
            // The min-node strategy is read once. Here it goes to the callback; the fallback
            // branch sets it on each task instead.
            val minPingResult = AppSessionStore.isMinNodeStrategy()
            // Only the timeout argument comes from the response. The other PingConfig arguments
            // are fixed.
            val speedometer = UdpSpeedTest(
                PingConfig(false, true, speedTestTimeout, 1, 0L, 0L, 35, 50L),
                BaseResult::class.java
            )
            for (acc in response.acc) {
                try {
                    // A null pingServer throws at the non-null assertion. The catch below turns
                    // that into a report, and the node is left out of the test.
                    speedometer.registerTask(SpeedTestTask2(SpeedTestDest(acc.pingServer!!, 9999).apply {
                        // The node itself is set as the destination tag, and 1 marks the primary
                        // group.
                        tag = acc
                    }, 5, false, 1), true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    CrashReporter.report(e)
                }
            }
            // enableCache is only logged on this path; it changes nothing in what gets registered.
            if (response.enableMultiPathAcc) {
                Logger.info("BOOST", "enable tproxy")
                if (response.multiPathConfig?.enableCache == true) {
                    Logger.info("BOOST", "tproxy cache enabled")
                }
                // multiPathAcc is a list of lists, and every inner node joins group 2. A null
                // outer list adds nothing.
                response.multiPathAcc?.forEach { accArrayList ->
                    accArrayList.forEach { acc ->
                        try {
                            // Any Exception is caught here, so a node without a ping server is skipped.
                            // Only UnknownHostException is caught in the following loops.
                            // Any other exception there leaves runAccTest.
                            speedometer.registerTask(SpeedTestTask2(SpeedTestDest(acc.pingServer!!, 9999).apply {
                                tag = acc
                            }, 5, false, 2), true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            CrashReporter.report(e)
                        }
                    }
                }
            }
            // Echo servers come from the values of the region map, with their own ip and port.
            // They get no tag, only group 3.
            response.gameRegionEcho?.values?.forEach { regionEcho ->
                try {
                    val serverIp = regionEcho.ip
                    speedometer.registerTask(SpeedTestTask2(SpeedTestDest(serverIp, regionEcho.port), 5, false, 3), true)
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                    CrashReporter.report(e)
                }
            }
            // The smart boost target is added only when the response also carries a ping entry.
            if (response.smartBoost) {
                response.ping?.let {
                    try {
                        Logger.info("BOOST", "smart boost speed test")
                        speedometer.registerTask(SpeedTestTask2(SpeedTestDest(it.ip, it.port), 5, false, 4), true)
                    } catch (e: UnknownHostException) {
                        e.printStackTrace()
                        CrashReporter.report(e)
                    }
                }
            }
            // The listener is attached after every task is registered and before start.
            speedometer.setListener(SpeedMeasureCallback(this@runAccTest, response, minPingResult))
            speedometer.start()
            // The UDP path stores its tester in speedometer, while the fallback stores it in
            // speedTestTask.
            this@runAccTest.speedometer = speedometer
        } else {
            startTime = SystemClock.elapsedRealtime()
            // In this branch the listener is set before tasks are added. The group number goes
            // into each task's tag, and the node is attached with setAcc.
            val speedMeasureTask = SpeedTestTask()
            speedMeasureTask.setListener(BoostSpeedTestListener(response, this@runAccTest))
            val minPingResult = AppSessionStore.isMinNodeStrategy()
            for (acc in response.acc) {
                try {
                    // pingServer is passed without an assertion here, and only
                    // UnknownHostException is caught.
                    speedMeasureTask.addTask(BaseSpeedTestTask.Task(acc.pingServer, 9999).apply {
                        setAcc(acc)
                        tag = 1
                        useMinPingResult = minPingResult
                    })
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                    CrashReporter.report(e)
                }
            }

            // Unlike the UDP branch, the cache flag is not read here.
            if (response.enableMultiPathAcc) {
                Logger.info("BOOST", "enable tproxy")
                response.multiPathAcc?.forEach { accArrayList ->
                    accArrayList.forEach { acc ->
                        try {
                            speedMeasureTask.addTask(BaseSpeedTestTask.Task(acc.pingServer, 9999).apply {
                                setAcc(acc)
                                tag = 2
                                useMinPingResult = minPingResult
                            })
                        } catch (e: UnknownHostException) {
                            e.printStackTrace()
                            CrashReporter.report(e)
                        }
                    }
                }
            }

            response.gameRegionEcho?.values?.forEach { regionEcho ->
                try {
                    val serverIp = regionEcho.ip
                    speedMeasureTask.addTask(BaseSpeedTestTask.Task(serverIp, regionEcho.port).apply {
                        tag = 3
                        useMinPingResult = minPingResult
                    })
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                    CrashReporter.report(e)
                }
            }

            if (response.smartBoost) {
                response.ping?.let {
                    try {
                        Logger.info("BOOST", "Intelligent boost node speed measurement")
                        speedMeasureTask.addTask(BaseSpeedTestTask.Task(it.ip, it.port).apply {
                            tag = 4
                            useMinPingResult = minPingResult
                        })
                    } catch (e: UnknownHostException) {
                        e.printStackTrace()
                        CrashReporter.report(e)
                    }
                }
            }

            val timeout = response.config.selectNodeSpeedTestTimeout
            Logger.info("BOOST", "select node speed test timeout: $timeout ms")
            // The timeout is applied just before start, after all groups have been added.
            speedMeasureTask.setTimeout(timeout)
            speedMeasureTask.start()
            this@runAccTest.speedTestTask = speedMeasureTask
        }
    }
}
