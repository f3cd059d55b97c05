/*
 * Keeps the latest dual-channel switch counters for two protocols in two SparseIntArrays, with
 * keys 0 to 4 holding switch, total, mobile, prework and backup counts. doubleAssuranceSwitch
 * writes one array, and logDoubleAssuranceSwitchTimesBeforeRemoveGameRoute reads it, sends it
 * through EventLogger and clears it. The UDP array is logged first, and the TCP/IP array is logged
 * only when further rule and proxy flags allow it.
 */
package com.sybetro.utils

import android.system.OsConstants
import android.util.SparseIntArray
import app.log.EventLogger
import app.vpn.route.RouteManager
import app.file.createKeyedEntry
import app.file.createTypedEntry

internal object DoubleAssuranceCache {
    private val udpDoubleAssuranceSwitch = SparseIntArray()
    private val tcpipDoubleAssuranceSwitch = SparseIntArray()

    /**
     * Each call overwrites all five slots, so the latest report wins. IPPROTO_IP selects the
     * TCP/IP array, and any protocol other than IP or UDP is ignored.
     */
    fun doubleAssuranceSwitch(protocol: Int, switch: Int, total: Int, mobile: Int, prework: Int, backup: Int) {
        val swarr = when (protocol) {
            OsConstants.IPPROTO_IP -> tcpipDoubleAssuranceSwitch
            OsConstants.IPPROTO_UDP -> udpDoubleAssuranceSwitch
            else -> return
        }
        swarr.put(0, switch)
        swarr.put(1, total)
        swarr.put(2, mobile)
        swarr.put(3, prework)
        swarr.put(4, backup)
    }

    /**
     * Nothing is logged or cleared when the rules' dualChannel is "off" or the proxy has dual
     * channel disabled.
     */
    internal fun logDoubleAssuranceSwitchTimesBeforeRemoveGameRoute(manager: RouteManager) {
        val proxy = manager.boostProxy
        val boostRules = proxy.boostRules
        if (boostRules.dualChannel == "off" || !proxy.dualChannel) return

        val udparr = udpDoubleAssuranceSwitch
        // SparseIntArray.get returns 0 for a missing key, so a protocol with no report since the
        // last clear logs zeros.
        val switch = udparr.get(0)
        val total = udparr.get(1)
        val mobile = udparr.get(2)
        val prework = udparr.get(3)
        val backup = udparr.get(4)
        val gid = boostRules.gid.remoteId
        // The prework count is sent as wifi_channel_times and the backup count as
        // deputy_wifi_channel_times.
        EventLogger.logEvent(
            createKeyedEntry(
                "DUAL_CHANNEL_SWITCH",
                Pair("gid", gid),
                Pair("switch_times", switch),
                Pair("total_times", total),
                Pair("mobile_channel_times", mobile),
                Pair("wifi_channel_times", prework),
                Pair("deputy_wifi_channel_times", backup)
            )
        )
        // The UDP counters are cleared before the TCP/IP check, so they reset even when the TCP/IP
        // event is skipped. A skipped TCP/IP array keeps its values for the next call.
        udparr.clear()

        if (boostRules.dualChannel != "tcp_and_udp" || !proxy.tcpipOverUdp) return

        val tcpiparr = tcpipDoubleAssuranceSwitch
        val switch2 = tcpiparr.get(0)
        val total2 = tcpiparr.get(1)
        val mobile2 = tcpiparr.get(2)
        val prework2 = tcpiparr.get(3)
        val backup2 = tcpiparr.get(4)
        val gid2 = boostRules.gid.remoteId
        EventLogger.logEvent(
            createTypedEntry(
                "TCPIP_DUAL_CHANNEL_SWITCH",
                Pair("gid", gid2),
                Pair("switch_times", switch2),
                Pair("total_times", total2),
                Pair("mobile_channel_times", mobile2),
                Pair("wifi_channel_times", prework2),
                Pair("deputy_wifi_channel_times", backup2)
            )
        )
        tcpiparr.clear()
    }

}
