package app.dns

import java.util.concurrent.ConcurrentHashMap

/**
 * Which hosts the app's http-dns proxy answers for. HttpDnsInitializer registers them when it sets
 * the proxy up; the request layer reads it to tell whether a request went through the proxy.
 */
object HttpDnsChecker {
    @JvmField
    val domains: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @JvmStatic
    fun check(host: String): Boolean = host in domains
}
