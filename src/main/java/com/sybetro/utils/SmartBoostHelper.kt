/*
 * Scores a speed test as the delivered fraction times the configured loss weight, plus how far
 * ping falls below the configured ping limit; total loss scores 0. Example: loss 0.1, weight 100,
 * limit 200 and ping 50 give 90 + 150 = 240.
 */
package com.sybetro.utils

import com.sybetro.core.DividerConfig
import com.sybetro.task.BaseSpeedTestTask

object SmartBoostHelper {
    fun calcSpeedTestScore(result: BaseSpeedTestTask.Result): Int {
        val config = DividerConfig.boostGlobalConfig.pingConfig.invoke()
        val loss = result.lossRate
        val ping = result.ping
        if(loss == 1f) return 0
        return ((1 - loss) * config.loss).toInt() + if(ping > config.ping) 0 else config.ping - ping
    }
}
