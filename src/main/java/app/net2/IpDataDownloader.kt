package app.net2

import app.log.Logger2
import b8.c_2
import b8.w_2
import b8.y_2
import com.sybetro.model.MultiPathFile
import com.sybetro.utils.IPDataCache
import java.io.IOException
import java.util.concurrent.TimeUnit

class IpDataDownloader(private val file: MultiPathFile) {

    fun downloadToCache(url: String, allowRetry: Boolean): Boolean {
        val httpClientBuilder = w_2.a_2()
        httpClientBuilder.a(5000L, TimeUnit.MILLISECONDS)
        httpClientBuilder.c(5000L, TimeUnit.MILLISECONDS)
        httpClientBuilder.f(5000L, TimeUnit.MILLISECONDS)
        val httpClient = w_2(httpClientBuilder)

        val httpRequestBuilder = y_2.a_2()
        httpRequestBuilder.e(url)
        // Apply the cache-control directive as a header
        val cacheControl = c_2.n.toString()
        if (cacheControl.length == 0) {
            httpRequestBuilder.d("Cache-Control")
        } else {
            httpRequestBuilder.b("Cache-Control", cacheControl)
        }
        httpRequestBuilder.b("Content-Type", "text/plain; charset=utf-8")
        val httpRequest = httpRequestBuilder.a()

        try {
            val response = httpClient.b(httpRequest).f()
            val statusCode = response.r
            if (statusCode < 200 || statusCode >= 300) {
                throw IOException("Server returned non-OK status: $statusCode")
            }

            val responseBody = response.u ?: throw IOException("Server returned null body")

            return responseBody.i().o0().use { inputStream ->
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
                return this.downloadToCache(url, false)
            }
            throw e
        }
    }
}
