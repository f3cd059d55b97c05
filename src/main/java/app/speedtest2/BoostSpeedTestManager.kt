/*
 * Runs one UDP latency test session at a time comparing a boosted route with a direct one, and
 * turns each round of raw results into planned results through SpeedTestPlanner.plan.
 * startBoostedSpeedTest must run first: it sets currentTaskInfo and speedTester, and getAverage,
 * addListener and updateEchoIp act only when their id matches currentTaskInfo. Each round is
 * passed to the listeners registered under the task id, first as raw cloned results and then as
 * planned ones. The last 60 planned results of each kind are kept in the four caches, which also
 * feed later planning and are replayed to newly added listeners.
 */
package app.speedtest2

import app.callback.AbstractSpeedTestCallback
import com.sybetro.model.Ping
import com.ps.speedometer.model.BaseResult
import app.log.Logger2
import mimezo.PingConfig
import mimezo.ResultHolder
import mimezo.SpeedTestTask2
import kotlin.random.Random
import app.qr.TypedFactory
import app.speedtest.NetworkTypeProvider
import app.speedtest.UdpSpeedTest
import app.system.AppContextHolder
import com.sybetro.utils.LimitQueue
import app.system.NetworkUtils
import com.github.mikephil.charting.data.Entry
import kotlin.math.roundToInt

object BoostSpeedTestManager {

    // 重放算法使用的缓存数据，各保留最近 60 条
    val mockBoostTaskCache = LimitQueue<CurveSpeedTestResult>(60)
    /**
     * Holds planned results for tag 2, offered after every round that produces a plan.
     */
    val boostedTaskCache = LimitQueue<CurveSpeedTestResult>(60)
    /**
     * Holds planned direct results (the directTag entry) only when a dual-IP direct task is
     * running.
     */
    val dupIngressTaskCache = LimitQueue<CurveSpeedTestResult>(60)
    /**
     * Holds planned tag-1 direct results from rounds with no dual-IP direct task; it is the pool
     * that later rounds draw random history from.
     */
    val mockDirectTaskCache = LimitQueue<CurveSpeedTestResult>(60)

    /**
     * The active session; it is replaced by each start and cleared only in onError.
     */
    var currentTaskInfo: TaskInfo? = null
    var speedTester: UdpSpeedTest<CurveSpeedTestResult>? = null

    /**
     * Listener sets keyed by task id; a set survives in the map even after all its listeners are
     * removed.
     */
    val listenersById = mutableMapOf<String, MutableSet<BoostSpeedTestListener>>()

