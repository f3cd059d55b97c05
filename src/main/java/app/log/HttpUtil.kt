package app.log

import android.util.Base64
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

/**
 * Shared HTTP client for log upload operations.
 */
object HttpUtil {

    // Number of network requests currently in flight
    @JvmField
    @Volatile
    var activeRequests = 0

    /**
     * Tests whether a character is a visible US-ASCII character ('!' through '~').
     */
    val VisibleAsciiPredicate = { code: Char ->
        code in '!'..'~'
    }

    /**
     * Tests whether a character is valid in an HTTP header value:
     * either a tab or a US-ASCII character from space through tilde.
     */
    val HeaderValuePredicate = { code: Char ->
        code == 9.toChar() || code in ' '..'~'
    }

    /**
     * Shared OkHttp client with 5 second timeouts for log uploads.
     */
    val client: OkHttpClient = OkHttpClient.Builder().apply {
        // Connect, write and read each time out separately after 5 seconds.
        connectTimeout(5000, TimeUnit.MILLISECONDS)
        writeTimeout(5000, TimeUnit.MILLISECONDS)
        readTimeout(5000, TimeUnit.MILLISECONDS)
    }.build()

    /**
     * Returns [value] Base64-encoded (UTF-8, no wrap) if any of its characters is rejected
     * by [chars], otherwise returns [value] unchanged.
     */
    fun base64IfInvalid(value: String?, chars: (Char) -> Boolean): String? {
        if (value == null) return null
        // The first rejected character causes the whole string to be encoded. A string whose
        // characters all pass is returned as is.
        value.forEach { code ->
            if (!chars(code)) {
                // a rejected character was found: encode the whole string
                return kotlin.runCatching {
                    Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                }.getOrElse {
                    // If encoding fails, the original value is returned.
                    it.printStackTrace()
                    value
                }
            }
        }
        return value
    }

    /**
     * Called when a network request finishes. Stops the network request once none is active.
     */
    fun onRequestFinished() {
        // Pairs with the increment in NetworkCallback.onAvailable. The network request stops only
        // when the count reaches exactly zero.
        val remaining = synchronized(this) { --activeRequests }
        if (remaining == 0) {
            LogRuntime.stopNetworkRequest()
        }
    }
}
