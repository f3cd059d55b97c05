package com.melviza.booster.ui.activity

import android.annotation.SuppressLint
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.webkit.WebViewClientCompat
import app.log.Logger2 as Logger
import java.lang.reflect.Proxy

class LoggingWebViewClient : WebViewClientCompat() {
    @SuppressLint("RequiresFeature")
    override fun a(view: WebView, request: WebResourceRequest, error: D2.g_2) {
        // The framework callback is invoked only when both the error-code and description features
        // are reported as supported.
        if (L0.h_2.a("WEB_RESOURCE_ERROR_GET_CODE") && L0.h_2.a("WEB_RESOURCE_ERROR_GET_DESCRIPTION")) {
            if (M0.b_2.b(request)) {
                onReceivedError(
                    view,
                    M0.c_2.f(frameworkError(error)),
                    M0.c_2.e(frameworkError(error)).toString(),
                    M0.b_2.a(request).toString()
                )
            }
        }

        // Logging always happens, whether or not the error was forwarded above.
        Logger.error(
            "WEBVIEW",
            "Load error: view = [$view], errorCode = [${M0.c_2.f(frameworkError(error))}], description = [${M0.c_2.e(frameworkError(error))}], failingUrl = [${request.url}]"
        )
    }

    // Converts the boundary error into the framework WebResourceError on first use and caches it
    private fun frameworkError(error: D2.g_2): WebResourceError {
        // The cast throws if the error is not this implementation type.
        val errorImpl = error as M0.D_2
        if (errorImpl.a == null) {
            val converter = M0.G_2.a_2.a
            val invocationHandler = Proxy.getInvocationHandler(errorImpl.b)
            errorImpl.a = converter.a.convertWebResourceError(invocationHandler) as WebResourceError
        }
        return errorImpl.a
    }
}
