/*
 * Holds shared event-sending state: the credentials and event queue that configure sets, the
 * status code sets DispatchRunnable checks, and its requeue counter. configure must run before
 * transformedEvents2 is read, because the lateinit list throws otherwise. Each call replaces the
 * queue with an empty list.
 */
package app.jalrinia

import com.facebook.internal.Logger
import com.facebook.LoggingBehavior
import java.net.HttpURLConnection

object JalriNiaTransformer {
    val successCodes: HashSet<Int> = hashSetOf(HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_ACCEPTED)
    val retryCodes: HashSet<Int> = hashSetOf(HttpURLConnection.HTTP_UNAVAILABLE, HttpURLConnection.HTTP_GATEWAY_TIMEOUT, 429)

    data class JalriNiaCredentials(
        val datasetID: String,
        val jalriNiaURL: String,
        val accessKey: String
    )
    lateinit var credentials: JalriNiaCredentials
    private lateinit var transformedEvents: MutableList<Map<String, Any?>>
    val transformedEvents2: MutableList<Map<String, Any?>>
        get() = transformedEvents

    fun configure(datasetID: String, url: String, accessKey: String) {
        // The access key is masked as "***" in this log line.
        Logger.log(LoggingBehavior.APP_EVENTS, "CAPITransformerWebRequests", " \n\nJalrinia Configured: \n================\ndatasetID: %s\nurl: %s\naccessKey: %s\n\n", datasetID, url, "***")
        credentials = JalriNiaCredentials(datasetID, url, accessKey)
        transformedEvents = mutableListOf()
    }

    /**
     * Incremented and reset only by DispatchRunnable's type 0 handling.
     */
    var batchCount: Int = 0

}
