package mimezo

import android.system.OsConstants

/**
 * UDP probes over IPv6: the payload goes out as the datagram and the echo server sends it back,
 * so a reply carries no header before it.
 */
class Udp6Packet(pid: Int, config: PingConfig) : ProbeChannel(pid, config) {

    override fun getSocketDomain(): Int {
        return OsConstants.AF_INET6
    }

    override fun getHeaderLength(): Int {
        return 0
    }

    override fun wrapPayload(payload: ByteArray): ByteArray {
        return payload
    }
}
