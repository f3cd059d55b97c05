/*
 * Builds a MainLink2 from the node, account and boost rules, starts it in proxyAuth, and relays
 * its error, login and reconnect events to the caller's listener. The first login is detected by
 * boostRules.beginTime still being -1; it records the start time and copies the session values
 * from the login into this object's fields. Later logins are only forwarded. The session fields
 * keep their defaults until that first login.
 */
package com.sybetro.model

import android.os.SystemClock

class BoostProxy(
  val acc: Acc,
  val rttHolder: TProxy,
  val account: Account,
  val boostRules: BoostRules,
  sproxyMTU: Int,
  mainLinkTLSStrategy: TLS,
  proxyId: Int,
  nonce: Long,
  streamCount: Int,
  dualChannelRttLimit: Long,
  dualChannelBandwidthLimit: Long
) {
  val mainLink = MainLink2(
    account, acc, boostRules.gid, boostRules.enableTcpEncryption,
    sproxyMTU, boostRules.pseudoBoost, boostRules.remoteSmartBoostEnabled,
    boostRules.smartBoost, mainLinkTLSStrategy, proxyId, nonce, streamCount,
    dualChannelRttLimit, dualChannelBandwidthLimit
  )

  init {
    // Forwards link events; the first login also stores the negotiated session parameters
    mainLink.setListener(object : Listener {
      override fun onError(
        mainLink: MainLink2,
        code: Int
      ) {
        this@BoostProxy.listener?.onError(mainLink, code)
      }

      override fun onLogin(
        mainLink: MainLink2,
        password: Long,
        encrypt: Boolean,
        key: Char,
        desc: String,
        dualChannel: Boolean,
        tcpipOverUdp: Boolean,
        mtu: Int
      ) {
        if (boostRules.beginTime == -1L) {
          boostRules.beginTime = SystemClock.elapsedRealtime()
          if (mtu > 0) {
            this@BoostProxy.sproxyMTU = mtu
          }
          this@BoostProxy.password = password
          this@BoostProxy.encrypt = encrypt
          obfuscateKey = key
          this@BoostProxy.dualChannel = dualChannel
          this@BoostProxy.tcpipOverUdp = tcpipOverUdp
        }
        this@BoostProxy.listener?.onLogin(mainLink, password, encrypt, key, desc, dualChannel, tcpipOverUdp, mtu)
      }

      override fun onReconnect(mainLink: MainLink2) {
        this@BoostProxy.listener?.onReconnect(mainLink)
      }

    })
  }

  /**
   * Starts as the constructor value and is replaced only when the first login reports a positive
   * MTU, so a login MTU of 0 keeps the configured value.
   */
  var sproxyMTU = sproxyMTU

  var password = 0L

  var encrypt = false

  var obfuscateKey = 0.toChar()

  var dualChannel = false
  var tcpipOverUdp = false
  private var listener: Listener? = null

  fun proxyAuth(listener: Listener) {
    this.listener = listener
    mainLink.start()
  }

  /**
   * Whether the node offers an IPv6 address, so the link can run over IPv6.
   */
  fun usingIp6(): Boolean = !acc.ip6.isNullOrEmpty()

  val obfuscateKeyString: String
    get() = if (encrypt) obfuscateKey.toString() else ""

}
