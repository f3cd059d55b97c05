package feedback

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Opens the feedback client's HTTP connections: method, headers and timeouts set, body enabled
 * when one is sent.
 */
object HttpCore {

    enum class HttpMethod {
        GET,
        POST
    }

    fun openConnection(
        method: HttpMethod,
        url: String,
        headers: Map<String, String>,
        hasBody: Boolean,
        connectTimeout: Int,
        readTimeout: Int
    ): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method.name
        connection.connectTimeout = connectTimeout
        connection.readTimeout = readTimeout
        connection.useCaches = false
        connection.doInput = true
        connection.doOutput = hasBody
        headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
        return connection
    }

    /**
     * A connection for a streamed upload; a POST always has a body. Without [keepalive] the
     * connection is closed after the response.
     */
    fun request(
        method: HttpMethod,
        url: String,
        headers: Map<String, String>,
        keepalive: Boolean,
        connectTimeout: Int,
        readTimeout: Int
    ): HttpURLConnection {
        val connection = openConnection(method, url, headers, method == HttpMethod.POST, connectTimeout, readTimeout)
        if (!keepalive) {
            connection.setRequestProperty("Connection", "close")
        }
        return connection
    }

    /**
     * Sends [body] and reads the whole response; failures come back as a 499 response.
     */
    suspend fun request(url: String, method: HttpMethod, headers: Map<String, String>, body: InputStream?): Response =
        HttpRequest(url, method, LinkedHashMap(headers), body).execute()
}
