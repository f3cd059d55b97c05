/*
 * Reports the result of an image upload back to the web view that asked for it, and closes the
 * uploaded image stream in either case. A failure goes straight to the bridge's onUploadFailed. A
 * success goes through an extension that passes the pick-image callback id and the file URL to a
 * JavaScript callback.
 */
package app.boost.ui2

import app.system.DataValidator as GidValidator
import app.boost.ui.UploadFailureCallback
import app.log.Logger2 as AppLogger
import java.io.ByteArrayInputStream
import java.io.IOException

class ImageUploadCallback(
    private val bridge: UploadFailureCallback,
    private val imageStream: ByteArrayInputStream
) {

    fun onUploadError(code: Int, errMsg: String?) {
        bridge.onUploadFailed(code, errMsg)
        // The stream is closed only after the failure has been reported.
        imageStream.safeClose()
    }

    fun onUploadSuccess(mime: String, code: Int, fileUrl: String, txt: String?) {
        bridge.onUploadSuccess(fileUrl, imageStream)
    }

    private fun UploadFailureCallback.onUploadSuccess(fileUrl: String, stream: ByteArrayInputStream) {
        AppLogger.logInfo("WEBVIEW", "Upload the picture successful:$fileUrl")
        val ref = this.holder
        val hermesWebView = ref.fragment
        // Skips the JavaScript call when the fragment has no context or when GidValidator rejects
        // the URL; the stream is still closed.
        if (hermesWebView.context != null && GidValidator.isValid(fileUrl)) {
            // Falls back to "return_image_url" as the JavaScript function name when no valid
            // pick-image callback is set.
            val callbackId = if (GidValidator.isValid(hermesWebView.pickImageCallback)) {
                hermesWebView.pickImageCallback
            } else {
                "return_image_url"
            }
            // Builds JSON text by concatenation: callback_id and url.
            val data = "{\"callback_id\": \"" + hermesWebView.pickImageCallbackId + "\", \"url\": \"" + fileUrl + "\"}"
            hermesWebView.callJavascript(callbackId, data)
        }
        stream.safeClose()
    }

    private fun ByteArrayInputStream.safeClose() {
        try {
            close()
        } catch (e: IOException) {
            // A failed close is only printed and never reaches the caller.
            e.printStackTrace()
        }
    }
}
