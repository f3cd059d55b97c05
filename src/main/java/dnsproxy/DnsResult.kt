package dnsproxy

/**
 * The answer of the http-dns resolver for one host: either the address it resolved, or the host
 * handed back for the system resolver to look up.
 */
sealed class DnsResult {
    abstract val host: String?
    abstract val ip: String?
}

/**
 * The http-dns server answered: ip is the address to connect to.
 */
data class ResolvedDns(override val ip: String) : DnsResult() {
    override val host: String
        get() = ip
}

/**
 * The http-dns server gave no answer (or the host is not served): the caller falls back to the
 * system resolver for host, which may be null when the request had none.
 */
data class FallbackDns(override val host: String?) : DnsResult() {
    override val ip: String?
        get() = host
}
