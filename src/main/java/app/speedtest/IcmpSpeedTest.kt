/*
 * Builds the ICMP probe channels for a speed test. Once prepareTasks has set each task's address
 * family, initSenders creates an IcmpPacket for IPv4 and an Icmp6Packet for IPv6, each only when
 * some task uses that family. It stores them as the executor's ipv4Sender and ipv6Sender and opens
 * their sockets, starting each channel's sequence at 1.
 */
package app.speedtest

import android.system.OsConstants.IPPROTO_ICMP
import android.system.OsConstants.IPPROTO_ICMPV6
import com.ps.speedometer.model.BaseResult
import mimezo.AddressFamily
import mimezo.Icmp6Packet
import mimezo.IcmpPacket
import mimezo.PingConfig
import mimezo.SpeedTestTask2

open class IcmpSpeedTest<T : BaseResult>(config: PingConfig, resultClass: Class<T>
) : SpeedTestExecutor<T>(IPPROTO_ICMP, config, resultClass){


    final override fun initSenders(allTasks: Set<SpeedTestTask2>): Boolean {
        var status = false

        // check if has ipv4 task
        val hasIpv4Task = allTasks.any {
            it.dest.addressFamily == AddressFamily.IPV4
        }
        if (hasIpv4Task) {
            val icmp = IcmpPacket(IPPROTO_ICMP, config)
            icmp.sequence = 1
            ipv4Sender = icmp
            // Multi-tunnel sockets are requested if any task of either family supports
            // multi-tunnel. The result is true if either family's sockets opened, so one failing
            // family does not fail the test.
            status = status.or(icmp.createSockets(allTasks.any {
                it.supportMultiTunnel
            }))
        }

        // check if has ipv6 task
        if (allTasks.any {
                it.dest.addressFamily == AddressFamily.IPV6
            }) {
            val icmp = Icmp6Packet(IPPROTO_ICMPV6, config)
            icmp.sequence = 1
            ipv6Sender = icmp
            status = status.or(icmp.createSockets(allTasks.any {
                it.supportMultiTunnel
            }))
        }
        return status
    }
}
