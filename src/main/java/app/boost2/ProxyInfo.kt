/*
 * Mutable data class holding one proxy connection's settings (addresses, ports, credentials, keys,
 * channel and traffic flags, MTU, MSS, rules id), each defaulting to empty, zero or false.
 */
package app.boost2

data class ProxyInfo(
    var accIP: String = "",
    var accPort: Int = 0,
    var accTlsPort: Int = 0,
    var netaskPort: Int = 0,
    var mobileAccIP: String = "",
    var username: String = "",
    var password: String = "",
    var obfsKey: String = "",
    var dualChannel: Boolean = false,
    var remoteDualChannel: Boolean = false,
    var tcpIpOverUdp: Boolean = false,
    var sensitiveTraffic: Boolean = false,
    var aesGcmPwd: String = "",
    var sproxyMTU: Int = 0,
    var mss: Int = 0,
    var rulesId: String = "",
    var notifyInstantDrop: Boolean = false,
)
