/*
 * Holds the product name, upload endpoint and authorization token for an FP upload, and derives
 * the token's embedded timestamp in milliseconds.
 */
package app.feedback.upload

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject

data class FPConfig(
    /**
     * APP 名字
     */
    val product: String,
    /**
     * FP 上传的 HTTP 连接
     */
    val uploadUrl: String,
    /**
     * FP 授权 token
     */
    val token: String,
) {
    /**
     * token 中最后一部分是 base64 形式，解码后是包含 timestamp（秒）的 JSON
     */
    val timestampMillis = runCatching {
        // Only the text after the last colon is decoded; a token with no colon is decoded whole.
        val tokenDetail = token.split(":").last()
        String(Base64.decode(tokenDetail, Base64.DEFAULT), Charsets.UTF_8)
            .let { JSONObject(it).optLong("timestamp", 0L) } * 1000L
    }.getOrElse {
        when (it) {
            is IllegalArgumentException -> logd { "Decode FP token was failure, token=$token" }
            is JSONException -> logw { "Parse fp config info was failure, error=${it.message}" }
            else -> throw it
        }
        // A bad token or a missing timestamp key both give 0, and any other exception type is
        // rethrown from construction.
        0L
    }
}
