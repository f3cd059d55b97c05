/*
 * WebView client that logs every resource load error as a warning and forwards main-frame errors
 * to the older code-and-description onReceivedError when the WebView can report both.
 */
package app.subscription

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import app.log.Logger2 as Logger

class WebErrorClient : WebViewClientCompat() {
    @SuppressLint("RequiresFeature")
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceErrorCompat
    ) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE) &&
            WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION) &&
            request.isForMainFrame
        ) {
            // Forwarding only main-frame errors keeps subresource failures, such as a missing
            // image, from reaching the older page-error callback.
            onReceivedError(view, error.errorCode, error.description.toString(), request.url.toString())
        }
        Logger.warn("WEBVIEW", "Load error: view = [$view], errorCode = [${error.errorCode}], description = [${error.description}], " +
                "failingUrl = [${request.url}]"
        )
    }
}
