/*
 * One analytics event is written through the event logger, and the logger's own looper is idled so
 * the write happens. The test then reads back the single .log file in filesDir/events. Next it
 * runs one idle upload pass and idles that looper again. Afterwards the events folder holds no
 * .log file, and the server's logs.jsonl has exactly one new record. That record names the stored
 * upload body, which is searched for a gzip stream that must contain the event type.
 */
package com.melviza.booster.services

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import apiserver.ApiServer
import app.boot.IdleUploadHandler
import app.log.EventLogger
import app.log.LogRuntime
import com.melviza.booster.model.log.othersLog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.GZIPInputStream

/**
 * Analytics events: once the event log is set up (as the start does), an event is written to the
 * events folder, and the idle upload pass sends it gzipped to the log host and deletes the file.
 */
@RunWith(RobolectricTestRunner::class)
class EventUploadTest {
    @Test
    fun eventIsWrittenThenUploadedToTheLogHost() {
        val server = ApiServer.startDefault()
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            LogRuntime.setupEventLog(context)
            // The logger works on its own thread. Shadowing that thread's looper lets idle() run
            // its queued work on the test thread.
            val looper = shadowOf(EventLogger.instance.thread.value.looper)
            EventLogger.logEvent(othersLog("SERVICES_TEST_EVENT", "step" to 1))
            looper.idle()
            val dir = File(context.filesDir, "events")
            val written = dir.listFiles()!!.single { it.name.endsWith(".log") }
            val line = JSONObject(written.readText().trim())
            assertEquals("SERVICES_TEST_EVENT", line.getJSONObject("value").getString("type"))

            val logs = File("target/api-server/logs.jsonl")
            // The file's line count is taken before the pass, so only records added by this upload
            // are read. Missing file counts as zero lines.
            val before = if (logs.exists()) logs.readLines().size else 0
            IdleUploadHandler().queueIdle()
            looper.idle()
            assertTrue(dir.listFiles()!!.none { it.name.endsWith(".log") })
            // single() fails unless exactly one record was appended.
            val record = JSONObject(logs.readLines().drop(before).single())
            assertEquals("log.api.example", record.getString("host"))
            val body = File("target/api-server/uploads", record.getString("file")).readBytes()
            // The gzip start is found by its magic bytes 0x1f 0x8b rather than assumed to be
            // offset 0. first() throws if they never appear.
            val gzip = (0 until body.size - 1).first { body[it] == 0x1f.toByte() && body[it + 1] == 0x8b.toByte() }
            // The data is inflated from that offset to the end of the body and decoded as UTF-8.
            val sent = GZIPInputStream(body.inputStream(gzip, body.size - gzip)).readBytes().toString(Charsets.UTF_8)
            assertTrue(sent, sent.contains("SERVICES_TEST_EVENT"))
        } finally {
            server.stop()
        }
    }
}
