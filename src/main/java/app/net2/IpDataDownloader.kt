/*
 * Downloads data from a URL and streams the response body into IPDataCache under the MultiPathFile
 * given at construction. Each call builds its own OkHttp client with 5-second connect, read and
 * write timeouts and forces a network fetch. A non-2xx status or a null body is turned into an
 * IOException. With allowRetry set, any exception triggers exactly one more attempt, and a failure
 * on that attempt is thrown to the caller. The result is whether saveCache succeeded.
 */
package app.net2

import app.log.Logger2
import com.sybetro.model.MultiPathFile
import com.sybetro.utils.IPDataCache
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

class IpDataDownloader(private val file: MultiPathFile) {

    fun downloadToCache(url: String, allowRetry: Boolean): Boolean {
        // A new client per call means no connection pool or cache is shared between downloads.
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS)
        httpClientBuilder.readTimeout(5000L, TimeUnit.MILLISECONDS)
        httpClientBuilder.writeTimeout(5000L, TimeUnit.MILLISECONDS)
        val httpClient = httpClientBuilder.build()

        val httpRequestBuilder = Request.Builder()
        httpRequestBuilder.url(url)
        // Apply the cache-control directive as a header
        val cacheControl = CacheControl.FORCE_NETWORK.toString()
        if (cacheControl.length == 0) {
            httpRequestBuilder.removeHeader("Cache-Control")
        } else {
            httpRequestBuilder.header("Cache-Control", cacheControl)
        }
        httpRequestBuilder.header("Content-Type", "text/plain; charset=utf-8")
        val httpRequest = httpRequestBuilder.build()

        try {
            val response = httpClient.newCall(httpRequest).execute()
            val statusCode = response.code
            // For example, 304 or 404 closes the response and throws, which leads to the retry
            // path below.
            if (statusCode < 200 || statusCode >= 300) {
                response.close()
                throw IOException("Server returned non-OK status: $statusCode")
            }

            val responseBody = response.body ?: run {
                response.close()
                throw IOException("Server returned null body")
            }

            // use closes the stream after saving; a false from saveCache is returned as is and,
            // not being an exception, never triggers a retry.
            return responseBody.source().inputStream().use { inputStream ->
                val success = IPDataCache.saveCache(this.file, inputStream)
                if (!success) {
                    Logger2.error("DATA", "Multi-path IPData caching failed")
                    false
                } else {
                    Logger2.info("DATA", "Multi-path IPData caching succeeded")
                    true
                }
            }
        } catch (e: Exception) {
            if (allowRetry) {
                // Passing false caps the work at two attempts in total.
                return this.downloadToCache(url, false)
            }
            throw e
        }
    }
}
