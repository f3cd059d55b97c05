/*
 * Runs when a page load times out: it stops the web view, loads a blank page and schedules a
 * RetryLoadTask on the main looper. The delay is scaled by CmpConfig.retriesBackOffFactor.
 */
package app.webview

import android.os.Handler
import android.os.Looper
import android.util.Log
import cmp.CmpLogConfig
import net.consentmanager.sdk.consentlayer.model.CmpConfig
import net.consentmanager.sdk.consentlayer.ui.consentLayer.CmpWebView

class TimeoutRetryTask(private val delay: Int, private val attemptsLeft: Int, private val url: String, private val webView: CmpWebView) : Runnable {

	override fun run() {
		webView.evaluateJavascript("", null)
		webView.stopLoading()
		if (CmpLogConfig.logLevel <= Log.DEBUG) Log.d("CMP", "Retry Timeout reached")
		webView.loadUrl("about:blank")
		// For example, a factor of 2.0 and a delay of 1000 give 2000 ms; toInt drops any fraction.
		val retryDelay = (CmpConfig.retriesBackOffFactor * delay).toInt()
		if (CmpLogConfig.logLevel <= Log.DEBUG) Log.d("CMP", "Retrying URL, Attempts left: ${attemptsLeft - 1} with delay of $retryDelay")
		Handler(Looper.getMainLooper()).postDelayed(
			RetryLoadTask(attemptsLeft, retryDelay, url, webView),
			retryDelay.toLong(),
		)
	}
}
