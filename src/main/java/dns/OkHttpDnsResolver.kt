/*
 * Resolves host names for OkHttp in one of two ways, chosen by ProxyDnsUtils.shouldUseProxy. When
 * it returns true, the name goes straight to the system resolver. Otherwise
 * ProxyDnsUtils.resolveHost picks the host to look up, and the system resolver is asked for that
 * host instead. A NullPointerException from InetAddress.getAllByName is rethrown as
 * UnknownHostException with the original as its cause, so callers only see the failure type the
 * OkHttp Dns contract uses. One shared instance is created lazily in the companion.
 */
package dns

import okhttp3.Dns
import dnsproxy.FallbackDns
import dnsproxy.ResolvedDns
import java.net.InetAddress
import java.net.UnknownHostException

class OkHttpDnsResolver : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return if (ProxyDnsUtils.shouldUseProxy(hostname)) {
            val msg = "use system dns: $hostname"
            ProxyLog.logger?.debug("OkHttpDns", msg)
            try {
                InetAddress.getAllByName(hostname).toList()
            } catch (e: NullPointerException) {
                val ex = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                ex.initCause(e)
                throw ex
            }
        } else {
            val dnsResult = ProxyDnsUtils.resolveHost(hostname)
            ProxyLog.logger?.debug("OkHttpDns", "use dns proxy: $hostname, $dnsResult")
            // A ResolvedDns result replaces the requested name with its host before the system
            // lookup, so the returned addresses are those of that host.
            if (dnsResult is ResolvedDns) {
                val resolvedHost = dnsResult.host
                val msg = "$hostname use dns proxy success, http dns result: $resolvedHost($hostname)"
                ProxyLog.logger?.debug("OkHttpDns", msg)
                try {
                    InetAddress.getAllByName(resolvedHost).toList()
                } catch (e: NullPointerException) {
                    val ex = UnknownHostException("Broken system behaviour for dns lookup of $resolvedHost")
                    ex.initCause(e)
                    throw ex
                }
            } else if (dnsResult is FallbackDns) {
                // A FallbackDns carrying a null host, which resolveHost returns for a null name,
                // cannot be looked up, so it fails at once.
                val originHost = dnsResult.host ?: throw UnknownHostException("Broken system behaviour for dns lookup of $hostname")

                val systemDnsIps = try {
                    InetAddress.getAllByName(originHost).toList()
                } catch (e: NullPointerException) {
                    val ex = UnknownHostException("Broken system behaviour for dns lookup of $originHost")
                    ex.initCause(e)
                    throw ex
                }
                ProxyLog.logger?.warn("OkHttpDns", "$hostname use dns proxy failed, use system dns for $originHost, system dns result: $systemDnsIps")

                systemDnsIps
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    companion object {
        @JvmField
        val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OkHttpDnsResolver() }

        /**
         * Delegates to lazyInstance, so the resolver is built on first read and every reader gets
         * the same object.
         */
        val dns: OkHttpDnsResolver by lazyInstance
    }
}
