/*
 * Runs on the main thread, creates the shared web view on first use and loads the consent layer
 * URL into it. Any RuntimeException is passed to handleWebViewException.
 */
package app.webview

import android.content.Context
import consent.url.CmpUseCase
import consent.url.handleWebViewException
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface
import net.consentmanager.sdk.consentlayer.ui.consentLayer.CmpWebView

class WebViewTask(private val context: Context, private val useCase: CmpUseCase, private val callback: CmpLayerAppEventListenerInterface, private val url: String) : Runnable {

	override fun run() {
		try {
			if (WebViewHolder.webView == null) {
				WebViewHolder.webView = CmpWebView(context)
			}
			WebViewHolder.webView?.let {
				// The DRY use case loads with the service disabled; every other use case enables
				// it.
				it.setServiceEnabled(useCase != CmpUseCase.DRY)
				it.loadConsentLayer(callback, url, useCase)
			}
		} catch (e: RuntimeException) {
			handleWebViewException(e)
		}
	}
}
