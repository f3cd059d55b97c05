/*
 * Helpers for the main link: prefixing messages with the node's "(ip:port)", choosing a heartbeat
 * interval from whether the device is interactive, and big-endian conversion between an Int and
 * four bytes.
 */
@file:JvmName("MainLink2Kt")

package com.sybetro.model

import android.content.Context
import android.os.PowerManager
import app.system.AppContextHolder

internal fun addMainLinkInfo(s: String, mainLinkInfo: MainLinkInfo): String {
    // MainLinkInfo carries no IPv6 state: the main link always connects to the IPv4 address.
    val ip = mainLinkInfo.acc.ip
    // With TLS the prefix shows tlsPort, otherwise port, so a TLS node gives "(ip:tlsPort)msg".
    val port = if (mainLinkInfo.useTLS) mainLinkInfo.acc.tlsPort else mainLinkInfo.acc.port
    return "($ip:$port)$s"
}

/**
 * Prefixes the message with "(ip:port)" of the node.
 */
internal fun addMainLinkInfo(s: String, acc: Acc): String {
    return "(${acc.ip}:${acc.port})$s"
}

/**
 * Reads b[0..3] big-endian; masking with 0xff stops sign extension, so [0x01, 0x02, 0x03, 0x04]
 * gives 0x01020304. Needs at least four bytes.
 */
internal fun bytes2int(b: ByteArray): Int {
    val b0 = (b[0].toInt() shl 24) and -0x1000000
    val b1 = (b[1].toInt() and 0xff shl 16) and 0xff0000
    val b2 = (b[2].toInt() and 0xff shl 8) and 0xff00
    val b3 = b[3].toInt() and 0xff
    return b0 or b1 or b2 or b3
}

internal fun getHeartbeatInterval(mainLinkInfo: MainLinkInfo): Long {
    val powerManager = AppContextHolder.getContext().getSystemService(Context.POWER_SERVICE) as PowerManager
    // When the device is interactive this returns keepAliveTimeoutLocked, otherwise
    // keepAliveTimeoutUnlock.
    return if (powerManager.isInteractive) mainLinkInfo.keepAliveTimeoutLocked else mainLinkInfo.keepAliveTimeoutUnlock
}

/**
 * Reverses bytes2int by writing n big-endian into b[0..3], where toByte keeps the low eight bits
 * of each shift; b must hold at least four bytes.
 */
internal fun int2bytes(n: Int, b: ByteArray) {
    b[0] = (n shr 24).toByte()
    b[1] = (n shr 16).toByte()
    b[2] = (n shr 8).toByte()
    b[3] = n.toByte()
}
