package com.sybetro.model

/**
 * Lowercase names; lookups in this set are case-sensitive.
 */
internal val SUPPORTED_PROTOCOL = arrayOf("udp", "tcp", "icmp", "domain", "region_packet").toSet()
