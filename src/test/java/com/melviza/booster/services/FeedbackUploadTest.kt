/*
 * A client config is built whose token provider asks the local API server for a token for one
 * device. Two files are written to the cache directory: a 3000-byte image and a 200-line log. Both
 * are uploaded in turn by one coroutine on the IO dispatcher; the success callbacks store the
 * returned URLs by index, and the failure callback records a message. While the job runs, the test
 * thread idles the main looper. Finally each URL's last path segment must name a stored file equal
 * to the local one, and the two URLs must differ.
 */
package com.melviza.booster.services

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import app.feedback.upload.FeedbackUploader
import feedback.ClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Feedback attachments against the feedback platform stand-in: a picked image goes up as it is and
 * a log file gzipped, each after a file-picker token; the platform's file URL comes back and holds
 * the same bytes.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackUploadTest {
    @Test
    fun imageAndLogFileAreUploadedAndTheirUrlsReturned() {
        val server = ApiServer.startDefault()
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val config = ClientConfig(context, null) { server.feedbackToken("upload-device") }
            // The bytes run 0 to 250 and repeat, because of it % 251. For example, byte 251 is 0
            // again, so the content is not uniform.
            val image = File(context.cacheDir, "shot.png").apply { writeBytes(ByteArray(3000) { (it % 251).toByte() }) }
            // The log holds 200 copies of a 16-character line, which is 3200 characters.
            val log = File(context.cacheDir, "app-2026-12-16.0.log").apply { writeText("I/BOOT: started\n".repeat(200)) }
            val urls = arrayOfNulls<String>(2)
            var failure: String? = null
            // Both uploads run in sequence inside one launch. Once the job completes, each upload
            // has either succeeded or reported failure.
            val job = CoroutineScope(Dispatchers.IO).launch {
                FeedbackUploader.uploadUri(context, Uri.fromFile(image), config, { urls[0] = it }) { _, m -> failure = m }
                FeedbackUploader.uploadFile(log, config, { urls[1] = it }) { _, m -> failure = m }
            }
            // This polls for up to 15 seconds, idling the main looper every 20 ms in case the
            // callbacks are posted there.
            val end = System.currentTimeMillis() + 15_000
            while (!job.isCompleted && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertNull(failure)
            val stored = File("target/api-server/uploads")
            listOf(image, log).forEachIndexed { i, file ->
                val url = urls[i]!!
                assertTrue(url, url.startsWith("https://feedback.api.example/files/"))
                // The stored file is named by the URL's last segment and must match the local file
                // byte for byte.
                assertArrayEquals(file.readBytes(), File(stored, url.substringAfterLast('/')).readBytes())
            }
            // Two distinct values mean the uploads did not share a URL.
            assertEquals(2, urls.distinct().size)
        } finally {
            server.stop()
        }
    }
}
