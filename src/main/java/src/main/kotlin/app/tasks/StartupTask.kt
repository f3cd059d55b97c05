package app.tasks

import app.webview.WebViewHolder

/**
 * Runs one startup job chosen by type. Types 0 and 4 do nothing; type 3 clears the consent
 * layer's web view.
 */
class StartupTask(val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
            }
            3 -> {
                val webView = WebViewHolder.webView
                if (webView != null) {
                    webView.destroy()
                }
                // The reference is dropped after destroy() so the holder stops keeping the view
                // alive.
                WebViewHolder.webView = null
            }
            4 -> {
            }
        }
    }
}
