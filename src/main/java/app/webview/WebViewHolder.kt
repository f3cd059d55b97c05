/*
 * Keeps one CmpWebView shared across the app and posts load and clear tasks to a main-looper
 * Handler, so they run on the UI thread that WebView requires.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.tasks.StartupTask
import consent.url.CmpUseCase
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface
import net.consentmanager.sdk.consentlayer.ui.consentLayer.CmpWebView

@SuppressLint("StaticFieldLeak")
object WebViewHolder {
	/**
	 * Created lazily by WebViewTask.
	 */
	var webView: CmpWebView? = null
	val handler = Handler(Looper.getMainLooper())

	fun loadUrl(context: Context, url: String, callback: CmpLayerAppEventListenerInterface, useCase: CmpUseCase) {
		handler.post(WebViewTask(context, useCase, callback, url))
	}

	fun clearWebView() {
		handler.post(StartupTask(3))
	}
}
