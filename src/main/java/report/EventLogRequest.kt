package report

import com.android.volley.Response
import com.melviza.booster.database.AppDatabase
import event.EventLog

/**
 * Hears that a stored event was posted: unless keepRow is set, its row leaves the event table, so
 * it is not sent again.
 */
class EventLogRequest(val event: EventLog, val keepRow: Boolean) : Response.Listener<String> {
    override fun onResponse(response: String?) {
        if (!keepRow) {
            AppDatabase.getInstance().eventLogDao().deleteById(event.id)
        }
    }
}
