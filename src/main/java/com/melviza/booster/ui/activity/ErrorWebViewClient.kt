/*
 * Forwards WebView load errors to the older onReceivedError callback and logs every error. The
 * override a is given a ResourceError, which it casts to ResourceErrorImpl. frameworksError
 * converts that to a platform WebResourceError once and stores it on the same object, so later
 * reads reuse it.
 */
package com.melviza.booster.ui.activity

import android.annotation.SuppressLint
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import java.lang.reflect.Proxy
import app.log.Logger2 as Logger
import webkitapi.ResourceError
import webkitimpl.ErrorApiHelper
import webkitimpl.RequestHelper
import webkitimpl.ResourceErrorImpl
import webkitimpl.WebkitGlue
import webkitsupport.WebFeatures

class ErrorWebViewClient : WebViewClientCompat() {
    @SuppressLint("RequiresFeature")
    override fun a(view: WebView, request: WebResourceRequest, error: ResourceError) {
        // The error is forwarded only when both error-getter features are supported and the failed
        // request is for the main frame. Subresource failures and unsupported devices are only
        // logged.
        if (WebFeatures.isSupported("WEB_RESOURCE_ERROR_GET_CODE")
            && WebFeatures.isSupported("WEB_RESOURCE_ERROR_GET_DESCRIPTION")
            && RequestHelper.isForMainFrame(request)
        ) {
            val errorImpl = error as ResourceErrorImpl
            onReceivedError(
                view,
                ErrorApiHelper.getErrorCode(frameworksError(errorImpl)),
                ErrorApiHelper.getDescription(frameworksError(errorImpl)).toString(),
                RequestHelper.getUrl(request).toString()
            )
        }

        // This runs for every error, forwarded or not. By now the framework error is usually
        // cached, so it is not converted a second time.
        val errorImpl = error as ResourceErrorImpl
        Logger.log("WEBVIEW", "Load error: view = [$view], errorCode = [${ErrorApiHelper.getErrorCode(frameworksError(errorImpl))}], description = [${ErrorApiHelper.getDescription(frameworksError(errorImpl))}], failingUrl = [${request.url}]")
    }

    // Converts the boundary error to the framework error on first use and caches it
    private fun frameworksError(error: ResourceErrorImpl): WebResourceError? {
        if (error.frameworksError == null) {
            val converter = WebkitGlue.ConverterHolder.instance
            // The boundary error is a dynamic proxy, and its invocation handler is what the
            // converter accepts.
            val invocationHandler = Proxy.getInvocationHandler(error.boundaryError)
            error.frameworksError = converter.boundary.convertWebResourceError(invocationHandler) as WebResourceError
        }
        return error.frameworksError
    }
}
