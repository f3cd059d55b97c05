/*
 * Wraps another WebViewClient and forwards each overridden callback to it unchanged, except the
 * two onReceivedError overloads. Those log the failure and first ask handleDnsError whether it is
 * a DNS error the proxy DNS helper supports. If so, the host is recorded in the helper's
 * proxyHosts and the error is swallowed. Otherwise, error code -5 with an active proxy triggers
 * refreshProxy and a reload instead of forwarding. All remaining errors reach the delegate. The
 * active-proxy check reads ProxyManager.activeProxyId under the ProxyManager object lock.
 */
package app.webview2

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.dns.HttpDnsChecker
import app.network.NetworkType
import app.proxy.ProxyManager
import dns.ProxyLog
import com.ps.network.webview.ProxyWebView
import dns.ProxyDnsUtils

/**
 * delegate receives every call the wrapper does not consume itself; the wrapper keeps no state of
 * its own.
 */
class WebViewClientWrapper(val delegate: WebViewClient) :
    WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest
    ): Boolean {
        return delegate.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        delegate.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        delegate.onPageFinished(view, url)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        delegate.onLoadResource(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return delegate.shouldInterceptRequest(view, request)
    }

    @Deprecated("Deprecated in Java", ReplaceWith("delegate.onTooManyRedirects(view, cancelMsg, continueMsg)"))
    override fun onTooManyRedirects(
        view: WebView?,
        cancelMsg: Message,
        continueMsg: Message?
    ) {
        delegate.onTooManyRedirects (view, cancelMsg, continueMsg)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
        val TAG = "WebViewClientWrapper"
        // The message holds the URL, the numeric error code and the description; with a null
        // ProxyLog.logger nothing is written.
        val msg = "onReceivedError: " + request.url + ", errorCode: " + error.errorCode + ", desc: " + error.description
        ProxyLog.logger?.error(TAG, msg)
        // A DNS error accepted by the helper is consumed here, so neither the proxy retry nor the
        // delegate runs for it.
        if (handleDnsError(error.errorCode, request.url)) {
            return
        }

        if (view is ProxyWebView) {
            // Error details are evaluated but not passed on
            error.description
            request.url.toString()
        }
        //如果检测到代理ip失效了,重新打开网页
        if (error.errorCode == -5) {
            val proxyManager = ProxyManager
            // The value -1 counts as no active proxy; in that case a -5 error falls through to the
            // delegate like any other.
            val isActive = synchronized(proxyManager) {
                ProxyManager.activeProxyId != -1
            }
            if (isActive) {
                // The proxy is refreshed before the reload, and the delegate is never told about
                // this error.
                ProxyManager.refreshProxy()
                view?.reload()
                return
            }
        }
        delegate.onReceivedError (view, request, error)
    }

    @Deprecated ("Deprecated in Java", ReplaceWith("delegate.onReceivedError (view, errorCode, description, failingUrl)"))
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        val TAG = "WebViewClientWrapper"
        val msg = "onReceivedError: " + failingUrl + ", errorCode: " + errorCode + ", desc: " + description
        ProxyLog.logger?.error(TAG, msg)
        // Unlike the newer overload, a null or empty failingUrl skips everything, including the
        // delegate. A handled DNS error also returns without forwarding. For example, errorCode -2
        // on a supported host forwards nothing, while -5 with no active proxy reaches the
        // delegate.
        if (!TextUtils.isEmpty(failingUrl) && !handleDnsError(errorCode, Uri.parse(failingUrl))) {
            //如果检测到代理ip失效了,重新打开网页
            if (errorCode == -5) {
                val proxyManager = ProxyManager
                val isActive = synchronized(proxyManager) {
                    ProxyManager.activeProxyId != -1
                }
                if (isActive) {
                    ProxyManager.refreshProxy()
                    view?.reload()
                    return
                }
            }
            delegate.onReceivedError (view, errorCode, description, failingUrl)
        }
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message, resend: Message?) {
        delegate.onFormResubmission (view, dontResend, resend)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        delegate.doUpdateVisitedHistory (view, url, isReload)
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler,
        error: SslError?
    ) {
        delegate.onReceivedSslError (view, handler, error)
    }

    override fun onReceivedClientCertRequest(
        view: WebView?,
        request: ClientCertRequest
    ) {
        delegate.onReceivedClientCertRequest (view, request)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler,
        host: String?,
        realm: String?
    ) {
        delegate.onReceivedHttpAuthRequest (view, handler, host, realm)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return delegate.shouldOverrideKeyEvent(view, event)
    }

    override fun onUnhandledKeyEvent(view: WebView, event: KeyEvent) {
        delegate.onUnhandledKeyEvent (view, event)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        delegate.onScaleChanged (view, oldScale, newScale)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return delegate.shouldOverrideUrlLoading(view, url)
    }

    override fun onSafeBrowsingHit(
        view: WebView?,
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse
    ) {
        delegate.onSafeBrowsingHit(view, request, threatType, callback)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        return delegate.onRenderProcessGone(view, detail)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        delegate.onPageCommitVisible(view, url)
    }

    @Deprecated("Deprecated in Java", ReplaceWith("delegate.shouldInterceptRequest(view, url)"))
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return delegate.shouldInterceptRequest(view, url)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        delegate.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedLoginRequest(
        view: WebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
        delegate.onReceivedLoginRequest(view, realm, account, args)
    }

    companion object {
        @JvmStatic
        fun handleDnsError(errorCode: Int, url: Uri?): Boolean {
            val handler = ProxyDnsUtils.helper
            val host = url?.host
            // The log entry is written before the code filter, so every error passed in is logged,
            // DNS-related or not.
            ProxyLog.logger?.error(
                "IDns",
                "Request exception: $host, available: ${HttpDnsChecker.isAvailable()}, errorCode: $errorCode"
            )
            // For example, errorCode -5 returns false here, which lets the caller's proxy-refresh
            // branch run; -2 goes on to the support check.
            val errorCodes = listOf (-8, -6, -2)
            if (!errorCodes.contains(errorCode)) return false
            // If isSupported accepts a null host, true is returned without recording any host
            // state.
            if (handler.isSupported(host)) {
                host?.let {
                    // proxyHosts is shared, so the write happens under its own lock; the host is
                    // marked with the helper's proxyHostMarker.
                    synchronized(handler.proxyHosts) {
                        handler.proxyHosts[it] = handler.proxyHostMarker
                    }
                }
                return true
            } else {
                if (host != null) {
                    // For an unsupported host, the DEFAULT network's proxy config supplies its
                    // cached system DNS entry for the log. A missing config becomes an empty map,
                    // so the logged result is null.
                    val proxyConfig = HttpDnsChecker.proxyConfigs.firstOrNull { it.type == NetworkType.DEFAULT }
                    val old = proxyConfig?.hostCache ?: emptyMap()
                    ProxyLog.logger?.warn("IDns", "$host dns proxy unsupported, system dns result: ${old[host]}")
                } else {
                    // Reached only with a null host, which happens when the URL itself is null or
                    // has no host part.
                    ProxyLog.logger?.warn("IDns", "$host dns proxy unsupported")
                }
            }
            return false
        }
    }
}
