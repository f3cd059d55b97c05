package app.upload

import app.boost.ui2.ImageUploadCallback
import app.boost.ui2.MainHandler
import app.net.UploadTarget
import feedback.HttpCore
import java.io.IOException
import java.io.InputStream
import org.json.JSONException
import org.json.JSONObject

/**
 * Posts one image to the file server, as the feedback uploads do: the token goes in the
 * Authorization header and the answer is JSON whose "url" is the stored file. The callback hears
 * the file URL, or the HTTP code (0 when none came back) with the reason, on the main thread.
 */
class UploadThread(
    private val target: UploadTarget,
    private val token: String,
    private val stream: InputStream,
    private val callback: ImageUploadCallback,
    private val length: Long
) : Thread() {
    /**
     * Results reach the callback on the main thread, since it talks to the page's WebView.
     */
    private fun fail(code: Int, message: String) {
        MainHandler.postDelayed({ callback.onUploadError(code, message) }, 0)
    }

    override fun run() {
        var code = 0
        try {
            val connection = HttpCore.request(
                HttpCore.HttpMethod.POST, target.url,
                linkedMapOf("Authorization" to token, "Content-Type" to "image/jpeg"),
                false, 15000, 15000
            )
            val body = try {
                connection.setFixedLengthStreamingMode(length)
                connection.outputStream.use { stream.copyTo(it) }
                code = connection.responseCode
                try {
                    connection.inputStream
                } catch (e: IOException) {
                    connection.errorStream ?: throw e
                }.use { String(it.readBytes()) }
            } finally {
                connection.disconnect()
            }
            val fileUrl = if (code in 200..299) JSONObject(body).optString("url", "") else ""
            if (fileUrl.isEmpty()) {
                fail(code, "upload failed: $body")
            } else {
                MainHandler.postDelayed({ callback.onUploadSuccess("image/jpeg", code, fileUrl, body) }, 0)
            }
        } catch (e: IOException) {
            fail(code, e.message ?: e.toString())
        } catch (e: JSONException) {
            fail(code, e.message ?: e.toString())
        }
    }
}
