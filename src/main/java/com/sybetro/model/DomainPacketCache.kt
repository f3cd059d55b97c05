package com.sybetro.model

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The domain packets recorded during one boost, in the order they were added. Packets are added
 * from the DNS and proxy threads and read when the routes are collected, so the queue is a
 * concurrent one whose iteration never fails on a concurrent add.
 */
class DomainPacketCache {
    val cache = ConcurrentLinkedQueue<DomainPacket>()

    fun add(packet: DomainPacket) {
        cache.add(packet)
    }

    fun contains(packet: DomainPacket): Boolean = cache.contains(packet)
}
