package com.sybetro.utils

import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException

internal val START_ADDRESS = inet4AddressToInt(InetAddress.getByName("163.163.0.1"))
private val END_ADDRESS = inet4AddressToInt(InetAddress.getByName("163.163.255.255"))
/**
 * Works out to 65534, so put accepts map sizes 0 to 65533, and the last address issued is
 * 163.163.255.254.
 */
internal val MAX_SIZE = END_ADDRESS - START_ADDRESS

fun inet4AddressToInt(inetAddr: InetAddress): Int {
    val address = inetAddr.address
    // Masking with 0xFF undoes byte sign extension, so byte 163 (stored as -93) adds 163. A first
    // octet of 163 makes the Int negative, and the subtraction in MAX_SIZE still holds.
    return address[0].toInt() and 0xFF shl 24 or (address[1].toInt() and 0xFF shl 16) or (address[2].toInt() and 0xFF shl 8) or (address[3].toInt() and 0xFF)
}

fun intToInet4Address(address: Int): InetAddress {
    val addr = ByteArray(4)
    addr[0] = (address shr 24 and 0xFF).toByte()
    addr[1] = (address shr 16 and 0xFF).toByte()
    addr[2] = (address shr 8 and 0xFF).toByte()
    addr[3] = (address and 0xFF).toByte()
    return try {
        InetAddress.getByAddress(addr)
    } catch (e: UnknownHostException) {
        // getByAddress throws only for an illegal length, and this array always has four bytes.
        throw AssertionError()
    }
}

class FakeIpMapper {
    private val map: MutableMap<DomainSource, Int> = HashMap()

    @Synchronized
    fun clear() {
        this.map.clear()
    }

    /**
     * Returns null for non-IPv4 input and an empty set when no source matches. It scans every
     * entry under the lock.
     */
    fun getDomainSources(address: InetAddress): Set<DomainSource>? {
        if (address !is Inet4Address) return null
        val intFakeIp = inet4AddressToInt(address)
        return synchronized(this) {
            val res: MutableMap<DomainSource, Int> = linkedMapOf()
            map.forEach {
                if (it.value == intFakeIp) {
                    res[it.key] = it.value
                }
            }
            res.keys
        }
    }

    fun put(domain: String, webView: Boolean = false): InetAddress? {
        if (map.size >= MAX_SIZE) {
            return null
        }
        val address = synchronized(this) {
            val source = DomainSource(domain, webView)
            var intFakeIp = map[source]
            if (intFakeIp == null) {
                intFakeIp = map.size + START_ADDRESS
                map[source] = intFakeIp
            }
            intFakeIp
        }
        return intToInet4Address(address)
    }
}
