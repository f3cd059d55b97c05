package app.proxy

import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature
import app.dns.HttpDnsChecker
import app.network.NetworkType
import dns.ProxyLog
import java.net.InetSocketAddress

/**
 * Points the app's WebViews at the local http-dns proxy (the DEFAULT ProxyConfig), so the pages
 * they load resolve names the way the app's own requests do.
 */
object ProxyManager {
    /** Guards status. */
    @JvmField
    val lock = Any()

    /** -1 until the WebView proxy is set, 0 after. */
    @Volatile
    var status = -1

    /** The port of the local proxy the WebViews use, -1 when none is set; read under this object's monitor. */
    var activeProxyId = -1

    /**
     * Sets the WebView proxy to the local proxy. False when the proxy has no address yet or the
     * WebView cannot take a proxy override.
     */
    fun startProxy(): Boolean {
        val proxy = HttpDnsChecker.proxyConfigs.firstOrNull { it.type == NetworkType.DEFAULT }?.proxy
        val address = proxy?.address() as? InetSocketAddress ?: return false
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            return false
        }
        val rule = "${address.hostString}:${address.port}"
        val config = androidx.webkit.ProxyConfig.Builder().addProxyRule(rule).build()
        ProxyController.getInstance().setProxyOverride(config, { it.run() }) {
            ProxyLog.logger?.info("WebkitProxy", "WebView proxy set to $rule")
        }
        synchronized(this) {
            activeProxyId = address.port
        }
        synchronized(lock) {
            status = 0
        }
        return true
    }

    /**
     * Sets the WebView proxy again, after the old one stopped answering.
     */
    fun refreshProxy() {
        synchronized(this) {
            activeProxyId = -1
        }
        synchronized(lock) {
            status = -1
        }
        startProxy()
    }
}