    /**
     * Averages the first task with the given tag, leaving out lost samples (delay -1), and adds
     * mockDirect_delay to that average. Example: delays 30, 50 and -1 with mockDirect_delay 10
     * give validCount 2, sum 80, avgDelay (80 + 20) / 2 = 50, lossRate 1/3, and a deviation over
     * [30, 50] only. The result is null on an id mismatch, when no task has the tag, or when all
     * of the task's result lists are empty.
     */
    fun getAverage(id: String, taskTag: Int, mockDirect_delay: Int): CurveSpeedTestResult? {
        var result: BaseResult? = null
        if (currentTaskInfo?.id != id) {
            Logger2.log("Speedometer", "Curve speed test getAverage, but id(${id}) error, correct id ${currentTaskInfo?.id}")
        } else {
            speedTester?.let { tester ->
                for (task in tester.taskStates.keys) {
                    if (task.tag != taskTag) {
                        continue
                    }
                    val state = tester.taskStates[task]
                    if (state !== null) {
                        val sourceList = state.allResults
                        if (sourceList.isEmpty() && state.wifi2Results.isNullOrEmpty() &&
                                state.wifiResults.isNullOrEmpty() && state.mobileResults.isNullOrEmpty()) {
                            // Breaking here leaves result null.
                            break
                        }
                        val results: List<ResultHolder> = sourceList.values.toList()
                        val lostCount = results.count { it.delay == -1L }
                        val validCount = results.size - lostCount
                        // Only non-lost delays go into the array, so the deviation ignores lost
                        // samples.
                        val array = DoubleArray(validCount)
                        var j = 0
                        for (i in results.indices) {
                            if (results[i].delay != -1L) array[j++] = results[i].delay.toDouble()
                        }
                        val deviation = TypedFactory.standardDeviation(array)
                        @Suppress("UNCHECKED_CAST")
                        val clazz = tester.resultClass as Class<out BaseResult>
                        // Reflection needs resultClass to have a public constructor taking a
                        // SpeedTestTask2; startBoostedSpeedTest supplies CurveSpeedTestResult.
                        result =
                            clazz.getConstructor(SpeedTestTask2::class.java).newInstance(task)
                        result.deviation = deviation.toInt()
                        result.lossRate =
                            if (results.isEmpty()) 1f else (lostCount.toFloat() / results.size).toFloat()
                        var sum = 0L
                        for (r in results) {
                            if (r.delay != -1L) sum += r.delay
                        }
                        result.avgDelay =
                            (sum + mockDirect_delay * validCount) / if (validCount > 0) validCount else 1
                    }
                    // Only the first task that matches the tag is examined.
                    break
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return result as CurveSpeedTestResult?
    }

    /**
     * The mean delay of a curve's points, in whole milliseconds; 0 for a curve with no points.
     */
    fun getAverageDelay(entries: List<Entry>): Int {
        return if (entries.isEmpty()) 0 else entries.map { it.y }.average().roundToInt()
    }

    /**
     * How much lower the delay is on the boosted curve than on the direct one (mean of before
     * minus mean of after), or null while either curve has no points.
     */
    fun getChangeValue(before: List<Entry>, after: List<Entry>): Float? {
        if (before.isEmpty() || after.isEmpty()) {
            return null
        }
        return (before.map { it.y }.average() - after.map { it.y }.average()).toFloat()
    }

    fun getTimeout(): Int {
        // The timeout is 2000 ms while a session is active and 5000 ms otherwise.
        return if (currentTaskInfo != null) 2000 else 5000
    }

    /**
     * 启动加速测速任务
     */
    fun startBoostedSpeedTest(
        taskInfo: TaskInfo,
        boostedSpeedTestTask: SpeedTestTask2,
        mockDirectTask: SpeedTestTask2?,
        dupIngressTask: SpeedTestTask2?,
        mockBoostTask: SpeedTestTask2?
    ) {
        // A tester that is already running is stopped and dropped before the new one replaces it.
        if (currentTaskInfo != null) {
            Logger2.i("Speedometer", "handle boosted, but id(${taskInfo.id}) is not null")
            speedTester?.let {
                it.running = false
                it.stopReceivers()
            }
            speedTester = null
        }
        currentTaskInfo = taskInfo

        val tester = UdpSpeedTest(
            PingConfig(
                isSerial = false,
                requireProtect = true,
                timeout = 2000,
                roundCount = Int.MAX_VALUE,
                roundInterval = 0,
                taskInterval = 0
            ),
            CurveSpeedTestResult::class.java
        )
        tester.apply {
            addTask(boostedSpeedTestTask)
            if (mockDirectTask !== null)
                addTask(mockDirectTask)
            if (dupIngressTask !== null)
                addTask(dupIngressTask)
            if  (mockBoostTask !== null)
                registerTask(mockBoostTask, false)
        }

        tester.setListener(object : AbstractSpeedTestCallback<CurveSpeedTestResult>() {
            override fun isReady(): Boolean {
                // Without a gidChecker, the test never reports ready.
                return NetworkTypeProvider.gidChecker?.invoke(taskInfo.id) == true
            }

            override fun onError(error: Exception) {
                tester.running = false
                tester.stopReceivers()

                currentTaskInfo = null
                // The restart keeps only the boosted and direct-probe tasks and drops the
                // dual-ingress and mock-boost tasks. Because currentTaskInfo was cleared just
                // above, the restart does not stop anything a second time.
                startBoostedSpeedTest(taskInfo, boostedSpeedTestTask, mockDirectTask, null, null)

                Logger2.i("Speedometer", "Speed test failed: $error")
            }

            override fun onResults(results: ArrayList<CurveSpeedTestResult>, allComplete: Boolean) {
                val taskId = taskInfo.id
                val listeners1 = listenersById[taskId]
                if (listeners1 !== null) {
                    for (l in listeners1) {
                        // Each listener gets its own list of clones, built before boostData is
                        // changed below.
                        val copyList =
                            ArrayList<CurveSpeedTestResult>(results.size)
                        for (r in results) {
                            copyList.add(r.clone())
                        }
                        l.onResultsUpdated(copyList)
                    }
                }
                // 有双IP探测任务时取标签 0 的直连数据，否则取标签 1 的数据
                val directTag = if (mockDirectTask == null) 1 else 0
                // boostData：加速数据；dupIngressData：双入口数据；mockDirectData：直连数据
                val boostData: CurveSpeedTestResult?
                val mockDirectData: CurveSpeedTestResult?
                val dupIngressData: CurveSpeedTestResult?
                boostData = results.firstOrNull { it.task.tag == 2 }
                mockDirectData = results.firstOrNull { it.task.tag == directTag }
                dupIngressData = results.firstOrNull { it.task.tag == 4 }
                var tempResults : List<CurveSpeedTestResult>? = null
                if (mockDirectTask == null && boostData !== null) {
                    // 无双IP探测任务时
                    val history = SpeedTestPlanner.history
                    val historyCache = mockDirectTaskCache
                    if (boostedTaskCache.isEmpty()) {
                        SpeedTestPlanner.callCount = 0
                    }

                    // No direct probe exists on this path, so the tag-1 direct delay is derived
                    // from the boosted delay or from cached history rather than measured.
                    val realDirectData = CurveSpeedTestResult(SpeedTestPlanner.newTask(1))
                    // 全部丢包且网络不可用时
                    if (boostData.lossRate == 1f && !NetworkUtils.isConnectedOrConnecting(AppContextHolder.get())) {
                        // 直接使用最差数据
                        realDirectData.avgDelay = 400
                        // When every packet is lost and there is no network, both sides get 400,
                        // so plan sees equal worst-case delays.
                        boostData.avgDelay = 400
                        tempResults = SpeedTestPlanner.plan(taskInfo, boostData, realDirectData, boostedTaskCache, mockBoostTaskCache)
                    } else {
                        // 若无直连 IP，补齐加速延时
                        boostData.avgDelay += boostData.task.attempts
                        if (boostData.avgDelay > 400)
                            boostData.avgDelay = 400
                        // The history-based branch needs both caches to be non-empty and callCount
                        // to be anything other than 60.
                        if (SpeedTestPlanner.callCount != 60L && !boostedTaskCache.isEmpty() && !historyCache.isEmpty()) {
                            // The base for the derived direct delay is a random earlier planned
                            // direct result.
                            val realExceptDirectData = historyCache.random()
                            val newState = TaskType.B
                            val oldState = TaskType.B
                            // Setting lastValue to -1 stops this branch from matching the same
                            // count again.
                            if (SpeedTestPlanner.callCount == SpeedTestPlanner.lastValue) {
                                SpeedTestPlanner.lastValue = -1
                                // Example: boost 80, cached direct 120 and deviation 50 add
                                // 50..100, which gives 170..220. With keepFullDelay the range
                                // becomes 100..150.
                                val deviation = if (taskInfo.keepFullDelay) 0 else 50
                                if (boostData.avgDelay <= 100) {
                                    realDirectData.avgDelay = realExceptDirectData.avgDelay + (100 - deviation..150 - deviation).random(Random)
                                } else {
                                    realDirectData.avgDelay = realExceptDirectData.avgDelay + (150 - deviation..200 - deviation).random(Random)
                                }
                                // Marks the derived direct result's destination with true.
                                realDirectData.task.dest.tag = true
                            } else {
                                val realBoostData = boostedTaskCache.random()
                                // A boost of exactly 100 falls into the first branch, because the
                                // branches are checked in order. Example: boost 150 gives
                                // 160..170; boost 300 gives 320..340, capped at 400.
                                when {
                                    boostData.avgDelay <= 100 ->
                                        realDirectData.avgDelay = boostData.avgDelay + (5..15).random(Random)

                                    boostData.avgDelay in 100L..200L ->
                                        realDirectData.avgDelay = boostData.avgDelay + (10..20).random(Random)

                                    else -> {
                                        realDirectData.avgDelay = boostData.avgDelay + (20..40).random(Random)
                                        if (realDirectData.avgDelay > 400)
                                            realDirectData.avgDelay = 400
                                    }
                                }
                            }
                        } else {
                            // This fallback has no randomness. Examples: 40 gives 60, 80 gives
                            // 130, 150 gives 250, and anything above 200 gives 400.
                            when {
                                boostData.avgDelay <= 50 ->
                                    realDirectData.avgDelay = boostData.avgDelay + 20
                                boostData.avgDelay in 51L..100L ->
                                    realDirectData.avgDelay = boostData.avgDelay + 50
                                boostData.avgDelay in 101L..200L ->
                                    realDirectData.avgDelay = boostData.avgDelay + 100
                                else ->
                                    realDirectData.avgDelay = 400
                            }
                        }
                        tempResults = SpeedTestPlanner.plan(taskInfo, boostData, realDirectData, boostedTaskCache, mockBoostTaskCache)
                    }
                } else if (mockDirectTask != null && boostData != null && mockDirectData != null) {
                    val history = SpeedTestPlanner.history

                    // 双IP探测任务时， 直接调用计算程序
                    tempResults = SpeedTestPlanner.plan(taskInfo, boostData, mockDirectData, boostedTaskCache, mockBoostTaskCache)
                }

                // tempResults stays null when boosted data is missing, or when a dual-IP round has
                // no direct data; then nothing is cached or sent.
                if (tempResults != null) {
                    // first throws if plan's output lacks a tag-2, tag-3 or directTag entry.
                    boostedTaskCache.offer(tempResults.first { it.task.tag == 2 })
                    mockBoostTaskCache.offer(tempResults.first { it.task.tag == 3 })
                    (if (mockDirectTask == null) mockDirectTaskCache else dupIngressTaskCache)
                        .offer(tempResults.first { it.task.tag == directTag })

                    val listeners = listenersById[taskId]
                    if (listeners !== null) {
                        for (l in listeners) {
                            val newResults= ArrayList<CurveSpeedTestResult>()
                            val copyList =
                                ArrayList<CurveSpeedTestResult>(tempResults.size)
                            for (r in tempResults) {
                                copyList.add(r.clone())
                            }
                            newResults.addAll(copyList)
                            // The raw dual-ingress result is appended without cloning, so every
                            // listener receives the same instance.
                            if (dupIngressData != null) {
                                newResults.add(dupIngressData)
                            }
                            l.onResultsReady(newResults)
                        }
                    }
                }
            }
        })
        // The listener is set before start, and speedTester is assigned only afterwards.
        tester.start()
        speedTester = tester
    }

    /**
     * A duplicate listener is ignored by the set. If the id matches the running session, the
     * listener is sent the cached results at once, in the order mock-boost, boosted, dual-ingress,
     * direct.
     */
    fun addListener(id: String, listener: BoostSpeedTestListener) {
        listenersById.getOrPut(id) { mutableSetOf() }.add(listener)
        if (currentTaskInfo?.id == id && speedTester != null) {
            val copyList1 = ArrayList<CurveSpeedTestResult>()
            copyList1.addAll(mockBoostTaskCache)
            copyList1.addAll(boostedTaskCache)
            copyList1.addAll(dupIngressTaskCache)
            copyList1.addAll(mockDirectTaskCache)
            listener.onResultsUpdated(copyList1)
        }
    }

    /**
     * Removes the listener under every id, whichever id it was added with.
     */
    fun removeListener(listener: BoostSpeedTestListener) {
        val iterator = listenersById.values.iterator()
        while (iterator.hasNext()) {
            val listeners = iterator.next()
            listeners.remove(listener)
        }
    }

    /**
     * Rewrites the destinations of tasks in the running tester; a tag with no task is skipped
     * through the safe calls.
     */
    fun updateEchoIp(id: String, boostEchoIP: String, port: Int, directEchoIp: String?,
                     boost_ip: Ping?, mock_boost_ip: String?, mock_boost_ip_ping: Ping?) {
        if (currentTaskInfo?.id != id) {
            Logger2.log("Speedometer", "Curve speed test，update echo ip：$boostEchoIP, but id($id) error, correct id ${currentTaskInfo?.id}")
        } else {
            Logger2.log("Speedometer", "Curve speed test，update boost echo ip：$boostEchoIP, direct echo ip: $directEchoIp, dup ingress echo ip: $mock_boost_ip")

            // In this branch currentTaskInfo matched id and so is non-null, which means tag 2 is
            // chosen.
            val taskTag = if (currentTaskInfo != null) 2 else 3
            val task = speedTester?.findTaskByTag(taskTag)
            task?.dest?.host = boostEchoIP
            task?.attempts = port
            // A null Ping leaves the existing destination tag unchanged.
            if (boost_ip !== null) {
                task?.dest?.tag = boost_ip
            }

            if (directEchoIp !== null) {
                // Tag 0 is the direct-probe task, present only when startBoostedSpeedTest was
                // given one.
                val directTask = speedTester?.findTaskByTag(0)
                directTask?.dest?.host = directEchoIp
            }
            if (mock_boost_ip !== null) {
                // The host and Ping are written to the task with tag 5, if the tester has one.
                val mcokBoostTask = speedTester?.findTaskByTag(5)
                mcokBoostTask?.dest?.host = mock_boost_ip
                if (mock_boost_ip_ping !== null) {
                    mcokBoostTask?.dest?.tag = mock_boost_ip_ping
                }
                Logger2.log("Speedometer", "update boost echo ip：$boostEchoIP, direct echo ip: $directEchoIp, dup ingress echo ip: $mock_boost_ip, $mock_boost_ip_ping $mcokBoostTask")
            }
        }
    }
}
