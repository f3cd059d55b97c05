/*
 * Downloads one attachment over HTTPS and streams the response body into a file opened through the
 * FeedbackApiDispatcher. The outcome goes to the success or failure callback, run on
 * Dispatchers.Main, and the connection is disconnected in finally.
 */
package feedback

import android.os.Build
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AttachmentDownloadTask(
    private val fileName: String,
    private val url: String,
    private val storage: FeedbackApiDispatcher,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit
) {

    suspend fun download() {
        FbLog.i("Feedback-ApiDispatcher", "Download attachment, name=$fileName, url=$url")
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.setRequestProperty("User-Agent", "Feedback Client - Android Kotlin")

        try {
            FbLog.i("Feedback-ApiDispatcher", "Connect attachment... ...")
            connection.connect()
            val type = connection.contentType
            // Only HTTP 200 counts as success. Any other code reports failure and returns, and
            // finally still disconnects.
            when (val code = connection.responseCode) {
                HttpURLConnection.HTTP_OK -> {}
                else -> {
                    val message = "Download attachment failure: $code, ${connection.responseMessage}"
                    withContext(Dispatchers.Main) { onFailure() }
                    return
                }
            }

            FbLog.i("Feedback-ApiDispatcher", "Create attachment file, type=$type")
            val input = BufferedInputStream(connection.inputStream)
            input.use { stream ->
                val outputStream = when {
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q -> storage.openLegacyDownloadStream(fileName)
                    else -> storage.openDownloadStream(fileName, type!!)
                }
                outputStream.use {
                    val buff = ByteArray(2048)
                    var bytesRead: Int
                    // Only bytesRead bytes are written, so a short final chunk isn't padded. A
                    // read of -1 ends the stream.
                    while (stream.read(buff).also { bytesRead = it } != -1) {
                        it.write(buff, 0, bytesRead)
                    }
                }
            }

            withContext(Dispatchers.Main) { onSuccess() }
        } catch (e: Exception) {
            val message = "Download attachment failure: $e"
            withContext(Dispatchers.Main) { onFailure() }
        } finally {
            connection.disconnect()
        }
    }
}
