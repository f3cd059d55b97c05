/*
 * Resolves domains through an HTTPS DNS endpoint and caches the results with a TTL. resolve first
 * checks the inherited dnsCache under that map's lock. It returns a cached IP while the domain's
 * ttlCache entry has not expired. Otherwise it calls preloadDomain and returns FallbackDns for
 * domains outside allowedDomains. For allowed domains it queries the server; on success it caches
 * the first address, and on failure it logs the error, starts a traceroute coroutine and returns
 * FallbackDns. ttlCache is read and written only while holding the dnsCache lock.
 */
package app.dns

import app.resolver.DnsHelper
import app.boot.HttpDnsInitializer
import app.boot.HttpDnsTracerouteCoroutine
import app.config.DnsConfig
import app.log.Logger2
import app.net.Tls12SocketFactory
import com.sybetro.BoostKit
import dns.ProxyLog
import org.json.JSONObject
import dnsproxy.DnsResult
import dnsproxy.FallbackDns
import dnsproxy.HttpDnsConfig
import dnsproxy.ResolvedDns
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.SystemClock
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * httpDns过程
 */
class HttpDnsResolver(private val config : HttpDnsConfig): DnsHelper(config) {
    /**
     * Maps each domain to the elapsedRealtime in milliseconds when it was cached, paired with its
     * TTL in seconds.
     */
    private val ttlCache = LinkedHashMap<String, Pair<Long, Int>>() // System.elapsedRealTime before, ttl

    /**
     * 从HttpDns服务器获取dns解析的结果
     */
    override fun resolve(domain: String): DnsResult {
        //检查缓存中是否存在
        synchronized(dnsCache) {
            // Entries that hold unresolvedValue count as missing.
            val ipPair = dnsCache.entries.find { it.key == domain && it.value != unresolvedValue }
            if (ipPair != null && ttlCache.isNotEmpty()) {//缓存中存在
                // 判断下ttl是否过期
                for (ttl in ttlCache) {
                    if (ttl.key == ipPair.key) {
                        // Example: an entry cached at 10000 ms with a TTL of 60 gives exp 70000,
                        // so it is a hit while elapsedRealtime is at most 70000. A dnsCache entry
                        // with no matching ttlCache entry falls through to a fresh lookup.
                        val exp = ttl.value.first + ttl.value.second * 1000L
                        if (SystemClock.elapsedRealtime() <= exp) {//依然处在ttl中
                            return ResolvedDns(ipPair.value)
                        }
                    }
                }
            }
        }

        // This runs on every miss or expired entry, including for domains that are rejected just
        // below.
        preloadDomain(domain)


        // Domains not in allowedDomains never reach the network.
        if (!config.allowedDomains.contains(domain)) {
            val errMsg = "Http dns is required, but $domain without config"
            ProxyLog.logger?.error("HttpDnsHelper", errMsg)

            return FallbackDns(domain)
        }

        val server = config.serverUrl.value
        val path = "https://${server}?domain=${domain}"

        // 通过HttpDns请求获取
        // 伪代码: {'ttl': 3723, 'addrs':[ip1, ip2]}
        var response:Pair<String, Int>? = null
        try {
            // Network, TLS and JSON parse exceptions are all caught here and leave response null.
            response = fetchFromHttpDns(path, server)
        } catch (e:Exception) {
            e.printStackTrace()

            val errMsg = "http dns request failed($path): $e"
            ProxyLog.logger?.error("HttpDnsHelper", errMsg)
            val sb = StringBuilder()
            e.stackTrace.forEach {
                sb.append("\tat $it\r\n")
            }
            ProxyLog.logger?.error("HttpDnsHelper", sb.toString())
        }
        // A null response comes either from a thrown exception or from a reply with no addrs array
        // or an empty first entry. The traceroute runs in a new IO scope, and nothing waits for
        // it.
        if (response == null) {
            val errMsg = "http dns failed for $domain"
            ProxyLog.logger?.error("HttpDnsHelper", errMsg)

            Logger2.info("NETWORK", "http dns server: start traceroute")
            CoroutineScope(Dispatchers.IO).launch { HttpDnsTracerouteCoroutine(server).run() }
            return FallbackDns(domain)
        } else {

            val msg = "http dns succeed for $domain($response)"
            ProxyLog.logger?.info("HttpDnsHelper", msg)
            cacheResult(domain, response)
            return ResolvedDns(response.first)
        }
    }

    override fun isSupported(domain:String?):Boolean {
        return domain in config.allowedDomains
    }

    override fun dnsConfig(): DnsConfig {
       return config
    }

    /**
     * 请求http dns
     * @return first 解析出的ip, second ttl
     */
    private fun fetchFromHttpDns(urlString:String, dnsServer:String) : Pair<String, Int>? {
        var connection:HttpsURLConnection? = null
        try {
            connection = (URL(urlString).openConnection() as HttpsURLConnection).apply {
                connectTimeout = 5000
                // The connect timeout is a fixed 5 seconds, while the read timeout comes from
                // config.
                readTimeout = config.proxyTimeout

                doInput = true
                // Each theSni entry is sent as a request header.
                config.theSni.forEach {
                    setRequestProperty(it.key, it.value)
                }
                Tls12SocketFactory.instance?.let {
                    sslSocketFactory = it
                }
                // The certificate must match dnsServer, which is the same host that urlString
                // targets.
                hostnameVerifier = DnsHostnameVerifier(dnsServer)
            }
            connection.connect()

            // use closes the stream, and the finally block disconnects even when reading throws.
            return connection.inputStream.use {
                val json = it.readBytes().toString(Charsets.UTF_8)
                val jsonObj = JSONObject(json)
                ProxyLog.logger?.info("HttpDnsHelper", "http dns response: $json")

                // optInt gives 0 when ttl is missing, so such a result expires as soon as
                // elapsedRealtime moves past the time it was cached.
                val ttl = jsonObj.optInt("ttl")
                val addressArr = jsonObj.optJSONArray("addrs") ?: return@use null
                // Only the first address is kept.
                val address = addressArr.optString(0).takeIf { it.isNotEmpty() } ?: return@use null

                Pair(address, ttl)
            }
        } finally {
            connection?.disconnect()
        }
    }

    private fun cacheResult(domain: String, response:Pair<String, Int>) {
        synchronized(dnsCache) {
            dnsCache[domain] = response.first
            // Both maps are written under one lock, so a reader in resolve never sees only one of
            // them updated.
            ttlCache[domain] = Pair(SystemClock.elapsedRealtime(), response.second)
        }
        val ip = response.first
        // The resolved IP is passed to BoostKit.addIPBlacklist and recorded in
        // HttpDnsInitializer.resolvedIps outside the lock.
        BoostKit.addIPBlacklist(ip)
        HttpDnsInitializer.resolvedIps[domain] = ip
    }

}
