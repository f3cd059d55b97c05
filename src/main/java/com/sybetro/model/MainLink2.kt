/*
 * Runs one main link connection through a LinkChannel and decides, per error code, whether to
 * rebuild the channel or give up. Channel events reach a private internal listener. It counts
 * attempts against retryLimit, may switch to TLS, and passes login, reconnect and final error
 * events on to the caller's listener. setListener must be called before start, because that
 * listener is lateinit and is used from the callbacks. The running flag gates every reconnect, so
 * after close no further attempts are made.
 */
package com.sybetro.model

import com.sybetro.service.DividerVpnService3
import com.sybetro.utils.DebugSettings

import app.log.Logger2

class MainLink2(account: Account, acc: Acc, gid: GameId,
        pseudoBoost: Boolean, mode: Int, encrypted: Boolean, compressed: Boolean,
        keepAlive: Boolean, tlsStrategy: TLS, retryLimit: Int,
        loginTimeout: Long, retryInterval: Int, pingInterval: Long,
        idleTimeout: Long) {

    companion object {
        const val SOCKET_CONNECT_TIMEOUT = 2000
        const val MAINLINK_LOGIN_TIMEOUT = 5000L
    }

    /**
     * Attempts made since the last close. Error codes 7, 9, 10 and 11 compare this count with
     * retryLimit.
     */
    private var reconnectTimes  = 0
    private var running = false
    private val retryLimit: Int
    private val useTLS: Boolean
    private val mainLinkInfo: MainLinkInfo
    private val internalListener: Listener
    private var linkChannel: LinkChannel
    private lateinit var listener: Listener

    init {
        this.retryLimit = retryLimit
        // ASSURANCE starts without TLS; doReconnect may turn TLS on later.
        useTLS = when(tlsStrategy) {
            TLS.DISABLED, TLS.ASSURANCE -> false
            TLS.ENABLED -> true
        }
        mainLinkInfo = MainLinkInfo(
            -1, account, acc, gid, true,
            true, pseudoBoost, mode, encrypted, compressed,
            keepAlive, useTLS, DebugSettings.getMainLinkLoginTimeout(loginTimeout), retryInterval,
            pingInterval, idleTimeout
        )
        internalListener = object : Listener {

            // A one-time allowance per MainLink2. The internal listener is built once in init, and
            // close does not reset this flag.
            private var onExtraTryIfSProxyRestart = true

            private fun doReconnect(link: MainLink2, errorCode: Int = -1) {
                // Once close has cleared running, errors reported by the stopped channel start no
                // new attempts.
                if (!running) {
                    return
                }
                reconnectTimes += 1
                Logger2.log("CORE", addMainLinkInfo("MainLink reconnectTimes:" + reconnectTimes +
                        ", error: " + errorCode, mainLinkInfo.acc))
                addMainLinkInfo("MainLink session_id: " + mainLinkInfo.sessionID, mainLinkInfo.acc)

                // Under ASSURANCE, a first failure without TLS is retried once over TLS
                // without counting towards the retry limit.
                if (errorCode == 7 && reconnectTimes == 1
                    && !mainLinkInfo.useTLS && (tlsStrategy == TLS.ASSURANCE)) {
                    // For example, the counter goes from 1 back to 0 and TLS is switched on.
                    // Because useTLS then stays true, this branch cannot fire again.
                    reconnectTimes -= 1
                    mainLinkInfo.useTLS = true
                }
                // Reaches the outer listener first, then the channel rebuild.
                onReconnect(link)
            }

            override fun onError(link: MainLink2, errorCode: Int) {
                when (errorCode) {
                    7, 9, 10, 11 -> {
                        // Error 9 drops the session and allows one extra attempt past the retry limit.
                        if (errorCode == 9) {
                            mainLinkInfo.sessionID = -1
                            // For example, with retryLimit 3, a third-attempt error 9 still
                            // reconnects, raising the count to 4. A later error 9 falls through
                            // and closes the link.
                            if (onExtraTryIfSProxyRestart && reconnectTimes >= retryLimit) {
                                onExtraTryIfSProxyRestart = false
                                doReconnect(link, errorCode)
                                return
                            }
                        }
                        // With retryLimit 0, codes 7, 10 and 11 close the link at once.
                        if (reconnectTimes < retryLimit) {
                            doReconnect(link, errorCode)
                        } else {
                            link.close()
                            listener.onError(link, errorCode)
                        }
                    }
                    12 -> {
                        // Code 12 reconnects without any limit check, although each attempt still
                        // raises the count.
                        doReconnect(link, errorCode)
                    } else -> {
                        // Any unlisted code is final: the link closes and the error goes to the
                        // caller.
                        link.close()
                        listener.onError(link, errorCode)
                    }
                }
            }

            override fun onLogin(
                link: MainLink2, sessionId: Long, pad_server: Boolean,
                auth_way: Char, token: String, pseudoBoost: Boolean,
                smartBoost: Boolean, dieType: Int){
                listener.onLogin(link, sessionId, pad_server, auth_way,
                    token, pseudoBoost, smartBoost, dieType)
            }

            override fun onReconnect(link: MainLink2) {
                listener.onReconnect(link)
                reconnect()
            }
        }
        // The channel is created here but does not connect until start.
        linkChannel = LinkChannel(this, mainLinkInfo, internalListener)
    }

    private fun reconnect() {
        if (running) {
            // The old channel is stopped before its replacement starts. Both share mainLinkInfo,
            // so a TLS switch or a cleared session ID carries over to the new channel.
            linkChannel.stop()
            linkChannel = LinkChannel(this, mainLinkInfo, internalListener)
            linkChannel.start()
        }
    }

    fun close() {
        DividerVpnService3.setState(VpnProcessState(State.MAIN_LINK_LOGOUT))
        // running is cleared before the channel stops, so doReconnect ignores any error raised by
        // stopping it.
        running = false
        linkChannel.stop()
        linkChannel.logout()
        // Resetting the count gives a later start the full retry budget again.
        reconnectTimes = 0
    }

    fun getIP(): String? {
        return mainLinkInfo.acc.ip
    }

    fun getPort(): Int {
        return mainLinkInfo.acc.port
    }

    fun isPseudoBoost(): Boolean {
        return mainLinkInfo.pseudoBoost
    }

    fun isSmartBoost(): Boolean {
        return mainLinkInfo.smartBoost
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun start() {
        // Repeated calls while running are ignored, so only one channel is started.
        if (running) {
            return
        }
        running = true
        linkChannel.start()
    }

    /**
     * Under ASSURANCE, this can change from false to true after a reconnect.
     */
    fun useTLS(): Boolean {
        return mainLinkInfo.useTLS
    }
}
