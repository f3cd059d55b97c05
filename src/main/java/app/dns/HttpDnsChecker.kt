package app.dns

import android.content.Context
import app.proxy.ProxyConfig
import app.system.AppContextHolder
import dnsconfig.CustomDns
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Which hosts the app's http-dns proxy answers for. HttpDnsInitializer registers them when it sets
 * the proxy up; the request layer reads it to tell whether a request went through the proxy.
 */
object HttpDnsChecker {
    @JvmField
    val domains: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The local proxy servers, one per network type; HttpDnsInitializer adds the DEFAULT one.
     */
    @JvmField
    val proxyConfigs: MutableList<ProxyConfig> = CopyOnWriteArrayList()

    /**
     * The hosts sent without SNI; setting it also sets up the sniManager that tracks them.
     */
    @JvmStatic
    var noSniConfig: CustomDns? = null
        set(value) {
            field = value
            sniManager = value?.let { SniManager(it.hosts.filterNot(it.filter).toSet()) }
        }

    @JvmStatic
    var sniManager: SniManager? = null
        private set

    val context: Context
        get() = AppContextHolder.getContext()

    @JvmStatic
    fun check(host: String): Boolean = host in domains

    /**
     * True once the proxy hosts are registered and a proxy server is set up.
     */
    @JvmStatic
    fun isAvailable(): Boolean = domains.isNotEmpty() && proxyConfigs.isNotEmpty()

    /**
     * Which requests currently go out without SNI, by the id OkHttpStack gives each call.
     */
    class SniManager(val sniHosts: Set<String>) {
        val noSniHosts: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val noSniRequests: MutableMap<String, String> = ConcurrentHashMap()

        /**
         * Forgets the request; the host stays marked while another no-SNI request to it runs.
         */
        fun onRequestFinished(host: String?, uuid: String) {
            if (noSniRequests.remove(uuid) != null && host != null && host !in noSniRequests.values) {
                noSniHosts.remove(host)
            }
        }
    }
}
