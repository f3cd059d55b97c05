/*
 * A WebView that starts the shared proxy when it is constructed and wraps every WebViewClient it
 * is given. The constructor reads ProxyManager.status under ProxyManager.lock; only when status is
 * -1 does it call ProxyManager.startProxy and log the result. The attach, detach and setDestroy
 * members add no behaviour of their own.
 */
package com.ps.network.webview

import app.proxy.ProxyManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webview2.WebViewClientWrapper
import dns.ProxyLog

open class ProxyWebView : WebView {

  @SuppressLint("NewApi")
  constructor(context: Context, attrs: AttributeSet?) : super(
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      context.createConfigurationContext(Configuration())
    } else {
      context
    },
    attrs,
    0
  ) {
    var isProxySet = false
    synchronized(ProxyManager.lock) {
      if (ProxyManager.status != -1) {
        isProxySet = true
      }
    }
    // The lock covers only the status read; startProxy runs after the lock is released.
    if (!isProxySet) {
      if (ProxyManager.startProxy()) {
        ProxyLog.logger?.info("WebkitProxy", "Start WebView proxy success")
      } else {
        ProxyLog.logger?.warn("WebkitProxy", "Start WebView proxy failed")
      }
    }
  }

  override fun setWebViewClient(client: WebViewClient) {
    // Every client goes through WebViewClientWrapper, so the WebView never holds the caller's
    // client directly.
    super.setWebViewClient(WebViewClientWrapper(client))
  }

  fun setDestroy(r: Boolean) {}

  public final override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
  }

  public final override fun onAttachedToWindow() {
    super.onAttachedToWindow()
  }
}
