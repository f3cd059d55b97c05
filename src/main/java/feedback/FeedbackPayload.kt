/*
 * Builds the JSON body for a feedback POST. buildPayload first runs logUploadCoroutine on the IO
 * dispatcher and gives it two string holders to fill. It then adds device fields, the log URL if
 * one was set, and three maps, each stored as a JSON string. The result is returned as a UTF-8
 * byte stream.
 */
package feedback

import android.os.Build
import java.io.ByteArrayInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class FeedbackPayload(
    val logUrl: String? = null,
    val extraQuestions: Map<String, Any>? = null,
    val extraInfo: Map<String, Any?>? = null,
    val clientExtraInfo: Map<String, Any>? = null
) {

    suspend fun buildPayload(config: ClientConfig): ByteArrayInputStream {
        // Both holders start empty, so a call that writes nothing leaves them blank and the
        // isNotBlank checks below omit those keys.
        val logUrl = Ref.ObjectRef<String>().apply { element = "" }
        val sdkFileError = Ref.ObjectRef<String>().apply { element = "" }

        withContext(Dispatchers.IO) {
            logUploadCoroutine(
                uploader = config,
                feedbackInfo = this@FeedbackPayload,
                resultMessage = sdkFileError,
                jsonResult = logUrl
            )
        }

        val payloadJson = JSONObject().apply {
            put("client_product", Build.PRODUCT)
            put("system_type", config.platform)
            put("system_version", Build.VERSION.SDK_INT.toString())
            put("app_version_code", config.appVersion)
            put("screen_size", config.screenSize)

            if (logUrl.element.isNotBlank()) {
                put("client_log_urls", logUrl.element)
            }

            val extraInfoJson = JSONObject()
            // Each key gets a prefix: entry "user" becomes "Fb-Extra-Info-user". A null value
            // makes org.json remove that key instead of storing it.
            extraInfo?.forEach { (k, v) -> extraInfoJson.put("Fb-Extra-Info-$k", v) }
            if (sdkFileError.element.isNotBlank()) {
                extraInfoJson.put("Fb-Extra-Info-SDK-LogFileError", sdkFileError.element)
            }
            // The nested object is sent as a string of JSON, not as a nested object.
            put("extra_info", extraInfoJson.toString())

            val clientExtraInfoJson = JSONObject()
            clientExtraInfo?.forEach { (k, v) -> clientExtraInfoJson.put("Fb-Extra-Info-$k", v) }
            // This is put after the caller's entries, so a clientExtraInfo key "SDK-Version" is
            // overwritten.
            clientExtraInfoJson.put("Fb-Extra-Info-SDK-Version", "2.8.6")
            if (sdkFileError.element.isNotBlank()) {
                clientExtraInfoJson.put("Fb-Extra-Info-SDK-LogFileError", sdkFileError.element)
            }
            put("client_extra_info", clientExtraInfoJson.toString())

            // This key is left out when extraQuestions is null or empty. Question keys get no
            // prefix.
            if (!extraQuestions.isNullOrEmpty()) {
                val questionsJson = JSONObject()
                extraQuestions.forEach { (k, v) -> questionsJson.put(k, v) }
                put("extra_questions", questionsJson.toString())
            }
        }

        return payloadJson.toString().toByteArray().inputStream()
    }
}
