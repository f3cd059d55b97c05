package app.resolver

import app.config.DnsConfig
import dnsproxy.DnsResult

/**
 * A resolver of the http-dns proxy. dnsCache holds the answers per domain; a domain being resolved
 * holds unresolvedValue until its answer comes. proxyHosts marks the hosts whose connections failed
 * through the proxy (ProxyDnsUtils.reportException), so they are resolved here from then on.
 */
abstract class DnsHelper(config: DnsConfig) {
    val dnsCache = LinkedHashMap<String, String>()

    val unresolvedValue = ""

    val proxyHosts = HashMap<String, Any>()

    val proxyHostMarker = Any()

    abstract fun resolve(domain: String): DnsResult

    abstract fun isSupported(domain: String?): Boolean

    abstract fun dnsConfig(): DnsConfig

    /**
     * Reserves the domain's cache entry before it is resolved.
     */
    fun preloadDomain(domain: String) {
        synchronized(dnsCache) {
            if (!dnsCache.containsKey(domain)) {
                dnsCache[domain] = unresolvedValue
            }
        }
    }
}
