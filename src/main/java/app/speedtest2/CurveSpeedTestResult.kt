package app.speedtest2

import app.log.Logger2
import app.math.standardDeviation
import com.ps.speedometer.model.BaseResult
import mimezo.PacketWindow
import mimezo.ProbeTarget
import mimezo.RecordType
import mimezo.SpeedTestTask2

class CurveSpeedTestResult(task: SpeedTestTask2) : BaseResult(task) {

    override var avgDelay = 400L

    private var allDelays: List<Long> = emptyList()

    private var wifiResult: BaseResult? = null
    private var mobileResult: BaseResult? = null
    private var wifi2Result: BaseResult? = null

    private var wifiDelays: List<Long> = emptyList()
    private var mobileDelays: List<Long> = emptyList()
    private var wifi2Delays: List<Long> = emptyList()

    override fun clone(): CurveSpeedTestResult {
        val cache = CurveSpeedTestResult(task)
        cache.apply {
            avgDelay = this@CurveSpeedTestResult.avgDelay
            minDelay = this@CurveSpeedTestResult.minDelay
            maxDelay = this@CurveSpeedTestResult.maxDelay
            deviation = this@CurveSpeedTestResult.deviation
            lossRate = this@CurveSpeedTestResult.lossRate
            allDelays = ArrayList<Long>().apply { addAll(this@CurveSpeedTestResult.allDelays) }
            wifiDelays = ArrayList<Long>().apply { addAll(this@CurveSpeedTestResult.wifiDelays) }
            mobileDelays = ArrayList<Long>().apply { addAll(this@CurveSpeedTestResult.mobileDelays) }
            wifi2Delays = ArrayList<Long>().apply { addAll(this@CurveSpeedTestResult.wifi2Delays) }

            this.wifiResult = this@CurveSpeedTestResult.wifiResult?.clone()
            this.mobileResult = this@CurveSpeedTestResult.mobileResult?.clone()
            this.wifi2Result = this@CurveSpeedTestResult.wifi2Result?.clone()
        }
        return cache
    }

    override fun calcResult(records: PacketWindow, udpMode: Boolean, proxyInfo: ProbeTarget) {
        multiTunnelEnabled = records.supportsMultiTunnel

        val dests = records.getResults(RecordType.ALL)
        val results = dests.values
        allDelays = results.map { it.delay }
        val lostResults = results.filter { it.delay == -1L }
        val successResults = results.filter { it.delay != -1L }
        lossRate = if (results.isEmpty()) 1f else lostResults.size.toFloat() / results.size.toFloat()
        // lost packets count as 400 ms in the deviation
        val delays = arrayListOf<Double>().apply {
            addAll(results.filter { it.delay > 0L }.map { it.delay.toDouble() })
            for (i in lostResults.indices) add(400.0)
        }
        deviation = delays.toDoubleArray().standardDeviation().toInt()
        val delayList = results.map { it.delay }
        if (results.any { it.delay > 0L }) {
            avgDelay = delayList.sumOf { if (it <= 0L) 0L else it } / results.filter { it.delay > 0L }.size
        } else {
            if (delayList.isNotEmpty()) {
                Logger2.i("Speedometer", "This round all speed test packet loss.")
            } else {
                Logger2.i("Speedometer", "This round speed test results empty.")
            }
        }
        maxDelay = successResults.maxOfOrNull { it.delay } ?: -1L
        minDelay = successResults.minOfOrNull { it.delay } ?: -1L

        if (task.supportMultiTunnel && multiTunnelEnabled) {
            fillResult(RecordType.WIFI, records)

            fillResult(RecordType.MOBILE, records)

            fillResult(RecordType.WIFI2, records)
        }

        dests.clear()
    }

    fun fillResult(type: RecordType, records: PacketWindow) {
        val results = records.getResults(type).values
        if (results.isEmpty()) return
        val result = when (type) {
            RecordType.WIFI -> {
                wifiResult = BaseResult(task)
                wifiResult!!
            }
            RecordType.MOBILE -> {
                mobileResult = BaseResult(task)
                mobileResult!!
            }
            RecordType.WIFI2 -> {
                wifi2Result = BaseResult(task)
                wifi2Result!!
            }
            else -> return
        }

        when (type) {
            RecordType.WIFI -> wifiDelays = ArrayList<Long>().apply { addAll(results.map { it.delay }) }
            RecordType.MOBILE -> mobileDelays = ArrayList<Long>().apply { addAll(results.map { it.delay }) }
            RecordType.WIFI2 -> wifi2Delays = ArrayList<Long>().apply { addAll(results.map { it.delay }) }
            else -> {}
        }

        if (results.any { it.delay > 0L }) {
            result.avgDelay = results
                .map { it.delay }
                .sumOf { if (it <= 0L) 0L else it } / results
                .filter { it.delay > 0L }.size
        }
        val lostResults = results.filter { it.delay == -1L }
        val successResults = results.filter { it.delay != -1L }
        result.maxDelay = successResults.maxOfOrNull { it.delay } ?: -1L
        result.minDelay = successResults.minOfOrNull { it.delay } ?: -1L
        result.lossRate = lostResults.size.toFloat() / results.size.toFloat()
        val delays = ArrayList<Double>().apply {
            this.addAll(results.filter { it.delay > 0L }.map { it.delay.toDouble() })
            for (i in lostResults.indices) add(400.0)
        }
        result.deviation = delays.toDoubleArray().standardDeviation().toInt()
    }

    fun getAllDelays() = allDelays

    fun getWifiDelays() = wifiDelays

    fun getMobileDelays() = mobileDelays

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CurveSpeedTestResult

        if (avgDelay != other.avgDelay) return false
        if (wifiResult != other.wifiResult) return false
        if (mobileResult != other.mobileResult) return false
        if (wifi2Result != other.wifi2Result) return false

        return true
    }

    override fun hashCode(): Int {
        var result = avgDelay.hashCode()
        result = 31 * result + (wifiResult?.hashCode() ?: 0)
        result = 31 * result + (mobileResult?.hashCode() ?: 0)
        result = 31 * result + (wifi2Result?.hashCode() ?: 0)
        return result
    }


}
