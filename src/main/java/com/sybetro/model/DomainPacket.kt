package com.sybetro.model

/**
 * Both fields may be null; domain defaults to null.
 */
sealed class DomainPacket(val ip: String?, val domain: String? = null) {
    /** Two packets are equal when they are of one kind and hold the same address and domain. */
    override fun equals(other: Any?): Boolean =
        other is DomainPacket && other.javaClass == javaClass && other.ip == ip && other.domain == domain

    override fun hashCode(): Int = (javaClass.hashCode() * 31 + (ip?.hashCode() ?: 0)) * 31 + (domain?.hashCode() ?: 0)
}

/** An address of a domain that matched no rule, or of a hijacked connection without SNI servers. */
class NormalDomainPacket(ip: String?, domain: String?) : DomainPacket(ip, domain)

/** An address of a blacklisted domain, routed directly. */
class BlackDomainPacket(ip: String?, domain: String?) : DomainPacket(ip, domain)

/** An address of a domain that matched a route-domain rule. */
class RouteDomainPacket(ip: String?, domain: String?) : DomainPacket(ip, domain)

/** An address of a hijacked connection that goes through SNI servers. */
class SniDomainPacket(ip: String?, domain: String?) : DomainPacket(ip, domain)
