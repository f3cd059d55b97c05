package com.ps.speedometer.model

import app.math.standardDeviation
import mimezo.PacketWindow
import mimezo.ProbeTarget
import mimezo.RecordType
import mimezo.SpeedTestTask2

/**
 * The outcome of one speed-test task over the current window of pings. Delays are in
 * milliseconds; -1 marks a ping that got no reply, and a lost ping counts as 400 ms in the
 * deviation. Subclasses need a public constructor taking the task, since the testers build
 * results by reflection.
 */
open class BaseResult(val task: SpeedTestTask2) : Cloneable {

    open var avgDelay: Long = -1L

    var minDelay: Long = -1L

    var maxDelay: Long = -1L

    var deviation: Int = 0

    var lossRate: Float = 0f

    var multiTunnelEnabled: Boolean = false

    /**
     * Reads the replies of the window: loss rate, smallest, largest and mean delay of the
     * answered pings, and the deviation.
     */
    internal open fun calcResult(records: PacketWindow, udpMode: Boolean, proxyInfo: ProbeTarget) {
        multiTunnelEnabled = records.supportsMultiTunnel
        val results = records.getResults(RecordType.ALL).values
        val delays = results.map { it.delay }
        val answered = delays.filter { it > 0L }
        val lost = delays.count { it == -1L }
        lossRate = if (delays.isEmpty()) 1f else lost.toFloat() / delays.size
        minDelay = answered.minOrNull() ?: -1L
        maxDelay = answered.maxOrNull() ?: -1L
        if (answered.isNotEmpty()) {
            avgDelay = answered.sum() / answered.size
        }
        val samples = DoubleArray(answered.size + lost)
        answered.forEachIndexed { i, d -> samples[i] = d.toDouble() }
        for (i in answered.size until samples.size) samples[i] = 400.0
        deviation = samples.standardDeviation().toInt()
    }

    public override fun clone(): BaseResult = super.clone() as BaseResult

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as BaseResult
        return task == other.task && avgDelay == other.avgDelay && minDelay == other.minDelay &&
                maxDelay == other.maxDelay && deviation == other.deviation && lossRate == other.lossRate
    }

    override fun hashCode(): Int {
        var result = task.hashCode()
        result = 31 * result + avgDelay.hashCode()
        result = 31 * result + deviation
        result = 31 * result + lossRate.hashCode()
        return result
    }

    override fun toString(): String {
        return "BaseResult{task=$task, avgDelay=$avgDelay, minDelay=$minDelay, maxDelay=$maxDelay" +
                ", deviation=$deviation, lossRate=$lossRate"
    }
}
