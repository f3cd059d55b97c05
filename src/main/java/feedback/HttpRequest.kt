/*
 * Sends one HTTP request through HttpCore and returns a Response. A URL that is not https or has
 * no host gives status 499 with an empty body, and so does any exception during the transfer. The
 * body stream is read into memory once so it can be resent after a manual redirect on old Android
 * versions. The two nested classes build log text when invoked.
 */
package feedback

import android.net.Uri
import android.os.Build
import app.log.Logger2 as Logger
import feedback.HttpCore.HttpMethod
import java.io.IOException
import java.io.InputStream
import org.json.JSONObject

class HttpRequest(
    val url: String,
    val method: HttpMethod,
    val headers: LinkedHashMap<String, String>,
    val body: InputStream?
) {

    suspend fun execute(): Response {

        RequestDumpMessage(method, url, body)

        var uri = Uri.parse(url)

        if (uri.scheme != "https" || uri.host.isNullOrBlank()) {

            return Response("Request Error: $url is unsupported", 499, byteArrayOf())
        }

        val hasBody = (body != null)

        var conn = HttpCore.openConnection(
            method,
            url,
            headers,
            hasBody,
            10000,
            10000
        )
        try {

            // The body is read into a byte array so the same bytes can be written again to a
            // redirected connection.
            val bodyData = body?.readBytes()
            if (bodyData != null) {
                conn.outputStream.use { it.write(bodyData) }
            }

            // On API 22 and below, a single 301, 302, 307 or 308 redirect is followed by hand,
            // reusing the method, headers and body. A second redirect is not followed.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val statusCode = conn.getResponseCode()
                if (statusCode == 301 || statusCode == 302 || statusCode == 307 || statusCode == 308) {
                    var location = conn.getHeaderField("Location")

                    Logger.log("Feedback-Request", "Redirects, code = ${conn.responseCode}, url = $location")

                    conn.disconnect()
                    conn = HttpCore.openConnection(
                        method,
                        location,
                        headers,
                        hasBody,
                        10000,
                        10000
                    )

                    if (bodyData != null) {
                        conn.outputStream.use { it.write(bodyData) }
                    }
                }
            }

            // For error statuses inputStream throws, so the error stream is read instead. If there
            // is no error stream, the exception reaches the outer catch and becomes status 499.
            val stream = try {
                conn.inputStream
            } catch (e: IOException) {
                conn.errorStream ?: throw e
            }

            val data = stream.readBytes()
            val code = conn.responseCode
            val message = conn.responseMessage
            ResponseDumpMessage(method, code, url, data)
            return Response(message, code, data)
        } catch (e: Exception) {
            val errorMessage = "Request error: $e"
            return Response(errorMessage, 499, byteArrayOf())
        } finally {
            // This runs after both the normal return and the 499 return inside the try.
            conn.disconnect()
        }
    }

    class RequestDumpMessage(
        private val method: HttpMethod,
        private val url: String,
        private val stream: InputStream?
    ) : () -> String {
        override fun invoke(): String {
            // Reads the whole body as JSON, pretty-prints it with indent 4, and then resets the
            // stream, which requires a stream that supports reset.
            val jsonStr = if (stream == null) "" else {
                "\n" + JSONObject(String(stream.readBytes())).toString(4)
            }
            val msg = "${method.name} $url$jsonStr"
            stream?.reset()
            return msg
        }
    }

    class ResponseDumpMessage(
        private val method: HttpMethod,
        private val statusCode: Int,
        private val url: String,
        private val data: ByteArray
    ) : () -> String {
        override fun invoke(): String {
            // Produces "METHOD code url" on one line, followed by the raw body as text.
            return buildString {
                append(method.name)
                append(" ")
                append("$statusCode $url\n")
                append(String(data))
            }
        }
    }
}
