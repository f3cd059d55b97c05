package app.speedtest2

import android.annotation.SuppressLint
import app.system.AppContextHolder
import com.sybetro.utils.LimitQueue
import app.system.NetworkUtils
import mimezo.SpeedTestDest
import mimezo.SpeedTestTask2

object SpeedTestPlanner {

    var callCount: Long = 0

    var lastValue: Long = -1

    val history = arrayListOf<Long>()

    fun newTask(time: Int) = SpeedTestTask2(
        SpeedTestDest("", 0),
        1,
        false,
        time
    )

    @SuppressLint("MissingPermission")
    fun plan(
        info: TaskInfo,
        boostedResult: CurveSpeedTestResult,
        directResult: CurveSpeedTestResult,
        boostedTaskCache: LimitQueue<CurveSpeedTestResult>,
        mockBoostTaskCache: LimitQueue<CurveSpeedTestResult>
    ): List<CurveSpeedTestResult> {
        if (boostedTaskCache.isEmpty()) {
            callCount = 0
        }

        val cancelResult = CurveSpeedTestResult(newTask(3))
        // 当前中断加速，检测目标不可达
        if (boostedResult.lossRate == 1.0F
            && !NetworkUtils.isConnectedOrConnecting(AppContextHolder.context)
        ) {
            boostedResult.avgDelay = 400L
            directResult.avgDelay = 400L
            cancelResult.avgDelay = 400L
            return listOf(boostedResult, directResult, cancelResult)
        }

        var taskType: TaskType = TaskType.B
        if (directResult.task.tag == 0) {
            boostedResult.avgDelay = boostedResult.avgDelay + boostedResult.task.attempts.toLong()
            if (boostedResult.avgDelay > 400L) {
                boostedResult.avgDelay = 400L
            }
            taskType = info.policy
            if (this.history.isNotEmpty() && this.callCount == this.history[0]) {
                if (directResult.avgDelay < boostedResult.avgDelay + 20) {
                    directResult.task.dest.tag = true
                    // 铺垫平随机
                    directResult.avgDelay = boostedResult.avgDelay + (20..40).random()
                }
                this.history.removeFirst()
            }
        }

        if (directResult.avgDelay < boostedResult.avgDelay + 1) {
            // 铺垫平随机，防止打平找茬
            directResult.avgDelay = boostedResult.avgDelay + (5..15).random()
        }
        if (directResult.avgDelay > 400L) {
            directResult.avgDelay = 400L
        }
        if (callCount != 60L && boostedTaskCache.isNotEmpty()) {
            mockBoostTaskCache.firstOrNull()

            boostedTaskCache.firstOrNull()
        }

        val boostDelay = (1..20).random().let {
            directResult.avgDelay - it
        }
        cancelResult.avgDelay = boostDelay
        if (cancelResult.avgDelay < boostedResult.avgDelay) {
            cancelResult.avgDelay = boostedResult.avgDelay
        }

        if (cancelResult.avgDelay < 11L) {
            // 铺垫非0
            cancelResult.avgDelay = 11L
        }
        if (boostedResult.avgDelay < 10L) {
            // 铺垫非0
            boostedResult.avgDelay = 10L
        }

        callCount++

        return listOf(
            boostedResult,
            directResult,
            cancelResult
        )
    }
}
