/*
 * Starts the default API server, builds a feedback client config whose token that server issues
 * for the device id test-device, and posts an error-code payload on an IO coroutine. The main
 * looper is pumped until that coroutine finishes or 15 seconds pass. The answer's uuid is then
 * looked up in the server's JSON-lines store.
 */
package server

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import com.velrezo.feedback.FeedbackErrorCodePoster
import feedback.ClientConfig
import feedback.FeedbackPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Error-code feedback through the app's feedback client, against the API server stand-in on this
 * machine (reached through the build's hosts file and trust store): the report is accepted and stored.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackPlatformTest {
    @Test
    fun errorCodeReportIsAcceptedAndStored() {
        val server = ApiServer.startDefault()
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // The trailing lambda supplies the token, and its device id is what the stored
            // record's device_id must equal.
            val config = ClientConfig(context, null) { server.feedbackToken("test-device") }
            var answer: JSONObject? = null
            var failure: String? = null
            val job = CoroutineScope(Dispatchers.IO).launch {
                FeedbackErrorCodePoster(config).postFeedbackForErrorCode2(
                    FeedbackPayload(extraInfo = mapOf("descriptions" to "boost failed", "error_type" to "E1001")),
                    { answer = it }, { failure = it })
            }
            val end = System.currentTimeMillis() + 15_000
            // Robolectric runs main-looper tasks only when the test idles the looper, so without
            // this loop anything handed to the main thread would wait.
            while (!job.isCompleted && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // One more idle runs tasks posted just as the job completed.
            shadowOf(Looper.getMainLooper()).idle()

            assertNotNull(failure ?: "no answer", answer)
            val uuid = answer!!.getString("uuid")
            // When a uuid appears more than once, the last matching line wins, and last throws if
            // no line matches.
            val stored = File("target/api-server/error_codes.jsonl").readLines().map { JSONObject(it) }.last { it.getString("uuid") == uuid }
            assertEquals("test-device", stored.getString("device_id"))
            // The server stores each extraInfo key with the Fb-Extra-Info- prefix.
            assertTrue(stored.getJSONObject("extra_info").getString("Fb-Extra-Info-descriptions") == "boost failed")
        } finally {
            server.stop()
        }
    }
}
