/*
 * Uploads feedback attachments (content URIs, local files and error-code files) to a file-picker
 * upload service. Each entry point opens an InputStream and passes it to uploadStream, which first
 * makes sure the ClientConfig holds a current upload config, fetching one from FeedbackApi if
 * needed. It then runs UploadInternalCoroutine with that stream and config. ClientConfig caches
 * two configs as shared state: primaryDomainInfo for normal uploads and fallbackDomainInfo for
 * error-code uploads. Most failures are not thrown; they are reported to the progress listener as
 * 0 plus a message.
 */
package app.feedback.upload

import android.content.Context
import android.net.Uri
import feedback.ClientConfig
import feedback.FeedbackApi
import logging.FeedbackLogger
import feedback.ResponseMessageCoroutine
import feedback.UploadFileContentCoroutine
import feedback.UploadFileCoroutine
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import kotlin.text.Charsets
import kotlinx.coroutines.coroutineScope
import org.json.JSONException
import org.json.JSONObject

object FeedbackUploader {

    // FP Config
    suspend fun fetchFpToken(config: ClientConfig, path: String): FPConfig? {
        val response = try {
            FeedbackApi.get(config, path)
        } catch (e: IOException) {
            FeedbackLogger.debug("Feedback-Upload", "Get FP token failure: path = $path, exception = $e")
            return null
        }
        return try {
            // The response bytes are decoded as UTF-8 before JSON parsing.
            val responseJson = JSONObject(response.data.toString(Charsets.UTF_8))
            val json = responseJson.getJSONObject("data")
            val product = json.getString("fp_product")
            val domain = json.getString("fp_upload_url")
            val token = json.getString("token")
            FPConfig(product, domain, token)
        } catch (e: JSONException) {
            FeedbackLogger.debug("Feedback-Upload", "Parse FP token failure: path = $path, exception = $e")
            null
        } catch (e: IOException) {
            FeedbackLogger.debug("Feedback-Upload", "Parse FP token failure: path = $path, exception = $e")
            null
        }
    }

    /**
     * Uploads without max quality and not on the error-code path. The use block closes the stream
     * even if the upload throws. Any exception, including one from opening the URI, is logged and
     * reported.
     */
    suspend fun uploadUri(
        context: Context,
        uri: Uri,
        config: ClientConfig,
        promiseLambda: suspend (String) -> Unit,
        progressListener: (suspend (Int, String) -> Unit)?
    ) {
        try {
            val inStream: InputStream? = context.contentResolver.openInputStream(uri)
            if (inStream != null) {
                inStream.use {
                    uploadStream(false, it, config, false, promiseLambda, progressListener)
                }
            } else {
                // A content provider can return null from openInputStream, and that case is
                // reported here instead of throwing.
                progressListener?.invoke(0, "Local IO failed")
            }
        } catch (e : Exception) {
            e.printStackTrace()
            FeedbackLogger.debug("Feedback-Upload", "File uploading exception, uri = $uri, ${e.message}")
            progressListener?.invoke(0, "File uploading exception, uri = ${uri}")
        }
    }
    
    /**
     * Uses max quality. A missing file is reported before any open is attempted, and a later open
     * failure is reported with the same kind of message.
     */
    suspend fun uploadFile(
        file: File,
        config: ClientConfig,
        promiseLambda: UploadFileContentCoroutine,
        progressListener: (suspend (Int, String) -> Unit)?
    ){
        if (!file.exists()) {
            FeedbackLogger.debug("Feedback-Upload", "File not found, name = ${file.name}")
            progressListener?.invoke(0, "File not found, name = ${file.name}")
            return
        }
        FeedbackLogger.debug("Feedback-Upload", "File name = ${file.name}, " + "File size = ${file.length()} bytes")

        try {
            val inStream = java.io.FileInputStream(file)
            inStream.use { uploadStream(false, it, config, true, promiseLambda, progressListener) }
        } catch (e: Exception) {
            FeedbackLogger.debug("Feedback-Upload", "File not found, File path = ${file.path}")
            progressListener?.invoke(0, "File not found, File path = ${file.path}")
        }
    }

    /**
     * Passes isErrorCode = true, so the token comes from the error-code endpoint and is cached in
     * fallbackDomainInfo.
     */
    suspend fun uploadFromErrorCode(
        file: File,
        config: ClientConfig,
        promiseLambda: UploadFileCoroutine,
        progressListener: ResponseMessageCoroutine,
    ) {
        if (!file.exists()) {
            FeedbackLogger.debug("Feedback-Upload", "From error code, file not found, name = ${file.name}")
            progressListener(0, "File not found, name = ${file.name}")
            return
        }
        FeedbackLogger.debug("Feedback-Upload", "From error code, File name = ${file.name}, File size = ${file.length()} bytes")
        val inStream = java.io.FileInputStream(file)
        inStream.use { uploadStream(true, it, config, true, promiseLambda, progressListener) }
    }

    suspend fun uploadStream(
        isErrorCode: Boolean,
        inStream: InputStream,
        config: ClientConfig,
        isMaxQuality: Boolean,
        promiseLambda: suspend (String) -> Unit,
        progressListener: (suspend (Int, String) -> Unit)?
    ) {
        FeedbackLogger.debug("Feedback-Upload", "Get FP token from error code: $isErrorCode")
        // Get FP config token; fetch a new one when none is cached or it is within five minutes of its timestamp
        if (! isErrorCode && (config.primaryDomainInfo == null || System.currentTimeMillis() >= config.primaryDomainInfo!!.timestampMillis - 300000)) {
            // The cache is assigned only on success, so a failed fetch keeps any older config.
            // With none cached, fpConfig stays null and the token failure branch below runs.
            fetchFpToken(config, "/v1/filepicker/token/")?.let { config.primaryDomainInfo = it }
            FeedbackLogger.debug("Feedback-Upload", "Init FPClient, FPConfig = ${config.primaryDomainInfo}")
        } else if(isErrorCode && (config.fallbackDomainInfo == null || System.currentTimeMillis() >= config.fallbackDomainInfo!!.timestampMillis - 300000)) {
            fetchFpToken(config, "/v1/filepicker/fb_error_code/token/")?.let { config.fallbackDomainInfo = it }
            FeedbackLogger.debug("Feedback-Upload", "Init FPClient, FPConfig for error code = ${config.fallbackDomainInfo}")
        }
        // Reads the same cache slot that the branch above may have refreshed, so the mode always
        // pairs with its own token.
        val fpConfig = if (isErrorCode) {
            config.fallbackDomainInfo
        } else {
            config.primaryDomainInfo
        }
        if (fpConfig != null) {
            try {
                // coroutineScope returns only after every child started inside it has finished. A
                // child's failure is rethrown here, so the catch below reports it.
                coroutineScope {
                    UploadInternalCoroutine(promiseLambda, inStream, fpConfig, isMaxQuality)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Falls back to toString() because some exceptions carry a null message.
                progressListener?.invoke(0, "Failed to upload file: ${e.message ?: e.toString()}")
                FeedbackLogger.debug("Feedback-Upload", "Failed to upload file: ${e.message ?: e.toString()}")
            }
        } else {
            FeedbackLogger.debug("Feedback-Upload", "Get file picker token failure")
            progressListener?.invoke(0, "Get file picker token failure")
        }
    }
}
