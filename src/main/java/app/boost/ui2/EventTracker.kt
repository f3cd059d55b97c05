package app.boost.ui2

import logging.Loggable as LogEntry
import org.json.JSONObject

/**
 * Rejects logs that match an event registered here. Its prefKey stays empty, so accepts never
 * persists anything for it.
 */
object EventTracker : LogTrackFilter() {

    // 按事件名存储需要屏蔽的事件内容
    @JvmField
    val eventsByName = LinkedHashMap<String, MutableList<JSONObject>>()

    /**
     * 登记一个事件，扩展字段以键、值交替的方式传入
     *
     * @param name 事件名称
     * @param items 事件扩展字段，按键、值交替排列
     */
    @JvmStatic
    fun logEvent(name: String, vararg items: String) {
        val json = JSONObject()
        // 每两个参数组成一个键值对
        for (i in items.indices step 2) {
            if (i >= items.size - 1) break
            try {
                json.putOpt(items[i], items[i + 1])
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        add(name, json)
    }

    /**
     * 将事件追加到存储中
     *
     * @param name 事件名称
     * @param value 需要存储的 JSON 对象
     */
    private fun add(name: String, value: JSONObject) {
        eventsByName.getOrPut(name) { mutableListOf() }.add(value)
    }

    /**
     * 登记一个事件，并允许传入多个 key-value 键值对来构造扩展字段
     *
     * @param name 事件名称
     * @param pairs 键值对，如：logPairs("EVENT3", "k1" to "v1", "k2" to 10)
     */
    @JvmStatic
    fun logPairs(name: String, vararg pairs: Pair<String, Any?>) {
        val json = JSONObject()
        pairs.forEach { (key, value) ->
            try {
                // putOpt 会忽略 null 值
                json.putOpt(key, value)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        add(name, json)
    }

    /**
     * 判断日志是否与已登记的事件匹配
     *
     * @param log 日志条目
     * @return 如果日志与存储中的事件匹配则返回 false，否则交由父类判断
     */
    override fun accept(log: LogEntry): Boolean {
        try {
            // 将日志转换为 JSON 对象，方便后续解析
            val logJson = JSONObject(log.toShortLog())
            // 从日志中提取事件 key
            val key = logJson.optString("key", "")
            // 提取 value 子对象
            val value = logJson.optJSONObject("value") ?: return true
            // 提取 value 里的事件类型（用于后续判断）
            val eventType = value.optString("type", "")
            // 准备需要检查是否存在的事件名称列表
            val eventNames = arrayOf(key, eventType)
            // 遍历每个事件名称进行判断
            for (eventName in eventNames) {
                if (eventsByName.containsKey(eventName)) {
                    // 遍历该事件的所有存储记录，检查内容是否一致
                    eventsByName[eventName]?.forEach {
                        if (value.contentEquals(it)) {
                            // 若内容匹配，则过滤掉该日志
                            return false
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // 若未找到匹配记录，则交由父类进一步判断（默认返回 true）
        return super.accept(log)
    }
}
