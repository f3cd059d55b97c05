/*
 * Builds the UDP probe channels for a speed test. After prepareTasks has set each task's address
 * family, initSenders creates a UdpPacket for IPv4 and a Udp6Packet for IPv6, each only when some
 * task needs that family. It stores them as the executor's ipv4Sender and ipv6Sender and opens
 * their sockets; unlike the ICMP variant, it sets no starting sequence.
 */
package app.speedtest

import android.system.OsConstants.IPPROTO_UDP
import com.ps.speedometer.model.BaseResult
import mimezo.AddressFamily
import mimezo.PingConfig
import mimezo.SpeedTestTask2
import mimezo.Udp6Packet
import mimezo.UdpPacket

open class UdpSpeedTest<T : BaseResult>(config: PingConfig, resultClass: Class<T>
) : SpeedTestExecutor<T>(IPPROTO_UDP, config, resultClass){


    final override fun initSenders(allTasks: Set<SpeedTestTask2>): Boolean {
        var status = false

        // check if has ipv4 task
        val hasIpv4Task = allTasks.any {
            it.dest.addressFamily == AddressFamily.IPV4
        }
        if (hasIpv4Task) {
            val icmp = UdpPacket(IPPROTO_UDP, config)
            ipv4Sender = icmp
            // Multi-tunnel sockets are requested if any task of either family supports
            // multi-tunnel. The method returns true if either family's sockets opened.
            status = status.or(icmp.createSockets(allTasks.any {
                it.supportMultiTunnel
            }))
        }

        // check if has ipv6 task
        if (allTasks.any {
                it.dest.addressFamily == AddressFamily.IPV6
            }) {
            val icmp = Udp6Packet(IPPROTO_UDP, config)
            ipv6Sender = icmp
            status = status.or(icmp.createSockets(allTasks.any {
                it.supportMultiTunnel
            }))
        }
        return status
    }
}
