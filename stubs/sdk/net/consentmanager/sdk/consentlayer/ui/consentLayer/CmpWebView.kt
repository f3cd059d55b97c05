package net.consentmanager.sdk.consentlayer.ui.consentLayer

import android.content.Context
import android.webkit.WebView

/**
 * Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves.
 * The WebView that shows the consent layer: it loads the layer's page (on the CMP provider's
 * server, which is not reachable here, so the page fails to load as it does offline).
 */
class CmpWebView(context: Context) : WebView(context) {

    /** Loads [url] again after [delayMs] while [attemptsLeft] is above zero. */
    fun retryLoad(attemptsLeft: Int, delayMs: Int, url: String) {
        if (attemptsLeft > 0) {
            postDelayed({ loadUrl(url) }, delayMs.toLong())
        }
    }
}
