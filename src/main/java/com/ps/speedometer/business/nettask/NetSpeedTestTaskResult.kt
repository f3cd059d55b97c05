/*
 * Extends BaseResult with one speed-test task's per-probe delays, completion time, interrupted
 * flag, network type and probe target. calcResult first lets BaseResult compute its own values,
 * then fills in these fields. It then replaces avgDelay with its own average, which drops the
 * inherited maxDelay and minDelay when there are more than five positive samples.
 */
package com.ps.speedometer.business.nettask

import mimezo.PacketWindow
import mimezo.ProbeTarget
import mimezo.RecordType
import mimezo.SpeedTestTask2
import app.speedtest.NetworkTypeProvider
import com.ps.speedometer.model.BaseResult
import java.util.Date
import java.util.TimeZone

class NetSpeedTestTaskResult(task: SpeedTestTask2) : BaseResult(task) {
  /**
   * calcResult appends to this list rather than replacing it, so a second call keeps the delays
   * from both runs.
   */
  var delays: MutableList<Long> = ArrayList()

  /**
   * 任务完成时间, 单位毫秒
   */
  var completeTime: Long = -1

  /**
   * 任务是否被中断
   */
  var isInterrupted: Boolean = false

  /**
   * 网络类型
   */
  var networkType: String = ""

    public override fun toString(): String {
    return super.toString() + ", all delays = " + delays.joinToString()+ '}'
  }

  var tracerouteResult: String? = null

  /**
   * How the destination was reached in the last round (direct, SProxy or TProxy).
   */
  var proxyInfo: ProbeTarget? = null

  override fun calcResult(records: PacketWindow, isInterruptTestTask: Boolean, proxyInfo: ProbeTarget) {
    super.calcResult(records, isInterruptTestTask, proxyInfo)
    this.proxyInfo = proxyInfo
    val date = Date()
    val currentTimeZone = TimeZone.getDefault()
    val gmt8TimeZone = TimeZone.getTimeZone("GMT+8")
    val currentOffset = currentTimeZone.getOffset(date.time)
    val gmt8Offset = gmt8TimeZone.getOffset(date.time)
    // Shifts the current epoch time by the gap between the local and GMT+8 offsets. On a device
    // set to GMT+0 the gap is -28,800,000 ms, so completeTime is now plus 8 hours; on a device set
    // to GMT+8 no shift is applied.
    val timeOffsetInMillis = currentOffset - gmt8Offset
    this.completeTime = Date(date.time - timeOffsetInMillis).time
    this.isInterrupted = isInterruptTestTask
    (this.delays).addAll(records.getResults(RecordType.ALL).values.map { it.delay })
    var avgDelay: Long = 0
    // Zero and negative delays are dropped; if none remain, avgDelay stays 0.
    val validDelays = this.delays.filter { it > 0 }
    // 样本足够时去掉最高和最低延时后取平均值
    if (validDelays.size > 5) {
      val totalDelays: Long = validDelays.sum()
      // maxDelay and minDelay come from the base class, not from validDelays. With delays 10 to 60
      // in steps of 10, maxDelay 60 and minDelay 10, this gives (210 - 70) / 4 = 35, using integer
      // division.
      avgDelay = ((totalDelays) - maxDelay - minDelay) / (validDelays.size - 2)
    } else if (validDelays.isNotEmpty()) {
      avgDelay = validDelays.sum()/validDelays.size
    }
    this.avgDelay = avgDelay
    val networkTypeGetter = NetworkTypeProvider.networkTypeGetter
    // Falls back to the literal "(none)" when no network type getter has been registered.
    networkType = if (networkTypeGetter != null) networkTypeGetter.invoke() else "(none)"
  }
}
