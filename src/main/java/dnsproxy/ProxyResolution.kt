package dnsproxy

import app.proxy.ProxyInfo

/**
 * Where the local proxy sends a connection: address is the resolved host of proxyInfo, and
 * isRemote tells that the host goes out through the system resolver rather than the http dns.
 */
data class ProxyResolution(val isRemote: Boolean, val address: String, val proxyInfo: ProxyInfo)
