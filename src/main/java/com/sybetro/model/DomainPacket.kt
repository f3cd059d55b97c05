package com.sybetro.model

/**
 * Both fields may be null; domain defaults to null.
 */
sealed class DomainPacket(val ip: String?, val domain: String? = null)
