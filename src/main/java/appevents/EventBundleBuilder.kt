/*
 * Builds the Bundle for an app-events request. The event name and app id are always set. For
 * CUSTOM_APP_EVENTS it also adds a JSON array of the filtered events that pass the checksum and
 * implicit-logging checks, returning null when that array is empty.
 */
package appevents

import eventmodel.AppEvent
import android.os.Bundle
import analytics.EventFilter
import app.core2.AppSettingsFetcher
import org.json.JSONArray

internal object EventBundleBuilder {
    @JvmStatic
    fun buildEventBundle(
        eventType: TaskType.EventType,
        applicationId: String,
        appEvents: List<AppEvent>,
    ): Bundle? {
        val eventBundle = Bundle()
        eventBundle.putString("event", eventType.eventName)
        eventBundle.putString("app_id", applicationId)

        if (TaskType.EventType.CUSTOM_APP_EVENTS == eventType) {
            val eventsJsonArray = JSONArray()

            // The loop reads this list after filterEvents has run on it, not appEvents.
            val mutableAppEvents = appEvents.toMutableList()

            // Add all events to a modifiable list to pass to the filter
            EventFilter.filterEvents(mutableAppEvents)
            val supportsImplicitLogging: Boolean =
                AppSettingsFetcher.getAppSettings(applicationId, false)?.enabled
                    ?: false

            for (event in mutableAppEvents) {
                var checksumsMatch = true

                val checksum = event.checksum
                val jsonObject = event.jsonObject

                // An event without a checksum is kept. One with a checksum is dropped unless its
                // JSON recomputes to the same value.
                if (checksum != null) {
                    checksumsMatch =
                        AppEvent.Checksum.calculate(jsonObject.toString()) == checksum
                }

                if (checksumsMatch) {
                    // Explicit events always pass. Implicit ones pass only when the fetched
                    // settings are enabled, and missing settings count as false.
                    if (!event.isImplicit || (event.isImplicit && supportsImplicitLogging)) {
                        eventsJsonArray.put(jsonObject)
                    }
                } else {
                    "Event with invalid checksum: $event"
                }
            }

            // Null means there is nothing to send. Other event types always get a bundle.
            if (eventsJsonArray.length() == 0) {
                return null
            }
            eventBundle.putString("custom_events", eventsJsonArray.toString())
        }

        return eventBundle
    }
}
