package dns

/**
 * Where the http-dns proxy and the network stack write their diagnostics. HttpDnsInitializer
 * installs one that writes to the app log.
 */
interface ProxyLogger {
    fun verbose(tag: String, log: String)
    fun debug(tag: String, log: String)
    fun info(tag: String, log: String)
    fun warn(tag: String, log: String)

    fun error(tag: String, log: String) = warn(tag, log)
}
