/*
 * Sets up request networking. It registers the domains allowed to use http dns and builds an
 * HttpDnsConfig. When no DEFAULT proxy config exists yet, it installs the logger, config and
 * resolver in that order and then sets up the local proxy. It then builds a Volley RequestQueue
 * over OkHttpStack, starts it and stores it on NetworkHolder. A second call skips the proxy setup
 * but still replaces the request queue.
 */
package app.boot

import api.ApiDomain
import api.ApiRecord
import api.ApiUrls
import com.melviza.booster.ui.activity.DebugActivity
import dns.ProxyLog
import app.boost.ui2.AppSessionStore
import dns.ProxyDnsUtils
import dns.ProxyLogger
import dnsconfig.CustomDns
import dnsproxy.HttpDnsConfig
import app.network.NetworkType
import app.dns.HttpDnsChecker
import app.log.Logger2
import app.net.okhttp.OkHttpStack
import app.proxy.ProxyConfig
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import app.dns.HttpDnsResolver
import app.system.AppContextHolder
import network.NetworkHolder
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Sets up the http dns proxy and the request registry.
 */
object HttpDnsInitializer {
    val resolvedIps = HashMap<String, String>()
    fun init() {
        val dnsConsents = ArrayList<String>()
        dnsConsents.add(ApiUrls.getHost(ApiDomain.EndpointScope.CORE))
        dnsConsents.add("nosni-mobile.service.example")
        app.dns.HttpDnsChecker.domains.addAll(dnsConsents)
        Logger2.info("NETWORK", "http dns support for domains:${dnsConsents.joinToString(",")}")
        val theSnis = mapOf(
            "AUTH-TOKEN" to "YOUR_AUTH_TOKEN",
            "AUTH-PROJECT" to "YOUR_AUTH_PROJECT"
        )
        // The no-SNI DNS mapping is built only when ApiUrls.instance is an ApiRecord; otherwise
        // HttpDnsChecker.noSniConfig receives null.
        val customDns = if (ApiUrls.instance is ApiRecord) CustomDns(
            listOf(ApiUrls.getHost(ApiDomain.EndpointScope.CORE)),
            LinkedHashMap<String, String>().apply {
                put(ApiUrls.getHost(ApiDomain.EndpointScope.CORE), "nosni-mobile.service.example") // CNAME
            },
            AlwaysFalseFilter.instance
        ) else null
        // Non-positive stored values fall back to 5000: a stored 0 or -1 gives 5000, while 3000
        // stays 3000.
        val timeout = AppSessionStore.getPreferences().getInt("force_http_dns_timeout", 0)
            .takeIf { it > 0 } ?: 5000
        AppSessionStore.loadConfig()
        // 16301 is used when either the loaded config or its base port is null.
        val startPortBase = AppSessionStore.config?.httpProxyBasePort ?: 16301
        // The setting app.httpdns.servers (comma-separated) names the http dns servers to ask instead,
        // e.g. the server stand-in on this machine; without it the built-in list is used.
        val fakeIps = System.getProperty("app.httpdns.servers")?.split(",")?.filter { it.isNotBlank() }
            ?.takeIf { it.isNotEmpty() } ?: listOf(
            "203.0.113.1",
            "203.0.113.2"
        )
        // For fakeIps, the property "a,,b" yields [a, b]. Entries are not trimmed, so "a, b" keeps
        // " b", and a value made only of blanks falls back to the built-in list.
        val config = HttpDnsConfig(
            port = startPortBase,
            fakeIps = fakeIps,
            allowedDomains = dnsConsents,
            theSni = theSnis,
            proxyTimeout = timeout,
            filter = {
                false
            }
        )
        // Routes proxy logging into Logger2 under NETWORK; only verbose keeps the proxy tag in the
        // message.
        val listener = object: ProxyLogger {
            override fun verbose(tag: String, log: String) {
                Logger2.verbose("NETWORK", "$tag: $log")
            }

            override fun debug(tag: String, log: String) {
                Logger2.debug("NETWORK", log)
            }

            override fun info(tag: String, log: String) {
                Logger2.info("NETWORK", log)
            }

            override fun warn(tag: String, log: String) {
                Logger2.warn("NETWORK", log)
            }
        }
        // An existing DEFAULT entry means the proxy is already set up, which stops repeated init
        // calls from adding a second one.
        val has = HttpDnsChecker.proxyConfigs.any {
            // is system default
            it.type == NetworkType.DEFAULT
        }
        if (!has) {
            HttpDnsChecker.noSniConfig = customDns
            ProxyLog.logger = listener
            ProxyDnsUtils.config = config
            ProxyLog.logger?.verbose("ProxyDnsUtils", "use http dns config")
            val dg = HttpDnsResolver(config)
            ProxyDnsUtils.helper = dg
            val proxyConfig = ProxyConfig(NetworkType.DEFAULT)
            val ip = proxyConfig.localAddress
            // With a known local address, the config just gets an HTTP proxy that points at it.
            // Without one, the proxy is marked running and started here.
            if (ip != null) {
                val port = proxyConfig.localPort
                val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(ip, port))
                proxyConfig.proxy = proxy
            } else {
                proxyConfig.running = true
                proxyConfig.start()
            }
            HttpDnsChecker.proxyConfigs.add(proxyConfig)
        }
        Logger2.info("NETWORK", "use okhttp")
        val holder = NetworkHolder.getInstance(AppContextHolder.getContext())
        val context = holder.context
        val ok = OkHttpStack()
        val stack = BasicNetwork(ok)
        val zoo = context.applicationContext
        // The disk cache directory is only made when the cache dispatcher first needs it.
        val registry = RequestQueue(DiskBasedCache(DiskBasedCache.FileSupplier { File(zoo.cacheDir, "volley") }), stack)
        // start() stops running dispatchers before starting new ones: the cache dispatcher and
        // one network worker per pool slot.
        registry.start()
        holder.registry = registry
    }

    /**
     * A host filter that returns false for every host.
     */
    class AlwaysFalseFilter: (String) -> Boolean {
        companion object {
            val instance = AlwaysFalseFilter()
        }
        override fun invoke(host: String): Boolean {
            val mode = DebugActivity.debugMode
            return false
        }
    }
}
