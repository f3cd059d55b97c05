/*
 * Runnable that retries loading a URL in the web view with one fewer attempt left.
 */
package app.webview

import net.consentmanager.sdk.consentlayer.ui.consentLayer.CmpWebView

class RetryLoadTask(private val attemptsLeft: Int, private val delay: Int, private val url: String, private val webView: CmpWebView) : Runnable {

	override fun run() {
		webView.retryLoad(attemptsLeft - 1, delay, url)
	}
}
