package app.log

import dns.OkHttpDnsResolver

/**
 * Equality and hashing follow the resolver's own equals, and null is allowed.
 */
data class ProxyConfig(val dns: OkHttpDnsResolver?)
