/*
 * Streams an input to FP as a chunked POST body, optionally gzip-compressed, and passes the url
 * from the JSON reply to a callback. On Dispatchers.IO it builds headers from FPConfig, opens the
 * connection, copies 8 KiB blocks while the coroutine is active, closes the body, then checks the
 * status and parses the reply.
 */
package app.feedback.upload

import app.api.ApiException
import feedback.HttpCore
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StreamCorruptedException
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

@Throws(ApiException::class)
internal suspend inline fun UploadInternalCoroutine(
    callback: suspend (String) -> Unit,
    otherData: InputStream,
    config: FPConfig,
    compress: Boolean
) {
    logd { "Start Uploading to FP" }
    val fileUrl = withContext(Dispatchers.IO) {
        val uploadUrl = config.uploadUrl
        logd { "FP upload api = $uploadUrl, compress = $compress" }
        val auth = config.token

        val headers = linkedMapOf(
            "Authorization" to auth,
            "Connection" to "Keep-Alive",
            "Transfer-Encoding" to "chunked"
        ).apply {
            // The gzip header is sent only when the body below is wrapped in GZIPOutputStream.
            if (compress)
                this["Content-Encoding"] = "gzip"
        }

        val connection = HttpCore.request(
            method = HttpCore.HttpMethod.POST,
            url = uploadUrl,
            headers = headers,
            keepalive = true,
            connectTimeout = 15000,
            readTimeout = 15000
        )


        // Chunked mode sends the body as it is written, so its length need not be known up front.
        connection.setChunkedStreamingMode(8 * 1024)

        val inputStream = BufferedInputStream(otherData, 8_192)

        // outputStream：给 FP 的 HTTP 连接发送 stream
        var outputStream: OutputStream? = null
        try {
            val buffer = ByteArray(8_192)
            var total: Long = 0

            outputStream = if (compress) {
                BufferedOutputStream(GZIPOutputStream(connection.outputStream))
            } else {
                connection.outputStream
            }

            while (isActive) {
                val count: Int = try {
                    inputStream.read(buffer)
                } catch (e: IOException) {
                    throw IOException("Unable to read the input stream", e).toApiException()
                }
                // A read of -1 ends the input, and an empty input is rejected. For example, 20 000
                // bytes arrive as 8192, 8192 and 3616, then -1 stops the loop with total 20000.
                if (count > -1) {
                    if (count == 0) continue
                    outputStream?.write(buffer, 0, count)
                    total += count.toLong()
                } else {
                    if (total == 0L)
                        throw StreamCorruptedException("Unexpected end of input").toApiException()
                    else
                        break
                }

            }
            // The loop may also stop because the coroutine was cancelled, and then ensureActive
            // throws before any response is read.
            if (!isActive) {
                // The body is left unterminated so a partial request is never completed.
                outputStream = null
                ensureActive()
            }
            // Closing finishes the gzip trailer and the last chunk, so it must come before
            // responseCode is read.
            outputStream?.flush()
            outputStream?.close()

            val code = connection.responseCode

            // 从连接流中获取响应 FP 返回值
            // 链接正确时，connection.inputStream 返回 stream；不正确时，抛出 IOException
            // 此时使用 connection.errorStream 接收错误返回值
            // 如果 errorStream 是 null，直接 throw
            val stream = try {
                connection.inputStream
            } catch (e: IOException) {
                connection.errorStream ?: throw e
            }

            // 读取 FP 返回值
            val respBytes: ByteArray = stream.readBytes()

            // 判断是否正确上传
            if (code !in 200..299) {
                val message = connection.responseMessage
                val respMsg = String(respBytes).trim()
                throw ApiException("FP error resp = [code = $code, message = $message, body = $respMsg]")
            }

            // A reply that is not JSON throws JSONException here, not ApiException.
            val json = JSONObject(String(respBytes))
            val url = json.optString("url", "")

            // Both a missing url key and an empty value fail here.
            if (url.isEmpty())
                throw ApiException("Get empty FP url!")

            return@withContext url
        } catch (e: NullPointerException) {
            // Any NullPointerException from the block is turned into an ApiException with this
            // message.
            throw ApiException("System DNS lookup failure: ${e.message}")
        } finally {
            // Closing the buffered wrapper also closes otherData, on success and on failure alike.
            inputStream.close()
            outputStream?.close()
            connection.disconnect()
        }
    }
    // The callback runs on the caller's dispatcher, only after the IO block returns a url.
    callback(fileUrl)
    logd { "Uploaded successfully, file url = $fileUrl" }
}
