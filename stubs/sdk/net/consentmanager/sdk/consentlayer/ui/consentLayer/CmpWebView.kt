package net.consentmanager.sdk.consentlayer.ui.consentLayer

import android.content.Context
import android.webkit.WebView
import consent.url.CmpUseCase
import net.consentmanager.sdk.common.callbacks.CmpLayerAppEventListenerInterface

/**
 * Stand-in for the consentmanager CMP SDK (net.consentmanager.sdk), which no registry serves.
 * The WebView that shows the consent layer: it loads the layer's page (on the CMP provider's
 * server, which is not reachable here, so the page fails to load as it does offline).
 */
class CmpWebView(context: Context) : WebView(context) {
    private var serviceEnabled = true
    private var listener: CmpLayerAppEventListenerInterface? = null
    private var useCase: CmpUseCase? = null

    /** With the service off (a dry run) the layer page is loaded without recording anything. */
    fun setServiceEnabled(enabled: Boolean) {
        serviceEnabled = enabled
    }

    /** Loads the consent layer page at [url] for [useCase]; page events go to [listener]. */
    fun loadConsentLayer(listener: CmpLayerAppEventListenerInterface, url: String, useCase: CmpUseCase) {
        this.listener = listener
        this.useCase = useCase
        loadUrl(url)
    }

    /** Loads [url] again after [delayMs] while [attemptsLeft] is above zero. */
    fun retryLoad(attemptsLeft: Int, delayMs: Int, url: String) {
        if (attemptsLeft > 0) {
            postDelayed({ loadUrl(url) }, delayMs.toLong())
        }
    }
}
