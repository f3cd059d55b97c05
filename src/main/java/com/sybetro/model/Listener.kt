package com.sybetro.model

/**
 * Events of a main link, from its channel up to the boost proxy. onLogin gets the session id,
 * whether the link encrypts, the obfuscation key, the encrypt method, dual channel, TCP over UDP
 * and the MTU the server sent.
 */
interface Listener {
    fun onError(link: MainLink2, errorCode: Int)

    fun onLogin(
        link: MainLink2, sessionId: Long, encrypt: Boolean, key: Char, desc: String,
        dualChannel: Boolean, tcpipOverUdp: Boolean, mtu: Int
    )

    fun onReconnect(link: MainLink2)
}
