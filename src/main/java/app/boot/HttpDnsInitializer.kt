package app.boot

import api.ApiDomain
import api.ApiRecord
import api.ApiUrls
import com.melviza.booster.ui.activity.DebugActivity
import com.google.android.gms.internal.measurement.R1_2
import app.boost.ui2.AppSessionStore
import dns.ProxyDnsUtils
import dns.ProxyLogger
import dnsconfig.CustomDns
import dnsconfig.HttpDnsConfig
import app.network.NetworkType
import dnsproxy.HttpDnsChecker
import app.log.Logger2
import app.net.okhttp.OkHttpStack
import app.proxy.ProxyConfig
import request.Dispatcher
import request.RequestRegistry
import request.Worker
import app.dns.HttpDnsResolver
import supplier.ResolverBuilder
import app.system.AppContextHolder
import transport.Resolver
import transport.StackAdapter
import network.NetworkHolder
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Sets up the http dns proxy and the request registry.
 */
object HttpDnsInitializer {
    val dnsCache = HashMap<String, String>()
    fun init() {
        // Only these hosts are served by the http dns proxy.
        val dnsConsents = ArrayList<String>()
        dnsConsents.add(ApiUrls.getHost(ApiDomain.EndpointScope.CORE))
        dnsConsents.add("nosni-mobile.service.example")
        app.dns.HttpDnsChecker.domains.addAll(dnsConsents)
        Logger2.info("NETWORK", "http dns support for domains:${dnsConsents.joinToString(",")}")
        val theSnis = mapOf(
            "AUTH-TOKEN" to "YOUR_AUTH_TOKEN",
            "AUTH-PROJECT" to "YOUR_AUTH_PROJECT"
        )
        // A custom dns mapping the core host to a CNAME is built only when ApiUrls.instance is an
        // ApiRecord. Otherwise null is passed on.
        val customDns = if (ApiUrls.instance is ApiRecord) CustomDns(
            listOf(ApiUrls.getHost(ApiDomain.EndpointScope.CORE)),
            LinkedHashMap<String, String>().apply {
                put(ApiUrls.getHost(ApiDomain.EndpointScope.CORE), "nosni-mobile.service.example") // CNAME
            },
            AlwaysFalseFilter.instance
        ) else null
        // A missing, zero or negative stored timeout falls back to 5000. For example, 3000 stays
        // 3000 and 0 becomes 5000.
        val timeout = AppSessionStore.getPreferences().getInt("force_http_dns_timeout", 0)
            .takeIf { it > 0 } ?: 5000
        AppSessionStore.loadConfig()
        // loadConfig runs first so the base port is current. Without a loaded config the port base
        // is 16301.
        val startPortBase = AppSessionStore.config?.httpProxyBasePort ?: 16301
        val fakeIps = listOf(
            "203.0.113.1",
            "203.0.113.2"
        )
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
        // Setup runs once per default network. If a DEFAULT proxy config is already registered,
        // the proxy, logger and config are left unchanged.
        val has = HttpDnsChecker.proxyConfigs.any {
            // is system default
            it.type == NetworkType.DEFAULT
        }
        if (!has) {
            HttpDnsChecker.httpDnsProxy = customDns
            R1_2.e = listener
            ProxyDnsUtils.config = config
            R1_2.e?.verbose("ProxyDnsUtils", "use http dns config")
            val dg = HttpDnsResolver(config)
            ProxyDnsUtils.helper = dg
            val proxyConfig = ProxyConfig(NetworkType.DEFAULT)
            val ip = proxyConfig.ip
            // With a known ip the proxy address is fixed now. Otherwise the config resolves it
            // when it starts.
            if (ip != null) {
                val port = proxyConfig.port
                val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(ip, port))
                proxyConfig.proxy = proxy
            } else {
                proxyConfig.resolveOnStart = true
                proxyConfig.start()
            }
            HttpDnsChecker.proxyConfigs.add(proxyConfig)
        }
        Logger2.info("NETWORK", "use okhttp")
        val holder = NetworkHolder.forContext(AppContextHolder.getContext())
        val context = holder.context
        val ok = OkHttpStack()
        val stack = StackAdapter(ok)
        val zoo = context.applicationContext
        val builder = ResolverBuilder()
        builder.context = zoo
        builder.cacheDir = null
        val registry = RequestRegistry(Resolver(builder), stack)
        // stop running dispatchers before starting new ones
        registry.dispatcher?.quit()
        // Workers are flagged to quit and interrupted so any blocked on a queue exit. Null slots
        // were never started and are skipped.
        for (worker in registry.workers) {
            if (worker != null) {
                worker.quit = true
                worker.interrupt()
            }
        }
        val dispatcher = Dispatcher(registry.pendingQueue, registry.workQueue, registry.resolver, registry.delivery)
        registry.dispatcher = dispatcher
        dispatcher.start()
        // Every worker slot is refilled, so the pool size is the length of the workers array.
        for (i in registry.workers.indices) {
            val worker = Worker(registry.workQueue, registry.stackAdapter, registry.resolver, registry.delivery)
            registry.workers[i] = worker
            worker.start()
        }
        // The registry is attached to the holder only after its dispatcher and workers are
        // running.
        holder.registry = registry
    }

    /**
     * Filter handed to the custom dns; it returns false for every host.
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
