/*
 * Sends an error-code feedback report as a POST and reports the outcome through one of two
 * callbacks. postFeedbackForErrorCode builds headers from the endpoint config, runs the request on
 * the IO dispatcher, parses a successful response, then switches to the main dispatcher before
 * calling onSuccess with the response data or onError with a message. A non-success HTTP response,
 * a result other than ok, or a caught IO or JSON exception all lead to onError.
 */
package com.velrezo.feedback

import android.util.Log
import com.melviza.booster.ui.activity.ActivityCallback
import com.melviza.booster.ui.activity.ResultHandler
import app.feedback.ClientConfig
import app.feedback.ErrorCodeExtras
import app.feedback.FeedbackApi
import app.feedback.HttpRequest
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import parsing.ResponseParser

class ErrorCodeFeedbackPoster(val endpoint: ClientConfig) {

    suspend fun postFeedbackForErrorCode(
        params: ErrorCodeExtras,
        onSuccess: ResultHandler,
        onError: ActivityCallback
    ) {
        val path = "/v1/error_code/add/"
        // Both reads happen before the try, so exceptions from them reach the caller instead of
        // onError.
        val bodyStream = params.openStream(endpoint)
        val bodyForSign = endpoint.readText()
        try {
            // Content-Type is put after the generated headers, so it replaces any Content-Type
            // they contain.
            val headers = mutableMapOf<String, String>().apply {
                putAll(FeedbackApi.buildHeaders(endpoint, bodyForSign))
                put("Content-Type", "application/json;utf-8")
            }

            val url = "${endpoint.baseUrl()}${path}"
            // Only the request runs on Dispatchers.IO; callbacks below are switched to Main.
            val resp = withContext(Dispatchers.IO) {
                HttpRequest.execute(url, HttpRequest.Method.POST, headers, bodyStream)
            }

            if (resp.isSuccess) {
                val msg = ResponseParser.parse(resp)
                // The check is case-insensitive, so "OK" or "Ok" also succeed; any other result
                // goes to onError with the parsed message.
                if (msg.result.lowercase() == "ok") {
                    val data = msg.data
                    Log.d("Feedback-Client", "postFeedbackForErrorCode() was success, $data")
                    withContext(Dispatchers.Main) {
                        onSuccess(data)
                    }
                } else {
                    val err = msg.errorMessage
                    Log.e("Feedback-Client", "postFeedbackForErrorCode() was failed, $err")
                    withContext(Dispatchers.Main) {
                        onError(err)
                    }
                }
            } else {
                val errMsg = resp.errorMessage
                Log.e("Feedback-Client", "postFeedbackForErrorCode() was failed, $errMsg")
                withContext(Dispatchers.Main) {
                    onError(errMsg)
                }
            }
        } catch (ioe: IOException) {
            val err = "Network error -> $ioe"
            Log.e("Feedback-Client", "postFeedbackForErrorCode() was failed, $err")
            withContext(Dispatchers.Main) {
                onError(err)
            }
        } catch (je: JSONException) {
            val err = "Parse error -> $je"
            Log.e("Feedback-Client", "postFeedbackForErrorCode() was failed, $err")
            withContext(Dispatchers.Main) {
                onError(err)
            }
        }
    }
}
