/*
 * WebView client that logs every resource load error, and for main-frame failures also passes the
 * code, description and URL to the four-argument onReceivedError callback.
 */
package com.melviza.booster.ui.activity

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import app.log.Logger2 as Logger

class LoggingWebViewClient : WebViewClientCompat() {
    @SuppressLint("RequiresFeature")
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
        // The forwarding reads errorCode and description, so it runs only when the WebView reports
        // support for both features.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE) && WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)) {
            // Subresource failures such as images or scripts are not forwarded, so one broken
            // asset does not count as a failed page.
            if (request.isForMainFrame) {
                onReceivedError(
                    view,
                    error.errorCode,
                    error.description.toString(),
                    request.url.toString()
                )
            }
        }

        Logger.error(
            "WEBVIEW",
            "Load error: view = [$view], errorCode = [${error.errorCode}], description = [${error.description}], failingUrl = [${request.url}]"
        )
    }
}
