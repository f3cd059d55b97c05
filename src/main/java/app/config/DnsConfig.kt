package app.config

/**
 * The settings a DnsHelper resolves with.
 */
interface DnsConfig {
    fun isEnabled(): Boolean
}
