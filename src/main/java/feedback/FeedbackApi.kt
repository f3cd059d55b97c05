/*
 * Sends authenticated GET and POST calls to the feedback server set in ClientConfig. Each call
 * fetches the token, appends path to config.getBaseUrl() and builds the shared header set with
 * buildHeaders. It then runs HttpRequest.execute on Dispatchers.IO, so callers may suspend from
 * the main thread. POST also sends a JSON content type and a ready-made byte stream body, such as
 * the one FeedbackPayload.buildPayload returns.
 */
package feedback

import android.os.Build
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FeedbackApi {

    /**
     * Device fields come from Build and the app fields from config. With a null token the map has
     * no FB-Authorization key at all, rather than an empty one.
     */
    fun buildHeaders(config: ClientConfig, token: String? = null): MutableMap<String, String> {
        return mutableMapOf(
            "Product" to Build.PRODUCT,                 // 设备产品标识
            "System-Type" to config.platform,          // 系统平台类型
            "System-Version" to Build.VERSION.SDK_INT.toString(), // 系统版本号
            "App-Version-Code" to config.appVersion,   // 应用版本号
            "Screen-Size" to config.screenSize         // 屏幕尺寸
        ).apply {
            this["FB-ProductTag"] = config.productTag
            token?.let { this["FB-Authorization"] = it }
            // A fixed SDK version string. FeedbackPayload adds the same value to
            // client_extra_info.
            this["FB-Extra-Info-SDK-Version"] = "2.8.6"
        }
    }

    suspend fun get(config: ClientConfig, path: String): Response {
        val token = config.getToken()
        val finalUrl = config.getBaseUrl() + path
        val headers = buildHeaders(config, token)
        val request = HttpRequest(
            url = finalUrl,
            method = HttpCore.HttpMethod.GET,
            headers = LinkedHashMap(headers),
            body = null
        )
        return withContext(Dispatchers.IO) {
            request.execute()
        }
    }

    suspend fun post(config: ClientConfig, path: String, streamBody: ByteArrayInputStream): Response {
        val token = config.getToken()
        val headers = mutableMapOf<String, String>().apply {
            // The common headers are copied first and Content-Type is added after them.
            putAll(buildHeaders(config, token))
            put("Content-Type", "application/json") // Content-Type 请求体格式
        }
        val finalUrl = config.getBaseUrl() + path
        val request = HttpRequest(
            url = finalUrl,
            method = HttpCore.HttpMethod.POST,
            headers = LinkedHashMap(headers),
            body = streamBody
        )
        return withContext(Dispatchers.IO) {
            request.execute()
        }
    }
}
