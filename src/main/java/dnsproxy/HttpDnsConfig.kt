package dnsproxy

import app.config.DnsConfig

/**
 * Settings of the http-dns proxy, built by HttpDnsInitializer: the local port base, the http-dns
 * servers (fakeIps), the domains they resolve, the headers each http-dns request carries, and the
 * read timeout of those requests.
 */
class HttpDnsConfig(
    val port: Int,
    val fakeIps: List<String>,
    val allowedDomains: List<String>,
    val theSni: Map<String, String>,
    val proxyTimeout: Int,
    val filter: (String) -> Boolean,
) : DnsConfig {
    /**
     * The http-dns server this process asks; one of fakeIps, picked at random on first use.
     */
    val serverUrl: Lazy<String> = lazy { fakeIps.random() }

    /**
     * Http dns is on when it serves at least one domain.
     */
    override fun isEnabled(): Boolean = allowedDomains.isNotEmpty()
}
