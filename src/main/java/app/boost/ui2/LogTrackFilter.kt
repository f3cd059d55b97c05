/*
 * Runs each log through EventTracker and then SensorsTrackFilter. The first rejection logs the
 * skip and makes accepts return false. A filter that accepts with a non-empty prefKey has that key
 * stored as true, which is how SensorsTrackFilter rejects later repeats on the same day.
 */
package app.boost.ui2

import app.log.Logger2 as AppLogger
import logging.Loggable as LogEntry

abstract class LogTrackFilter {

    companion object {
        // 接收的日志过滤器列表
        @JvmField
        val acceptedFilters: List<LogTrackFilter> = listOf(EventTracker, SensorsTrackFilter)

        // 执行所有过滤器，并决定日志是否接受
        fun accepts(log: LogEntry): Boolean {
            for (filter in acceptedFilters) {
                if (filter.accept(log)) {
                    // 如果校验通过，并且需要持久化标识，则保存相应的首选项
                    if (filter.prefKey.isNotEmpty()) {
                        // prefKey is set by this filter's accept for the current log, so it must
                        // be read right after that call.
                        AppPreferences.prefs.edit().putBoolean(filter.prefKey, true).apply()
                    }
                } else {
                    AppLogger.log("OTHERS", "sensors skip track: ${log.toShortLog()}")
                    return false
                }
            }
            return true
        }
    }

    // 用于持久化校验通过的日志类型键
    var prefKey: String = ""

    // 校验接口，默认接受所有日志
    open fun accept(log: LogEntry): Boolean {
        return true
    }
}
