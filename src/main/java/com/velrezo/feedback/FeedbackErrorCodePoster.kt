/*
 * Posts an error-code feedback payload as JSON to the /v1/error_code/add/ endpoint under the
 * configured base URL and reports the outcome through one of two optional callbacks. The request
 * runs on the IO dispatcher and both callbacks are invoked on the Main dispatcher, so the caller
 * may touch UI from them.
 */
package com.velrezo.feedback

import app.api.toApiResult
import feedback.ClientConfig
import feedback.FeedbackApi
import feedback.FeedbackPayload
import feedback.HttpCore
import feedback.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class FeedbackErrorCodePoster internal constructor(val api: ClientConfig) {

    suspend fun postFeedbackForErrorCode2(
        p: FeedbackPayload,
        onSuccess: ((JSONObject) -> Unit)?,
        onFailed: ((String) -> Unit)?
    ) {
        // The payload and token are built outside the try, so an IOException or JSONException
        // thrown here reaches the caller instead of onFailed.
        val payloadOut = p.buildPayload(api)
        val token = api.getToken()
        try {
            val headers = mutableMapOf<String, String>()
            headers.putAll(FeedbackApi.buildHeaders(api, token))
            // Set after putAll, so this Content-Type replaces any value buildHeaders supplied
            // under the same key.
            headers["Content-Type"] = "application/json;utf-8"
            val url = "${api.getBaseUrl()}/v1/error_code/add/"
            val resp: Response = withContext(Dispatchers.IO) {
                HttpCore.request(url, HttpCore.HttpMethod.POST, headers, payloadOut)
            }
            if (resp.success) {
                val apiResult = resp.toApiResult()
                // The status is lowercased before comparing, so a server status of "OK" or "Ok"
                // also counts as success.
                val status = apiResult.status.lowercase()
                if (status == "ok") {
                    val json = apiResult.json
                    withContext(Dispatchers.Main) {
                        // onSuccess runs inside the try, so if it throws IOException or
                        // JSONException, onFailed is invoked afterwards for the same request.
                        onSuccess?.invoke(json)
                    }
                } else {
                    val message = apiResult.message
                    withContext(Dispatchers.Main) {
                        onFailed?.invoke(message)
                    }
                }
            } else {
                val message = resp.statusMessage
                withContext(Dispatchers.Main) {
                    onFailed?.invoke(message)
                }
            }
        } catch (e: IOException) {
            val message = "Network error -> $e"
            withContext(Dispatchers.Main) {
                onFailed?.invoke(message)
            }
        } catch (e: JSONException) {
            val message = "Parse error -> $e"
            withContext(Dispatchers.Main) {
                onFailed?.invoke(message)
            }
        }
    }
}
