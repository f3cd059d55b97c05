package app.dns

import app.echo.EchoProxy
import mimezo.ProbeTarget
import mimezo.ProbeType
import java.util.concurrent.ConcurrentHashMap

/**
 * What the boost process needs to know of the hosts the speed tests and echoes reach:
 * - protectDomains: the domains being looked up from a probe socket; while listed, the VPN lets
 *   their DNS query out unboosted (EchoBridge.requireProtect).
 * - proxyTargets: per destination address, the proxy the boost routes it through; a destination
 *   is registered with defaultTarget when first probed, and the VPN's echo updates replace it.
 * - echoProxies: per address, the echo proxy an echo probe last went through.
 */
object DomainRegistry {
    @JvmField
    val protectDomains: MutableSet<String> = ConcurrentHashMap.newKeySet()

    val domains: MutableSet<String>
        get() = protectDomains

    @JvmField
    val proxyTargets: MutableMap<String, ProbeTarget> = ConcurrentHashMap()

    val targets: MutableMap<String, ProbeTarget>
        get() = proxyTargets

    /**
     * The target of a destination that no proxy has been reported for: reached directly.
     */
    @JvmField
    val defaultTarget: ProbeTarget = object : ProbeTarget() {
        override val type: ProbeType
            get() = ProbeType.DIRECT
    }

    private val echoProxies: MutableMap<String, EchoProxy> = ConcurrentHashMap()

    @JvmStatic
    fun addDomain(domain: String) {
        protectDomains.add(domain)
    }

    @JvmStatic
    fun removeDomain(domain: String) {
        protectDomains.remove(domain)
    }

    @JvmStatic
    fun isKnownHost(ip: String?): EchoProxy? = ip?.let { echoProxies[it] }

    @JvmStatic
    fun save(ip: String?, domain: EchoProxy) {
        if (ip != null) {
            echoProxies[ip] = domain
        }
    }
}
