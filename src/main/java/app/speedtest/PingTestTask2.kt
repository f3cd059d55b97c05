package app.speedtest

import android.system.OsConstants

/**
 * Names of the probe protocols a speed test runs, for its logs and thread names.
 */
object PingTestTask2 {
    @JvmStatic
    fun nameOf(protocol: Int): String = when (protocol) {
        OsConstants.IPPROTO_ICMP -> "ICMP"
        OsConstants.IPPROTO_UDP -> "UDP"
        10000 -> "TR"
        else -> throw IllegalArgumentException()
    }
}
