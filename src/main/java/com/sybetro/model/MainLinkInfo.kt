/*
 * Holds one main link session's identity, transport, encryption, boost and timeout settings as a
 * single value.
 */
package com.sybetro.model

/**
 * Reassigning a var field such as sessionID also changes the generated equals and hashCode
 * results.
 */
data class MainLinkInfo(
    var sessionID: Long, val account: Account, val acc: Acc, val gid: GameId,
    var dualChannel: Boolean, var tcpipOverUdp: Boolean, var encrypt: Boolean, val tunMTU: Int,
    val pseudoBoost: Boolean, val remoteSmartBoostEnabled: Boolean, val smartBoost: Boolean,
    var useTLS: Boolean,
    val loginTimeout: Long, val connectTimeout: Int,
    val keepAliveTimeoutLocked: Long, val keepAliveTimeoutUnlock: Long
)
