/*
 * Filters analytics events in place: while enabled is set, events whose ID is in the shared
 * blocked set are dropped from the caller's list.
 */
package analytics

import tracking.AnalyticsEvent

/**
 * 埋点事件过滤（禁用特定事件）
 */
object EventFilter {
    @JvmField
    var enabled = false

    @JvmField
    val blockedEventIds = HashSet<String>()

    fun filterEvents(events: ArrayList<AnalyticsEvent>) {
        if (!enabled) return
        val iterator = events.iterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (blockedEventIds.contains(event.eventId)) {
                // Removing through the iterator keeps the loop valid while it is still running.
                iterator.remove()
            }
        }
    }

    @JvmField
    val pendingEvents = ArrayList<AnalyticsEvent>()

    data class EventBatch(
        var name: String,
        var events: ArrayList<AnalyticsEvent>
    )
}
