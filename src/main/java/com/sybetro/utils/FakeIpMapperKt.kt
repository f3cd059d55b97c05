@file:JvmName("FakeIpMapperKt")

package com.sybetro.utils

import java.net.InetAddress
import java.net.UnknownHostException

internal val START_ADDRESS = inet4AddressToInt(
    InetAddress.getByName("163.163.0.1")
)
private val END_ADDRESS = inet4AddressToInt(
    InetAddress.getByName("163.163.255.255")
)
/**
 * 0xA3A3FFFF minus 0xA3A30001 gives 65534; both bounds are negative as signed ints, but their
 * difference is still exact.
 */
internal val MAX_SIZE = END_ADDRESS - START_ADDRESS

fun inet4AddressToInt(inetAddr: InetAddress): Int {
    val ip = inetAddr.address

    // Masking with 0xFF undoes byte sign extension, so 163 (stored as -93) becomes 0xA3 before
    // shifting.
    return ip[0].toInt() and 0xFF shl 24 or
            (ip[1].toInt() and 0xFF shl 16) or
            (ip[2].toInt() and 0xFF shl 8) or
            (ip[3].toInt() and 0xFF)
}

fun intToInet4Address(ip: Int): InetAddress {
    val bytes = byteArrayOf(
        ip.ushr(24).and(0xFF).toByte(),
        ip.ushr(16).and(0xFF).toByte(),
        ip.ushr(8).and(0xFF).toByte(),
        ip.ushr(0).and(0xFF).toByte()
    )

    try {
        return InetAddress.getByAddress(bytes)
    } catch (e: UnknownHostException) {
        // getByAddress rejects only illegal array lengths, and four bytes is a valid length, so
        // this path is unreachable.
        throw AssertionError()
    }
}
