package app.boost.ui2

import logging.Loggable as LogEntry
import org.json.JSONObject
import java.util.Calendar

/**
 * Lets each listed event through once per calendar day. After the first accepted log, accepts
 * sets that day's flag, so later logs of the same event that day are rejected.
 */
object SensorsTrackFilter : LogTrackFilter() {

    // 每天只跟踪一次的事件键集合
    @JvmField
    val trackedKeys: Set<String> = setOf(
        "BOOST_LIST_UPDATE",
        "APP_FOREGROUND_TIME",
        "LAUNCH_TIME",
        "SYSTEM_INFO"
    )

    // 部分事件值的预定义匹配（当value值内容与预期相符时，即视为满足条件）
    @JvmField
    val predefinedValues: Map<String, JSONObject> = mapOf(
        "MARQUEE" to JSONObject().putOpt("status", "display")
    )

    /**
     * 判断当前日志是否需要进行跟踪
     *
     * @param log 日志条目
     * @return 若当天已跟踪过同类日志则返回 false，否则返回 true
     */
    override fun accept(log: LogEntry): Boolean {
        try {
            // 重置持久化键值
            this.prefKey = ""

            // 将日志转换为 JSON 对象，便于后续解析
            val logJson = JSONObject(log.toShortLog())
            // 提取固定事件键名
            val key = logJson.optString("key", "")
            if (trackedKeys.contains(key)) {
                // 设置持久化标识：按事件键名和当前日期记录
                this.prefKey = "pref_sensors_track_${key}_${Calendar.getInstance().get(Calendar.YEAR)}_${Calendar.getInstance().get(Calendar.DAY_OF_YEAR)}"
            }

            // 提取 value 子对象; a log without one is checked by its key alone below.
            val value = logJson.optJSONObject("value") ?: JSONObject()
            // 提取 value 中的事件类型
            val valueType = value.optString("type", "")
            // Later matches overwrite earlier ones: a predefined value beats value.type, which
            // beats the top-level key.
            if (trackedKeys.contains(valueType)) {
                this.prefKey = "pref_sensors_track_${valueType}_${Calendar.getInstance().get(Calendar.YEAR)}_${Calendar.getInstance().get(Calendar.DAY_OF_YEAR)}"
            }

            // 处理预定义的特殊值场景
            when {
                // MARQUEE gets a daily key only when its value matches {"status":"display"}.
                // Otherwise prefKey stays empty and the log always passes.
                predefinedValues.containsKey(key) && value.contentEquals(predefinedValues.getValue(key)) -> {
                    val subKey = predefinedValues.getValue(key).joinKeys()
                    this.prefKey = "pref_sensors_track_${key}_${subKey}_${Calendar.getInstance().get(Calendar.YEAR)}_${Calendar.getInstance().get(Calendar.DAY_OF_YEAR)}"
                }
                predefinedValues.containsKey(valueType) && value.contentEquals(predefinedValues.getValue(valueType)) -> {
                    val subKey = predefinedValues.getValue(valueType).joinKeys()
                    this.prefKey = "pref_sensors_track_${valueType}_${subKey}_${Calendar.getInstance().get(Calendar.YEAR)}_${Calendar.getInstance().get(Calendar.DAY_OF_YEAR)}"
                }
            }

            // 若符合持久化条件，则检查是否已经上报过，若已上报则排除该日志
            if (prefKey.isNotEmpty() && AppPreferences.prefs.getBoolean(prefKey, false)) {
                return false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // 其余情况默认直接通过
        return super.accept(log)
    }
}
