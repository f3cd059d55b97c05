/*
 * Holds the shared DNS configuration and helper, decides per host whether lookups bypass
 * resolveHost, and records hosts whose requests failed. config and helper are lateinit and must be
 * assigned before the methods that read them run, or the read throws. reportException writes a
 * marker into helper.proxyHosts and shouldUseProxy reads it, both under a lock on that map. As a
 * result, a reported failure changes how OkHttpDnsResolver routes later lookups of the same host.
 */
package dns

import app.resolver.DnsHelper
import dnsproxy.DnsResult
import dnsproxy.FallbackDns
import dnsproxy.HttpDnsConfig
import dnsproxy.ProxyResolution
import app.dns.HttpDnsChecker
import app.proxy.ProxyInfo
import java.net.ConnectException
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.channels.UnresolvedAddressException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

object ProxyDnsUtils {

    lateinit var config: HttpDnsConfig
    lateinit var helper: DnsHelper

    val dns: OkHttpDnsResolver = OkHttpDnsResolver.dns

    fun resolveHost(host: String?): DnsResult {
        if (host == null) {
            // A null name yields a FallbackDns carrying null, which OkHttpDnsResolver turns into
            // an UnknownHostException.
            return FallbackDns(host)
        }

        // Hosts without SNI support are swapped for their configured address
        val noSniConfig = HttpDnsChecker.noSniConfig
        val newIp = if (noSniConfig != null && noSniConfig.hosts.contains(host)) {
            try {
                noSniConfig.hostAddresses[host] ?: host
            } catch (e: UnknownHostException) {
                ProxyLog.logger?.debug("NoSniConfig", "Failed to get host address for host: $host")
                e.printStackTrace()
                host
            }
        } else {
            host
        }
        if (newIp != host) {
            ProxyLog.logger?.debug("ProxyDnsUtils", "use new domain($newIp) caused by no sni")
        }

        return helper.resolve(newIp)
    }

    fun getProxyInfo(socket: Socket, originHost: String, port: Int, processHost: (ProxyInfo) -> ProxyInfo): ProxyResolution {
        // the config has to be set before any proxy info is handed out
        config
        val originProxyInfo = processHost(ProxyInfo(originHost, port))
        val shouldUseProxy = shouldUseProxy(originHost)

        // The lookup runs through the resolver, which calls shouldUseProxy again for the processed
        // host rather than originHost. If no address comes back, the processed host name itself is
        // used.
        val resolveDns = dns.lookup(originProxyInfo.host).firstOrNull()
        val proxyHost = resolveDns?.hostAddress ?: originProxyInfo.host

        val result = ProxyResolution(shouldUseProxy, proxyHost, originProxyInfo)

        ProxyLog.logger?.debug("ProxyDnsUtils", "WebView trigger getProxyInfo, result: $result")

        return result
    }

    fun reportException(host: String?, e: Throwable) {
        val dnsHelper = helper
        val available = HttpDnsChecker.isAvailable()
        ProxyLog.logger?.warn("IDns", "Request exception: $host, available: $available, e: $e")
        if (available) {
            // Timeouts, TLS failures, unresolved names, and resets or refusals count as failures.
            // ConnectException and SocketException are matched only by their message text, so
            // other messages give false.
            val isConnectionFailure = when (e) {
                is SSLPeerUnverifiedException,
                is SSLHandshakeException,
                is UnknownHostException,
                is UnresolvedAddressException,
                is SocketTimeoutException -> true

                is ConnectException -> e.localizedMessage?.contains("Connection reset") == true ||
                        e.localizedMessage?.contains("ECONNREFUSED") == true ||
                        e.toString().contains("Failed to connect to")

                is SocketException -> e.localizedMessage?.contains("Connection reset") == true

                else -> false
            }
            if (isConnectionFailure) {
                if (dnsHelper.isSupported(host)) {
                    if (host != null) {
                        synchronized(dnsHelper.proxyHosts) {
                            // Marking the host makes shouldUseProxy return false for it from then
                            // on, so later lookups go through resolveHost.
                            dnsHelper.proxyHosts[host] = dnsHelper.proxyHostMarker
                        }
                    }
                } else {
                    ProxyLog.logger?.error("IDns", "$host dns proxy unsupported.")
                }
            }
        }
    }

    fun shouldUseProxy(host: String?): Boolean {
        synchronized(helper.proxyHosts) {
            // Example: a supported host with the DNS config disabled returns true and uses system
            // DNS until reportException marks it, after which it returns false.
            return (!helper.isSupported(host) || !helper.dnsConfig().isEnabled()) && !helper.proxyHosts.containsKey(host)
        }
    }
}
