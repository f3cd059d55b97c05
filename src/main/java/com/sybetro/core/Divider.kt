/*
 * Bridges a VPN tunnel's native core and the Kotlin routing rules held by a RouteManager. startVPN
 * turns protobuf configs into bytes for the external startVPN, and many private methods take or
 * return protobuf, JSON or raw bytes around typed helpers. The central path is getProxyInfo: for
 * each flow in a ProxyParam it resolves the owning uid, recovers a domain from the fake-IP mapper
 * or the DNS cache, and picks DIRECT, REJECT, TPROXY, SPROXY or CACHE handling. checkDnsQuery and
 * checkDnsResponse feed that path by answering matched hosts with SNI or fake addresses and by
 * filling dnsRecords from A/AAAA answers. onStartVpnFinished clears the out-of-order stats and
 * recorded uids, and onStopVpnFinished clears the DNS and fake-IP state and reports what was
 * collected.
 */
package com.sybetro.core

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.system.OsConstants
import android.util.Log
import app.system.AppContextHolder
import app.system.NetworkUtils
import app.vpn.route.RouteManager
import com.sybetro.model.Account
import com.sybetro.model.BanList
import com.sybetro.model.BoostProxy
import com.sybetro.model.Host
import com.sybetro.model.IPPortHijack
import com.sybetro.model.LogPriority
import com.sybetro.model.Route
import com.sybetro.model.RouteType
import com.sybetro.model.SNIServer
import com.sybetro.model.SniDomainPacket
import com.sybetro.model.State
import com.sybetro.model.TProxy
import com.sybetro.model.TProxyAuthRequest
import com.sybetro.model.TProxyAuthResponse
import com.sybetro.model.TProxyEchoData
import com.sybetro.model.VpnProcessState
import com.sybetro.process.MainProcessClient
import com.sybetro.process.MainProcessLink
import com.sybetro.service.DividerVpnService3
import com.sybetro.utils.AESHelper
import com.sybetro.utils.DoubleAssuranceCache
import com.sybetro.utils.FakeIpMapper
import com.sybetro.utils.IPUtils
import com.sybetro.utils.MultiPathCache
import com.sybetro.utils.MultiTunnelManager
import com.sybetro.utils.NetworkController
import com.sybetro.utils.UidCache
import com.sybetro.utils.VendingAppState
import com.sybetro.utils.buildDnsResponse
import com.sybetro.utils.decodeDomainName
import com.sybetro.utils.getDnsServers
import com.sybetro.utils.parseDnsQuery
import com.sybetro.utils.parseDnsResponse
import com.sybetro.vpn.DSL
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.protobuf.ByteString
import app.file.createTypedEntry
import io.netty.handler.codec.dns.AbstractDnsRecord
import io.netty.handler.codec.dns.DefaultDnsRawRecord
import io.netty.handler.codec.dns.DnsQuestion
import io.netty.handler.codec.dns.DnsRawRecord
import io.netty.handler.codec.dns.DnsRecordType
import io.netty.handler.codec.dns.DnsSection
import common.DebugDump
import app.log.EventLogger
import app.log.Logger2
import org.json.JSONObject
import app.boost2.ProxyInfo
import stats.OutOfOrderStats
import java.net.DatagramSocket
import java.net.Inet6Address
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import kotlin.math.min

/**
 * Holds per-session routing state for one RouteManager. Every rule lookup reads manager.boostProxy
 * and its boostRules at call time, so rule changes on the manager take effect at the next
 * decision.
 */
class Divider(val manager: RouteManager) {

    /**
     * One cached resolution. valid is an elapsedRealtime deadline in milliseconds: a TTL of 300
     * seconds read at uptime 1,000,000 ms gives 1,300,000. Records made in dnsQueryThroughHost use
     * a fixed ten minutes instead of a TTL.
     */
    data class DnsResponseRecord(
        val valid: Long,
        val domain: String,
        val address: InetAddress
    )

    /**
     * Maps a domain to its latest answers, and each write replaces the whole list for that domain.
     * getProxyInfo also scans it in reverse, from address to domain, when the fake-IP mapper has
     * no source for an address. It is cleared only in onStopVpnFinished.
     */
    private val dnsRecords = ConcurrentHashMap<String, List<DnsResponseRecord>>()
    /**
     * Gives out fake addresses for domains served through custom-protocol or hybrid SNI servers,
     * and maps them back to their domain sources. isSniIP and getProxyInfo treat any address with
     * sources as fake.
     */
    private val fakeIpMapper = FakeIpMapper()

    /**
     * Native entry point that takes the protobuf configs already serialized. The two optional
     * configs arrive as null when absent.
     */
    private external fun startVPN(
        tunId: Int,
        dnsTcpTimeout: Int,
        dnsUdpTimeout: Int,
        fakeIpMode: Boolean,
        validFakeIpRangeBegin: Long,
        validFakeIpRangeEnd: Long,
        iptcpPureGrpIps: ByteArray?,
        iptcpCacheResetConfig: ByteArray?,
        regionPacketRules: ByteArray,
        grpConfig: ByteArray
    )

    /**
     * Native counterpart of startVPN. The Kotlin-side cleanup for a session lives in
     * onStopVpnFinished.
     */
    external fun stopVPN()
    private var ourOfOrderCache: MutableMap<String, OutOfOrderStats> = LinkedHashMap()
    /**
     * Uids that got a DIRECT, TPROXY, SPROXY or CACHE decision while manager.recordAccPackages was
     * on. REJECT results never add to it. onStopVpnFinished turns these uids into package names.
     */
    private val accUidList = LinkedHashSet<Int>()
    /**
     * Limits the MTU negotiation log in getTproxyAuthBytes to the first request after
     * construction. Nothing resets it.
     */
    private var loggedTProxyMtu = false

    /**
     * Records the uid only while package recording is on, so the set stays empty otherwise.
     * Repeated uids collapse in the set.
     */
    private fun addAccUid(uid: Int) {
        if (manager.recordAccPackages) {
            accUidList.add(uid)
        }
    }

    /**
     * Serializes each protobuf config with toByteArray before the native call. Null optional
     * configs stay null rather than becoming empty arrays.
     */
    fun startVPN(
        tunId: Int, dnsTcpTimeout: Int, dnsUdpTimeout: Int, fakeIpMode: Boolean,
        validFakeIpRangeBegin: Long, validFakeIpRangeEnd: Long,
        iptcpPureGrpIps: DSL.TProxyTrafficIdentifyRule?,
        iptcpCacheResetConfig: DSL.TProxyP2PConfig?,
        regionPacketRules: DSL.RegionPacketBanList,
        grpConfig: DSL.NativeGrpConfig
    ) {
        startVPN(
            tunId, dnsTcpTimeout, dnsUdpTimeout, fakeIpMode, validFakeIpRangeBegin, validFakeIpRangeEnd,
            iptcpPureGrpIps?.toByteArray(), iptcpCacheResetConfig?.toByteArray(),
            regionPacketRules.toByteArray(), grpConfig.toByteArray()
        )
    }

    /**
     * All three protect overloads pass a Socket, a DatagramSocket or a raw descriptor to
     * NetworkController and return its result unchanged.
     */
    @Suppress("unused")
    private fun protect(socket: Socket): Boolean {
        return NetworkController.protect(socket)
    }

    @Suppress("unused")
    private fun protect(socket: DatagramSocket): Boolean {
        return NetworkController.protect(socket)
    }

    @Suppress("unused")
    private fun protect(fd: Int): Boolean {
        return NetworkController.protect(fd)
    }

    /**
     * In multi-tunnel mode MultiTunnelManager decides. Otherwise, index 1 means connected and not
     * cellular, index 2 means cellular, and any other index, including 0, means any network is
     * available.
     */
    @Suppress("unused")
    private fun isNetworkAvailable(networkIndex: Int, multiTunnel: Boolean): Boolean {
        return if (multiTunnel) {
            MultiTunnelManager.isNetworkAvailable(networkIndex)
        } else {
            val context = AppContextHolder.getContext()
            if (networkIndex == 1) {
                NetworkUtils.isConnected(context) && !NetworkUtils.isCellular(context)
            } else if (networkIndex == 2) {
                NetworkUtils.isCellular(context)
            } else {
                NetworkUtils.isAvailable(context)
            }
        }
    }

    /**
     * Binds the given socket descriptor to the network at networkIndex through MultiTunnelManager
     * and returns its success flag.
     */
    @Suppress("unused")
    private fun bindNetwork(socket: Int, networkIndex: Int): Boolean {
        return MultiTunnelManager.bindNetwork(socket, networkIndex)
    }

    /**
     * The port must equal the accelerator port before any address is compared. The address then
     * matches either the main acc ip or any operator IP value. For example, port 443 against an
     * acc port of 8080 returns false at once.
     */
    @Suppress("unused")
    private fun isSproxyAddress(ip: String, port: Int): Boolean {
        if (manager.boostProxy.acc.port != port) {
            return false
        }
        if (manager.boostProxy.acc.ip == ip) {
            return true
        }
        val operatorIps = manager.boostProxy.acc.operatorIps
        if (operatorIps.isNullOrEmpty()) {
            return false
        }
        return operatorIps.any { it.value == ip }
    }

    /**
     * Adds a single-host PRIORITIZED route for an IPv4 peer. It does so only when rulesId equals
     * the current rules' remote id and the route is not already present; IPv6 addresses return at
     * once.
     */
    @Suppress("unused")
    private fun addP2PRoute(rulesId: String, oldIP: String, ip: String) {
        if (InetAddress.getByName(ip) is Inet6Address) {
            return
        }
        val route = Route(ip, "255.255.255.255", true, false)
        val boostRules = manager.boostProxy.boostRules
        if (boostRules.gid.remoteId == rulesId) {
            val type = RouteType.PRIORITIZED
            if (!boostRules.routeLookup(type, route)) {
                boostRules.addRoute(type, route)
                "addP2PRoute: oldIP = $oldIP, ip = $ip"
            }
        }
    }

    /**
     * Returns whatever AESHelper returns, including null, with the key derived by AESHelper from
     * the key string. The encrypt counterpart passes 16 as the extra argument, the same value
     * getTproxyAuthBytes uses.
     */
    @Suppress("unused")
    private fun aes128gcmDecrypt(data: ByteArray, key: String): ByteArray? {
        return AESHelper.decryptAes128GcmNoPadding(data, key)
    }

    @Suppress("unused")
    private fun aes128gcmEncrypt(data: ByteArray, key: String): ByteArray? {
        return AESHelper.encryptAes128GcmNoPadding(data, 16, key)
    }

    /**
     * Returns an empty string when the global config has no SNI domain, so callers never get null.
     */
    @Suppress("unused")
    private fun getSniDomain(): String {
        val config = DividerConfig.boostGlobalConfig
        return config.sniDomain ?: ""
    }

    /**
     * Formats an id as eight upper-case hex digits, so 255 becomes "0x000000FF". Because %X prints
     * an Int's two's-complement bits, -1 becomes "0xFFFFFFFF".
     */
    @Suppress("unused")
    private fun getIdString(id: Int): String {
        return String.format("0x%08X", id)
    }

    /**
     * Uses fixed labels for the uids listed here, with -1 as UNKNOWN; every other uid goes to
     * UidCache. onStopVpnFinished skips exactly this same set of uids when it looks up packages.
     */
    private fun getNameForUid(uid: Int): String {
        return when (uid) {
            -1 -> "UNKNOWN"
            0 -> "ROOT"
            1000 -> "SYSTEM"
            1001 -> "PHONE"
            1002 -> "BLUETOOTH"
            1013 -> "MEDIA_SERVER"
            1020 -> "MDNSR"
            1021 -> "GPS"
            1051 -> "NETD"
            1052 -> "DNS_TETHER"
            2000 -> "SHELL"
            else -> UidCache.getNameForUid(uid)
        }
    }

    /**
     * Chooses the address given back for a host-matched domain. If the first SNI server uses the
     * custom protocol or is a hybrid proxy, a fake address from fakeIpMapper is used and an SNI
     * route for it is added once. Otherwise a random SNI server's ip is resolved. Any non-null
     * result replaces the domain's dnsRecords entry with a ten-minute record, so getProxyInfo can
     * map the address back.
     */
    internal fun dnsQueryThroughHost(host: Host, domain: String, ipv6: Boolean): InetAddress? {
        val addr: InetAddress?
        if (host.sniServers.isNotEmpty() && (host.sniServers.first()
                .useCustomSniProtocol() || host.sniServers.first().isHybridProxyServer)
        ) {
            // fakeIpMapper.put may return null, and then no route and no cache entry are made.
            addr = fakeIpMapper.put(domain, ipv6)
            if (addr != null) {
                val ip = addr.hostAddress
                if (ip != null) {
                    // The third argument is true unless the first server is hybrid, so routes for
                    // hybrid fake addresses carry that flag cleared.
                    val r = Route(
                        ip,
                        "255.255.255.255",
                        !host.sniServers.first().isHybridProxyServer,
                        ipv6
                    )
                    if (!manager.boostProxy.boostRules.routeLookup(RouteType.SNI, r)) {
                        manager.boostProxy.boostRules.addRoute(RouteType.SNI, r)
                    }
                }
            }
        } else {
            // randomOrNull spreads domains over the host's servers. With no servers at all, addr
            // stays null.
            val sniServer = host.sniServers.randomOrNull()
            addr = if (sniServer != null) {
                // getByName on the configured ip throws UnknownHostException if the ip cannot be
                // resolved. In checkDnsQuery that reaches the outer catch, which returns an empty
                // result.
                InetAddress.getByName(sniServer.ip)
            } else {
                null
            }
        }
        if (addr != null) {
            // 10 * 60 * 1000 gives a deadline 600,000 ms after now.
            dnsRecords[domain] = mutableListOf(
                DnsResponseRecord(
                    SystemClock.elapsedRealtime() + 10 * 60 * 1000,
                    domain,
                    addr
                )
            )
        }
        return addr
    }

    /**
     * Holds at most one entry. The entry exists only when multi-path is enabled and at least one
     * tproxy is configured, and it points at the acc ip. Otherwise the list is empty.
     */
    private fun getNetaskInfo(): DSL.TproxyInfoList {
        val result = DSL.TproxyInfoList.newBuilder()
        val proxy = manager.boostProxy
        val rules = proxy.boostRules
        if (rules.enableMultiPathAcc && rules.tProxies.isNotEmpty()) {
            val info = DSL.TproxyInfo.newBuilder()
            info.tproxyIp = proxy.acc.ip
            // A netaskPort of 0 counts as unset and falls back to ICMP_PROXY_PORT.
            info.tproxyPort = if (proxy.acc.netaskPort == 0) ICMP_PROXY_PORT else proxy.acc.netaskPort
            info.maxReconnectNum = 10
            result.addTproxyInfoList(info)
        }
        return result.build()
    }

    @Suppress("unused")
    private fun getNetaskInfoInternal(): ByteArray {
        return getNetaskInfo().toByteArray()
    }

    /**
     * Builds one entry per configured tproxy when multi-path is on, with cache and direct options
     * copied from multiPathConfig. With multi-path off, the list and options stay at protobuf
     * defaults.
     */
    private fun getTproxyInfo(): DSL.TproxyInfoList {
        val result = DSL.TproxyInfoList.newBuilder()
        val rules = manager.boostProxy.boostRules
        if (rules.enableMultiPathAcc) {
            val tproxyInfoList = rules.tProxies
            for (t in tproxyInfoList) {
                val info = DSL.TproxyInfo.newBuilder()
                    .setTproxyIp(t.ip)
                    .setTproxyPort(t.port)
                // dualChannel needs both the rules' dualChannel to differ from "off" and the
                // global multi-tunnel check for this gid. remoteDualChannel needs only the first,
                // so it can be true while dualChannel is false.
                var multiTunnelEnabled = false
                if (rules.dualChannel != "off") {
                    val globalConfig = DividerConfig.boostGlobalConfig
                    if (globalConfig.multiTunnelEnabled(
                            rules.gid,
                            rules.dualChannelFreeLimit
                        )
                    ) {
                        multiTunnelEnabled = true
                    }
                }
                info.dualChannel = multiTunnelEnabled
                info.remoteDualChannel = rules.dualChannel != "off"
                info.maxReconnectNum = 10
                result.addTproxyInfoList(info)
            }
            // Without a multiPathConfig, the cache is off, size and time are 0 and directThreshold
            // is Int.MAX_VALUE.
            val multiPathConfig = rules.multiPathConfig
            result.cacheEnabled = multiPathConfig != null && multiPathConfig.enableCache
            result.cacheSize = rules.multiPathConfig?.cacheSize ?: 0L
            result.cacheTime = rules.multiPathConfig?.cacheTime ?: 0L
            result.useDirectIfBetter = rules.multiPathConfig?.enableDirect == true
            result.useSproxyIfBetter = rules.multiPathConfig?.useSproxyIfBetter == true
            result.directThreshold = rules.multiPathConfig?.directThreshold ?: Int.MAX_VALUE
        }
        return result.build()
    }

    @Suppress("unused")
    private fun getTproxyInfoInternal(): ByteArray {
        return getTproxyInfo().toByteArray()
    }

    /**
     * Returns VendingAppState's sensitivity check unchanged.
     */
    private fun checkSensitive(): Boolean {
        return VendingAppState.checkSensitive()
    }

    /**
     * Passes the six values through unchanged, in the same order, to DoubleAssuranceCache.
     */
    private fun doubleAssuranceSwitch(
        double_assurance: Int,
        ruleID: Int,
        ruleActiveTime: Int,
        sequential: Int,
        cacheHalfLifePeriod: Int,
        toleranceDiffDistance: Int
    ) {
        DoubleAssuranceCache.doubleAssuranceSwitch(
            double_assurance,
            ruleID,
            ruleActiveTime,
            sequential,
            cacheHalfLifePeriod,
            toleranceDiffDistance
        )
    }

    /**
     * Builds the auth frame for the tproxy at ip:port: one type byte followed by the payload. Type
     * 2 carries the JSON request encrypted with a key from "ip:port", and type 0 carries plain
     * JSON when encryption returns null. The account comes only from a tproxy entry matching ip
     * and port. An unmatched address therefore leaves account null and throws at account!!, and
     * the catch returns the lone 0 byte.
     */
    @Suppress("unused")
    private fun getTproxyAuthBytes(ip: String, port: Int): ByteArray {
        val result = ByteArray(1)
        try {
            var rulesid = ""
            var account: Account? = null
            val proxy: BoostProxy = manager.boostProxy
            val boostRules = proxy.boostRules
            for (tproxyInfo in boostRules.tProxies) {
                if (tproxyInfo.ip == ip && tproxyInfo.port == port) {
                    rulesid = boostRules.gid.remoteId
                    account = proxy.account
                    break
                }
            }
            val platform = DividerConfig.boostGlobalConfig.tProxyPlatform()
            // Requests iptcp support only when multiPathConfig has TCP port ranges.
            val iptcpSupport = if (shouldTproxyRequestIptcpSupport()) 1 else 0
            // Offers the MTU only when IP fragmenting is enabled, and 0 otherwise.
            val sproxyMTU = if (DividerConfig.boostGlobalConfig.ipFragmentEnabled()) {
                if (!loggedTProxyMtu) {
                    loggedTProxyMtu = true
                    Logger2.log(
                        "CORE",
                        "TProxy auth request，Negotiate subcontract MTU, current tunMTU = ${proxy.sproxyMTU}"
                    )
                }
                proxy.sproxyMTU
            } else {
                0
            }
            val grpEnable = if (boostRules.grpConfig.enable) 1 else 0
            val request = TProxyAuthRequest(
                account!!.account,
                rulesid,
                platform,
                1,
                1,
                iptcpSupport,
                sproxyMTU,
                grpEnable
            )
            val jsonString = DebugDump().toJson(request)
            val jsonBytes = jsonString.toByteArray(Charsets.UTF_8)
            // parseTproxyAuthResponseBytes uses the same "ip:port" text as its key for type 2
            // replies, so both ends depend on identical address strings.
            val aesKey = "$ip:$port"
            val encryptedBytes = AESHelper.encryptAes128GcmNoPadding(jsonBytes, 16, aesKey)
            if (encryptedBytes == null) {
                result[0] = 0
                return result + jsonBytes
            }
            result[0] = 2
            // Array plus returns a new array, so 1 type byte and 40 encrypted bytes give 41 bytes.
            return result + encryptedBytes
        } catch (e: Throwable) {
            Log.e("Jni", "getTproxyAuthBytes exception: (${e.javaClass.name}) $e")
            e.printStackTrace()
            result[0] = 0
            return result
        }
    }

    /**
     * Reverses the framing of getTproxyAuthBytes: byte 0 is the type and the rest is JSON,
     * decrypted first when the type is 2. authBytes must hold at least the type byte. Returns six
     * ints in this order: result, key code, session id, MTU, iptcp support and pure-grp support,
     * each support value as 0 or 1. As a side effect it sets supportIpTcp on the matching tproxy
     * entries.
     */
    @Suppress("unused")
    private fun parseTproxyAuthResponseBytes(ip: String, port: Int, authBytes: ByteArray): IntArray {
        val type = authBytes[0]
        // A one-byte frame yields an empty payload rather than a failed range copy.
        val jsonBytes = if ((1..<authBytes.size).isEmpty()) ByteArray(0) else authBytes.copyOfRange(
            1,
            authBytes.size
        )
        val jsonBytes1 = if (type.toInt() == 2) {
            val aesKey = "$ip:$port"
            // A null from decryption raises a NullPointerException at !!, which propagates to the
            // caller.
            AESHelper.decryptAes128GcmNoPadding(jsonBytes, aesKey)!!
        } else {
            jsonBytes
        }
        val response = Gson().fromJson(
            String(jsonBytes1, Charsets.UTF_8),
            TProxyAuthResponse::class.java
        )
        val result = response.result
        val encryptKeyType = response.encryptKey.code
        val sessionId = response.sessionId
        var sproxyMTU = response.mtu
        // A reply MTU of zero or less falls back to the local sproxyMTU currently held by
        // boostProxy.
        if (sproxyMTU <= 0) {
            sproxyMTU = manager.boostProxy.sproxyMTU
        }
        val supportIptcp = response.supportIptcp == 1
        val boostRules = manager.boostProxy.boostRules
        // Flags are written only when multi-path is on. The LinkedHashSet holds the same TProxy
        // objects as the rules, so setting supportIpTcp changes the rules' own entries.
        val tproxyList: Set<TProxy> =
            if (boostRules.enableMultiPathAcc) {
                val list = LinkedHashSet<TProxy>()
                list.addAll(boostRules.tProxies)
                list
            } else emptySet()
        for (t in tproxyList) {
            if (t.ip == ip && t.port == port) {
                t.supportIpTcp = supportIptcp
            }
        }
        // Any nonzero supportPureGrp counts as supported.
        val supportPureTcp = response.supportPureGrp != 0
        val returnResult = intArrayOf(
            result,
            encryptKeyType,
            sessionId,
            sproxyMTU,
            if (supportIptcp) 1 else 0,
            if (supportPureTcp) 1 else 0
        )
        Logger2.log("CORE", "[tproxy($ip:$port)] support_iptcp = $supportIptcp")
        return returnResult
    }

    /**
     * Always sends the empty JSON object "{}" in UTF-8, which is two bytes.
     */
    @Suppress("unused")
    private fun getTproxyKeepAliveBytes(): ByteArray {
        val request = "{}"
        val jsonBytes = request.toByteArray(Charsets.UTF_8)
        return jsonBytes
    }

    /**
     * Uses the same two-byte "{}" body as the keep-alive.
     */
    @Suppress("unused")
    private fun getTproxyISO2RTTBytes(): ByteArray {
        val request = "{}"
        return request.toByteArray(Charsets.UTF_8)
    }

    /**
     * Decodes the reply as UTF-8 and returns MultiPathCache's integer result for this tproxy
     * unchanged.
     */
    @Suppress("unused")
    private fun onTproxyISO2RTTBytesRecv(ip: String, port: Int, jsonBytes: ByteArray): Int {
        val response = String(jsonBytes, Charsets.UTF_8)
        return MultiPathCache.onTproxyISO2RTTStrRecv(ip, port, response)
    }

    /**
     * Forwards the status code untouched to MultiPathCache.
     */
    @Suppress("unused")
    private fun onTproxyStatusChange(ip: String, port: Int, status: Int) {
        MultiPathCache.onTProxyStatusChange(ip, port, status)
    }

    private fun getIcmpPingTargetIPs(tProxyIP: String): Array<String> {
        val icmps = manager.boostProxy.boostRules.tproxyPings
        var icmpIps: Collection<String>? = null
        if (icmps != null) {
            for ((pingIps, condition) in icmps) {
                var match = false
                try {
                    match = IPUtils.isIpAddressInSubnet(pingIps, tProxyIP, "255.255.255.0")
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                    Logger2.error("CORE", e.toString())
                }
                if (match) {
                    if (condition != null) {
                        val list = condition.toMutableList()
                        Collections.shuffle(list)
                        // Takes from a shuffled copy, so five addresses give two random ones and a
                        // single address gives just that one.
                        icmpIps = list.take(min(condition.size, 2))
                    }
                    break
                }
            }
        }
        return icmpIps?.toTypedArray() ?: arrayOf()
    }

    /**
     * enable is true exactly when autoRegionLockConfig is set. In that case the durations and all
     * game ips are copied before serializing.
     */
    @Suppress("unused")
    private fun getAutoRegionLockPingConfig(): ByteArray {
        val config = DSL.AutoRegionLockPingConfig.newBuilder()
        val rules = manager.boostProxy.boostRules
        if (rules.autoRegionLockConfig != null) {
            config.enable = true
            config.pingDuration = rules.autoRegionLockConfig!!.pingDuration
            config.pingAfter = rules.autoRegionLockConfig!!.pingAfter
            config.addAllPingIps(rules.autoRegionLockConfig!!.allGameIps)
        } else {
            config.enable = false
        }
        return config.build().toByteArray()
    }

    /**
     * Serializes the current rules' region packet rules, the same message type startVPN takes.
     */
    @Suppress("unused")
    private fun getRegionPacketBanList(): ByteArray {
        val rules = manager.boostProxy.boostRules
        return rules.regionPacketRules.toByteArray()
    }

    /**
     * Returns an empty string when MultiPathCache knows no region for the address, and callers
     * treat empty as unknown.
     */
    private fun queryRegion(tproxyIP: String): String {
        return MultiPathCache.getRegion(tproxyIP) ?: ""
    }

    /**
     * Turns ping results into region bans. Both lists must have the same nonzero length. Negative
     * RTTs are skipped, each region keeps its lowest RTT, and the topN fastest regions are kept.
     * Every other game region is banned through one new region_packet BanList per extra config.
     * With no usable RTT at all, the configured fallbackRegions are kept instead.
     */
    private fun onAutoRegionLockPingResult(exportBytes: ByteArray) {
        val result = DSL.AutoRegionLockPingResult.parseFrom(exportBytes)
        if (result.pingIpsCount != result.rttsCount || result.pingIpsCount == 0) {
            Logger2.warn("CORE",
                "invalid auto region lock ping result: pingIpsCount = ${result.pingIpsCount}, rttsCount = ${result.rttsCount}")
            return
        }
        val rules = manager.boostProxy.boostRules
        val autoRegionLockConfig = rules.autoRegionLockConfig ?: return
        val regionRTTs = HashMap<String, Int>()
        for (i in result.pingIpsList.indices) {
            val ip = result.pingIpsList[i]
            val rtt = result.rttsList[i]
            val tproxyIP = ip
            val tproxyRTT = rtt
            if (tproxyRTT < 0) {
                continue
            }
            val region = queryRegion(tproxyIP)
            if (region.isEmpty()) {
                Logger2.warn("CORE", "can not find region for auto region lock ping ip $tproxyIP")
            } else {
                val curRTT = regionRTTs[region]
                if (curRTT == null || tproxyRTT < curRTT) {
                    regionRTTs[region] = tproxyRTT
                }
            }
        }
        Logger2.info("CORE", "auto region lock region2rtt $regionRTTs")
        var topRegions = autoRegionLockConfig.fallbackRegions
        if (regionRTTs.size > 0) {
            // With RTTs eu 40, us 90 and asia 60 and a topN of 2, eu and asia are kept. If
            // allGameRegions is eu, us and asia, only us is banned.
            topRegions = regionRTTs.entries.sortedBy { it.value }.take(autoRegionLockConfig.topN).map { it.key }
        }
        Logger2.info("CORE", "auto region lock topN regions $topRegions")
        if (topRegions.isEmpty()) {
            return
        }
        val allGameRegions = autoRegionLockConfig.allGameRegions
        val toBanRegions = ArrayList<String>()
        for (region in allGameRegions) {
            if (!topRegions.contains(region)) {
                toBanRegions.add(region)
            }
        }
        if (toBanRegions.isEmpty()) {
            Logger2.warn("CORE", "auto region lock filtered regions is empty")
            return
        }
        for (extraConfig in autoRegionLockConfig.banListExtraConfigList) {
            if (extraConfig.packetPatternIcmp) {
                // ICMP patterns have their packet pattern blanked on the extra config object
                // itself, so later calls also see the blank pattern.
                extraConfig.packetPattern = ""
            }
            val banList = BanList(
                "region_packet",
                null,
                null,
                null,
                extraConfig.port,
                toBanRegions,
                extraConfig.packetPattern,
                extraConfig.packetPatternIcmp
            )
            // Appends to the live banList that getProxyInfo checks for REJECT. Each call adds
            // further entries rather than replacing earlier ones.
            rules.banList.add(banList)
            Logger2.info("CORE", "add auto region lock banlist rule: $banList")
        }
    }

    /**
     * Parses the ProxyParam bytes, decides through getProxyInfo, and returns the serialized
     * ProxyResult.
     */
    @Suppress("unused")
    private fun getProxyInfoInternal(reqBytes: ByteArray): ByteArray {
        val req = DSL.ProxyParam.parseFrom(reqBytes)
        val resp = getProxyInfo(req)
        return resp.toByteArray()
    }

    /**
     * Decides how one flow is handled, with checks in this order. TCP to a CDN domain goes DIRECT
     * through the CDN SNI server, and UDP to two fixed addresses goes DIRECT. Banned traffic gets
     * REJECT. Then an IP/port hijack or a matched host picks an SNI server, and a proxy is chosen.
     * A proxy with an acc IP leads to TPROXY, CACHE or SPROXY; otherwise the result is DIRECT. Any
     * throw yields a plain DIRECT result.
     */
    private fun getProxyInfo(proxyParam: DSL.ProxyParam): DSL.ProxyResult {
        // These defaults survive into the catch block if parsing fails early. uid -1 is labelled
        // UNKNOWN by getNameForUid.
        var uid = -1
        var packageName = ""
        try {
            val srcAddress = InetAddress.getByAddress(proxyParam.srcAddr.toByteArray())
            val destAddress = InetAddress.getByAddress(proxyParam.destAddr.toByteArray())
            val srcIp = srcAddress.hostAddress!!
            val destIp = destAddress.hostAddress!!
            // A 4-byte address means IPv4, and anything else means IPv6.
            val protocolVer = if (destAddress.address.size == 4) 4 else 6
            val srcPort = proxyParam.srcPort
            val destPort = proxyParam.destPort
            var domain: String? = proxyParam.host
            uid = proxyParam.uid
            val proto = proxyParam.proto
            // A uid of 0 or less is looked up from the connection tuple, but only on Android Q and
            // later. Lookup failures keep the original uid.
            if (uid <= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    uid = UidCache.getOrPutUid(
                        srcIp,
                        srcPort,
                        destIp,
                        destPort,
                        protocolVer,
                        proto
                    )
                } catch (e: SecurityException) {
                    Log.e(
                        "RomSdkDivider.kt",
                        "getProxyInfo/getConnectionOwnerUid: ${e.message}"
                    )
                } catch (e: NetworkOnMainThreadException) {
                    e.printStackTrace()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
            packageName = getNameForUid(uid)
            // Domain sources are non-null only for fake addresses. They feed domain recovery,
            // webViewOnly and the isFakeIp test further on.
            val domainSources = fakeIpMapper.getDomainSources(destAddress)
            // Domain resolution order is the flow's own host first, then the first fake-IP source,
            // then any cached DNS answer holding this address.
            if (domain == null || domain.isEmpty()) {
                domain = domainSources?.firstOrNull()?.domain
            }
            if (domain == null || domain.isEmpty()) {
                // Scans every cached record. If several domains hold the address, the one seen
                // last in iteration is kept.
                for ((cachedDomainName, dnsRecord) in dnsRecords) {
                    for (record in dnsRecord) {
                        if (record.address == destAddress) {
                            domain = cachedDomainName
                        }
                    }
                }
            }
            // filterDomain fills the result's domain field. It is empty when no domain was found
            // or when the domain is just the IP text.
            val filterDomain = if (domain == null || domain.isEmpty() || domain == destIp) {
                ""
            } else domain
            // The CDN shortcut needs TCP, a real domain, a CDN match and a running CDN server. A
            // null server address falls through to the normal checks.
            if (proto == OsConstants.IPPROTO_TCP && !domain.isNullOrEmpty() && domain != destIp &&
                manager.isCdnDomain(domain) && DividerConfig.boostGlobalConfig.isCdnServerRunning()
            ) {
                val sniServerIP = DividerConfig.boostGlobalConfig.getCdnServerAddr()
                val sniServerPort = DividerConfig.boostGlobalConfig.getCdnServerPort()
                if (sniServerIP != null) {
                    val result = DSL.ProxyResult.newBuilder()
                    addAccUid(uid)
                    result.setType(DSL.ProxyResult.Type.DIRECT)
                    result.sniIp = sniServerIP
                    result.sniPort = sniServerPort
                    result.setUid(uid)
                    result.setPackageName(packageName)
                    result.setHitHijack(false)
                    result.setUseSniProxy(true)
                    result.setDomain(filterDomain)
                    return result.build()
                }
            }
            // UDP to these two fixed addresses returns DIRECT before any ban or proxy rule is
            // consulted.
            if (proto == OsConstants.IPPROTO_UDP && (destIp == "255.255.255.255" || destIp == "239.255.255.250")) {
                val result = DSL.ProxyResult.newBuilder()
                addAccUid(uid)
                result.setType(DSL.ProxyResult.Type.DIRECT)
                result.setUid(uid)
                result.setPackageName(packageName)
                if (!domain.isNullOrEmpty()) {
                    result.setTargetHost(domain)
                }
                result.setHitHijack(false)
                result.setUseSniProxy(false)
                result.setDomain(filterDomain)
                return result.build()
            }
            val boostRules = manager.boostProxy.boostRules
            var shouldBlock = false
            // With blockDoT on, TCP to port 853 is rejected and the banList is not scanned.
            // Otherwise any matching ban rule rejects, with a null domain matched as empty.
            if (boostRules.blockDoT && proto == OsConstants.IPPROTO_TCP && destPort == 853) {
                shouldBlock = true
            } else {
                for (bl in boostRules.banList) {
                    if (bl.matchDomain(proto, domain ?: "", destIp, destPort)) {
                        shouldBlock = true
                    }
                }
            }
            if (shouldBlock) {
                val result = DSL.ProxyResult.newBuilder()
                result.setType(DSL.ProxyResult.Type.REJECT)
                result.setUid(uid)
                result.setPackageName(packageName)
                if (!domain.isNullOrEmpty()) {
                    result.setTargetHost(domain)
                }
                result.setHitHijack(false)
                result.setUseSniProxy(false)
                result.setDomain(filterDomain)
                return result.build()
            }
            var ipPortHijack: Pair<IPPortHijack, ProxyInfo>? = null
            // Hijack applies only to TCP and IPPROTO_IP. It also requires a destination that is
            // not an SNI or fake address and a domain that is neither an acc domain nor
            // black-listed.
            if (proto == OsConstants.IPPROTO_TCP || proto == OsConstants.IPPROTO_IP) {
                if (!isSniIP(destIp) && !manager.matchAccDomain(domain) && !manager.isBlackDomain(
                        domain
                    )
                ) {
                    ipPortHijack = manager.checkIpPortHijack(destPort, destIp)
                }
            }
            var matchedHost: Host? = null
            val sniServer: SNIServer?
            if (ipPortHijack != null) {
                // A hijack picks a random SNI server from the hijack entry, and no host matching
                // is done.
                sniServer = ipPortHijack.first.sniServers?.randomOrNull()
            } else {
                // true: only webview sources, null: mixed sources, false: no webview source
                val webViewOnly: Boolean? =
                    if (!domainSources.isNullOrEmpty() && domainSources.all { it.webView }) {
                        true
                    } else if (domainSources != null && domainSources.any { it.webView }) {
                        null
                    } else {
                        false
                    }
                // Host matching runs only for TCP, so UDP flows never get an SNI server on this
                // branch.
                matchedHost =
                    if (proto == OsConstants.IPPROTO_TCP) manager.matchHost(
                        domain,
                        destIp,
                        webViewOnly
                    ) else null
                sniServer = matchedHost?.sniServers?.randomOrNull()
                // With no SNI server, a domain absent from dnsRecords is passed to onDnsResolved
                // so domain routing learns the pair. dnsRecords itself is not updated.
                if (sniServer == null && !domain.isNullOrEmpty() && dnsRecords[domain] == null) {
                    logWithPriority(
                        LogPriority.WARN,
                        "domain($domain) & ip($destIp) re-match RouteDomain due to dns cache"
                    )
                    manager.onDnsResolved(domain, destIp)
                }
            }
            // hitHijack needs both a hijack and a chosen SNI server, while useSNIProxy needs only
            // the server.
            val hitHijack = ipPortHijack != null && sniServer != null
            val useSNIProxy = sniServer != null
            // A hijack with no SNI servers yields a null proxy, which ends in the final DIRECT
            // result. Otherwise the hijack's own ProxyInfo is used and manager.getProxyInfo is
            // skipped. When a server is picked, the SNI server ip is passed as the manager's
            // target address.
            val proxy = if (ipPortHijack != null) {
                if (ipPortHijack.first.sniServers.isNullOrEmpty()) null else ipPortHijack.second
            } else {
                manager.getProxyInfo(
                    protocolVer,
                    proto,
                    uid,
                    srcIp,
                    srcPort,
                    destIp,
                    sniServer?.ip ?: destIp,
                    destPort,
                    domain,
                    proxyParam.isMultiIngressPacket
                )
            }
            if (proxy != null) {
                // Proxying goes ahead only when the proxy has an acc IP and either no host/SNI
                // pairing exists or the matched host asks for accTunnel. Otherwise the flow falls
                // to DIRECT with SNI details.
                if ((matchedHost == null || sniServer == null || matchedHost.accTunnel) && proxy.accIP.isNotEmpty()) {
                    // A fake destination never takes the cache or tproxy path.
                    val isFakeIp = !fakeIpMapper.getDomainSources(destAddress).isNullOrEmpty()
                    val multiPathConfig = manager.boostProxy.boostRules.multiPathConfig
                    // CACHE needs all of these: enableCache, UDP or IPPROTO_IP, a non-SNI and
                    // non-fake destination, no excludeTproxy, a port inside the tproxy ranges, and
                    // a packet not marked multi-ingress.
                    val useCache = multiPathConfig != null && multiPathConfig.enableCache &&
                        (proto == OsConstants.IPPROTO_UDP || proto == OsConstants.IPPROTO_IP) &&
                        !isSniIP(destIp) && !proxyParam.excludeTproxy && !isFakeIp &&
                        MultiPathCache.isInTProxyPortRanges(manager, proto, destPort) &&
                        !proxyParam.isMultiIngressPacket
                    val enableMultiIngress: Boolean
                    // The tproxy lookup runs only when the cache is not used and the same UDP/IP,
                    // non-SNI, non-fake and not-excluded conditions hold. IPPROTO_IP is queried as
                    // TCP.
                    if (!useCache && !proxyParam.excludeTproxy &&
                        (proto == OsConstants.IPPROTO_UDP || proto == OsConstants.IPPROTO_IP) &&
                        !isSniIP(destIp) && !isFakeIp
                    ) {
                        val tproxyInfo = MultiPathCache.getTProxyInfo(
                            manager,
                            if (proto == OsConstants.IPPROTO_IP) OsConstants.IPPROTO_TCP else proto,
                            destIp,
                            destPort,
                            proxyParam.isMultiIngressPacket
                        )
                        // Multi-ingress is enabled only for packets that are not themselves
                        // multi-ingress.
                        enableMultiIngress = !proxyParam.isMultiIngressPacket &&
                            MultiPathCache.enableMultiIngress(manager, proto, destPort)
                        if (tproxyInfo != null) {
                            // A first value of true means MultiPathCache prefers direct. The flow
                            // then goes DIRECT, carrying SNI details if a server was picked.
                            if (tproxyInfo.first) {
                                val result = DSL.ProxyResult.newBuilder()
                                addAccUid(uid)
                                result.type = DSL.ProxyResult.Type.DIRECT
                                if (sniServer != null) {
                                    result.useCustomSniProtocol = sniServer.useCustomSniProtocol()
                                    result.sniEncryptKey = sniServer.getEncryptKey()
                                    if (!domain.isNullOrEmpty()) {
                                        result.targetHost = domain
                                    }
                                    result.sniObfsKey = sniServer.key
                                    result.sniIp = sniServer.ip
                                    result.sniPort = sniServer.getPort(destPort)
                                }
                                result.uid = uid
                                result.packageName = packageName
                                result.notifyInstantDropIfConnected = proxy.notifyInstantDrop
                                result.hitHijack = hitHijack
                                result.useSniProxy = useSNIProxy
                                result.setDomain(filterDomain)
                                return result.build()
                            }
                            // Otherwise second names the tproxy. It is recorded in DividerConfig
                            // against the destination before the TPROXY result is returned.
                            val tproxy = tproxyInfo.second!!
                            DividerConfig.updateTProxyInfo(destIp, tproxy.ip, tproxy.port)
                            val result = DSL.ProxyResult.newBuilder()
                            addAccUid(uid)
                            result.type = DSL.ProxyResult.Type.TPROXY
                            result.ip = tproxy.ip
                            result.port = tproxy.port
                            result.uid = uid
                            if (!domain.isNullOrEmpty()) {
                                result.targetHost = domain
                            }
                            result.packageName = packageName
                            result.rulesId = proxy.rulesId
                            result.notifyInstantDropIfConnected = proxy.notifyInstantDrop
                            result.hitHijack = hitHijack
                            result.useSniProxy = useSNIProxy
                            result.setDomain(filterDomain)
                            result.mss = proxy.mss
                            result.ipFragmentEnabled = DividerConfig.boostGlobalConfig.ipFragmentEnabled()
                            result.setEnableMultiIngress(enableMultiIngress)
                            return result.build()
                        }
                    } else {
                        // When the cache is used, multi-ingress follows it; when the tproxy lookup
                        // was skipped for another reason, it stays false. A null tproxyInfo also
                        // falls through to SPROXY, keeping the value computed in the lookup
                        // branch.
                        enableMultiIngress = useCache
                    }
                    // On the SPROXY or CACHE path, the acc endpoint is recorded against the
                    // destination first.
                    DividerConfig.updateSProxyInfo(destIp, proxy.accIP, proxy.accPort)
                    val result =
                        DSL.ProxyResult.newBuilder()
                    addAccUid(uid)
                    result.type = if (useCache) DSL.ProxyResult.Type.CACHE else DSL.ProxyResult.Type.SPROXY
                    result.ip = proxy.accIP
                    // ICMP flows use netaskPort, and every other protocol uses accPort.
                    result.port = if (proto == OsConstants.IPPROTO_ICMP) proxy.netaskPort else proxy.accPort
                    result.tlsPort = proxy.accTlsPort
                    result.mobileIp = proxy.mobileAccIP
                    result.username = proxy.username
                    // password is a string parsed as an Int. A non-numeric value throws, and the
                    // catch returns a plain DIRECT result.
                    result.password = proxy.password.toInt()
                    if (!domain.isNullOrEmpty()) {
                        result.targetHost = domain
                    }
                    // Only the code of obfsKey's first character is sent, and 0 when the key is
                    // empty, so "abc" gives 97.
                    result.obfsKey = (proxy.obfsKey.firstOrNull() ?: '\u0000').code
                    result.dualChannel = proxy.dualChannel
                    result.remoteDualChannel = proxy.remoteDualChannel
                    result.tcpIpOverUdp = proxy.tcpIpOverUdp
                    result.sensitiveTraffic = proxy.sensitiveTraffic
                    if (sniServer != null) {
                        result.useCustomSniProtocol = sniServer.useCustomSniProtocol()
                        result.sniEncryptKey = sniServer.getEncryptKey()
                        result.sniObfsKey = sniServer.key
                        result.sniIp = sniServer.ip
                        result.sniPort = sniServer.getPort(destPort)
                    }
                    result.aesGcmPwd = proxy.aesGcmPwd
                    result.uid = uid
                    result.packageName = packageName
                    result.sproxyMtu = proxy.sproxyMTU
                    result.mss = proxy.mss
                    result.ipFragmentEnabled = DividerConfig.boostGlobalConfig.ipFragmentEnabled()
                    result.rulesId = proxy.rulesId
                    result.notifyInstantDropIfConnected = proxy.notifyInstantDrop
                    result.hitHijack = hitHijack
                    result.useSniProxy = useSNIProxy
                    result.setDomain(filterDomain)
                    result.setEnableMultiIngress(enableMultiIngress)
                    return result.build()
                }
                // This DIRECT covers a proxy without an acc IP, or a matched host with an SNI
                // server and no accTunnel. The instant-drop flag comes from the proxy here.
                val result =
                    DSL.ProxyResult.newBuilder()
                addAccUid(uid)
                result.type = DSL.ProxyResult.Type.DIRECT
                result.sensitiveTraffic = proxy.sensitiveTraffic
                if (sniServer != null) {
                    result.useCustomSniProtocol = sniServer.useCustomSniProtocol()
                    result.sniEncryptKey = sniServer.getEncryptKey()
                    result.sniObfsKey = sniServer.key
                    if (!domain.isNullOrEmpty()) {
                        result.targetHost = domain
                    }
                    result.sniIp = sniServer.ip
                    result.sniPort = sniServer.getPort(destPort)
                }
                result.uid = uid
                result.packageName = packageName
                result.notifyInstantDropIfConnected = proxy.notifyInstantDrop
                result.hitHijack = hitHijack
                result.useSniProxy = useSNIProxy
                result.setDomain(filterDomain)
                return result.build()
            }
            // With no proxy at all the flow is DIRECT. The instant-drop flag is then decided by
            // testing instantDropRules against destIp and destPort.
            val result =
                DSL.ProxyResult.newBuilder()
            addAccUid(uid)
            result.type = DSL.ProxyResult.Type.DIRECT
            if (sniServer != null) {
                result.useCustomSniProtocol = sniServer.useCustomSniProtocol()
                result.sniEncryptKey = sniServer.getEncryptKey()
                if (!domain.isNullOrEmpty()) {
                    result.targetHost = domain
                }
                result.sniObfsKey = sniServer.key
                result.sniIp = sniServer.ip
                result.sniPort = sniServer.getPort(destPort)
            }
            result.uid = uid
            result.packageName = packageName
            result.notifyInstantDropIfConnected =
                manager.boostProxy.boostRules.instantDropRules.any { it.match(destIp, destPort) }
            result.hitHijack = hitHijack
            result.useSniProxy = useSNIProxy
            result.setDomain(filterDomain)
            return result.build()
        } catch (t: Throwable) {
            t.printStackTrace()
            Log.e("RomSdkDivider.kt", "getProxyInfo: ${t.message}")
            val result =
                DSL.ProxyResult.newBuilder()
            addAccUid(uid)
            result.type = DSL.ProxyResult.Type.DIRECT
            result.packageName = packageName
            result.uid = uid
            result.setDomain("")
            return result.build()
        }
    }

    /**
     * Hands the route collection request to DividerConfig unchanged.
     */
    @Suppress("unused")
    private fun routeCollect(req: DSL.RouteCollectParam) {
        DividerConfig.routeCollect(req)
    }

    @Suppress("unused")
    private fun routeCollectInternal(reqBytes: ByteArray) {
        val req = DSL.RouteCollectParam.parseFrom(reqBytes)
        routeCollect(req)
    }

    /**
     * Both overloads end in MultiPathCache. The byte form parses first, so a malformed array
     * throws from parseFrom.
     */
    @Suppress("unused")
    private fun onTProxyTrafficIdentified(result: DSL.TProxyTrafficIdentifyResult) {
        MultiPathCache.onTProxyTrafficIdentified(result)
    }

    @Suppress("unused")
    private fun onTProxyTrafficIdentified(resultBytes: ByteArray) {
        val result = DSL.TProxyTrafficIdentifyResult.parseFrom(resultBytes)
        onTProxyTrafficIdentified(result)
    }

    @Suppress("unused")
    private fun onSProxyTrafficInfo(
        wifi: Boolean, destAddress: String, destPort: Int,
        srcAddress: String, srcPort: Int, tproxyAddress: String, tproxyPort: Int, trafficSize: Int
    ) {
        //do nothing
    }

    /**
     * Reads a JSON request and looks up gameRegionDirectRTT by "subdivision" first, then by
     * "iso_code". The first non-empty key decides even when it has no entry, so
     * {"subdivision":"X","iso_code":"Y"} with no entry for X returns -1 without trying Y. Missing
     * keys or bad JSON give rtt -1, ip "" and port 0.
     */
    @Suppress("unused")
    private fun queryDirectRTT(reqBytes: ByteArray): ByteArray {
        val req = String(reqBytes, Charsets.UTF_8)
        val resp = DSL.DirectInfo.newBuilder()
        var delay: Long = -1
        var endpoint: TProxyEchoData? = null
        resp.setRtt(delay)
        resp.setPort(0)
        resp.setIp("")
        try {
            val params = JSONObject(req)
            val subdivisionCode = params.optString("subdivision")
            if (subdivisionCode.isNotEmpty()) {
                endpoint = manager.boostProxy.boostRules.gameRegionDirectRTT?.get(subdivisionCode)
                if (endpoint != null) {
                    delay = endpoint.delay.toLong()
                }
                resp.setRtt(delay)
                resp.setIp(endpoint?.ip ?: "")
                resp.setPort(endpoint?.port ?: 0)
                return resp.build().toByteArray()
            }
            val isoCode = params.optString("iso_code")
            if (isoCode.isNotEmpty()) {
                endpoint = manager.boostProxy.boostRules.gameRegionDirectRTT?.get(isoCode)
                if (endpoint != null) {
                    delay = endpoint.delay.toLong()
                }
                resp.setRtt(delay)
                resp.setIp(endpoint?.ip ?: "")
                resp.setPort(endpoint?.port ?: 0)
                return resp.build().toByteArray()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error("CORE", "queryDirectRTT error $e, $req")
        }
        return resp.build().toByteArray()
    }

    /**
     * Returns true for a fake address with domain sources and false for the main acc ip. It
     * returns true for any host's SNI server ip, and false otherwise or on error. The fake test
     * runs first, so a fake address equal to the acc ip still counts as SNI.
     */
    fun isSniIP(ip: String): Boolean {
        try {
            val addr = InetAddress.getByName(ip)
            val fakeIps = fakeIpMapper.getDomainSources(addr)
            if (!fakeIps.isNullOrEmpty()) {
                return true
            }
            val accIps = manager.boostProxy
            if (accIps.acc.ip == ip) {
                return false
            }
            val hosts = manager.boostProxy.boostRules.hosts
            for (h in hosts) {
                for (s in h.sniServers) {
                    if (s.ip == ip) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error("CORE", "isSniIP error: $e")
            e.printStackTrace()
        }
        return false
    }

    /**
     * Parses the query bytes into protobuf, delegates to checkDnsQuery and serializes the result.
     * A parse failure throws out of this method.
     */
    @Suppress("unused")
    private fun checkDnsQueryInternal(queryBytes: ByteArray): ByteArray {
        val query = DSL.DnsQueryParam.parseFrom(queryBytes)
        return checkDnsQuery(query).toByteArray()
    }

    /**
     * Parses the response bytes and delegates to checkDnsResponse, which returns nothing.
     */
    @Suppress("unused")
    private fun checkDnsResponseInternal(queryResponseBytes: ByteArray) {
        val queryResponse = DSL.DnsResponseParam.parseFrom(queryResponseBytes)
        checkDnsResponse(queryResponse)
    }

    /**
     * Decides the fate of one DNS query. An empty result means no special handling, a set
     * queryResponse means answer locally with those bytes, and a set dnsServer means forward to
     * that server. The checks run in order: a host match answered through dnsQueryThroughHost, a
     * per-domain DNS server for unprotected domains, then redirecting queries for two fixed
     * resolver addresses to a system DNS server.
     */
    @Suppress("unused")
    private fun checkDnsQuery(dnsQuery: DSL.DnsQueryParam): DSL.DnsQueryResult {
        val resp = DSL.DnsQueryResult.newBuilder()
        try {
            val idString = getIdString(dnsQuery.id)
            val srcAddress = InetAddress.getByAddress(dnsQuery.srcAddr.toByteArray())
            val destAddress = InetAddress.getByAddress(dnsQuery.destAddr.toByteArray())
            val srcPort = dnsQuery.srcPort
            val destPort = dnsQuery.destPort
            var uid = dnsQuery.uid
            // The uid lookup passes IPv4 and UDP as fixed arguments.
            if (uid <= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    uid =
                        UidCache.getOrPutUid(
                            srcAddress.hostAddress!!,
                            srcPort,
                            destAddress.hostAddress!!,
                            destPort,
                            4,
                            OsConstants.IPPROTO_UDP
                        )
                } catch (e: SecurityException) {
                    e.printStackTrace()
                } catch (e: NetworkOnMainThreadException) {
                    e.printStackTrace()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
            val packageName = getNameForUid(uid)
            resp.setUid(uid)
            // The address family follows the DNS server's byte length, 4 bytes for IPv4 and
            // otherwise IPv6. It selects which system servers getDnsServers returns.
            val addressFamily = if (dnsQuery.dnsServer.size() == 4) 4 else 6
            val dnsServer = InetAddress.getByAddress(dnsQuery.dnsServer.toByteArray()).hostAddress
            // parseDnsQuery returns null for an unparsable payload. A parsed message is
            // reference-counted and is released in the finally block.
            val dnsQuery = parseDnsQuery(dnsQuery.queryPayload.toByteArray())
            var failure: Throwable? = null
            try {
                if (dnsQuery == null) {
                    Logger2.log("CORE", "[$idString] parse dns query failed")
                    return resp.build()
                }
                val dnsQuestion = dnsQuery.recordAt<DnsQuestion>(DnsSection.QUESTION) ?: run {
                    Logger2.log("CORE", "[$idString] dns question not found")
                    return resp.build()
                }
                val dnsQuestionName = dnsQuestion.name()
                val domainName = dnsQuestionName.removeSuffix(".")
                val requestType = dnsQuestion.type().name()

                // Host matching ignores the IP and passes false for webViewOnly. On a match, the
                // query is answered locally with the host's chosen address.
                val host = manager.matchHost(domainName, null, false)
                if (host != null) {
                    // The ipv6 flag is fixed to false here, whatever the question type.
                    val address = dnsQueryThroughHost(host, domainName, false)
                    if (address != null) {
                        // domainPacketCache is locked on itself while each address/domain pair is
                        // added once. onStopVpnFinished later passes the cache to
                        // notifyRouteUpload.
                        synchronized(manager.domainPacketCache) {
                            val hostAddress = address.hostAddress
                            if (hostAddress != null) {
                                val packet = SniDomainPacket(hostAddress, domainName)
                                if (!manager.domainPacketCache.contains(packet)) {
                                    manager.domainPacketCache.add(packet)
                                }
                            }
                        }
                        logWithPriority(
                            LogPriority.INFO,
                            "[$idString] [DNS] [$packageName] [Query] query $domainName type $requestType through sniproxy ${address.hostAddress}"
                        )
                        val dnsResponseBytes = buildDnsResponse(dnsQuery, dnsQuestion, address)
                        resp.queryResponse =
                            ByteString.copyFrom(dnsResponseBytes, 0, dnsResponseBytes.size)
                        return resp.build()
                    }
                }
                // Only domains that do not require protection may go to a domain-specific DNS
                // server. A blank server name skips this step.
                if (!DividerConfig.requireProtect(domainName)) {
                    val dnsByDomain = manager.getDnsServerByDomain(domainName)
                    if (!dnsByDomain.isBlank()) {
                        logWithPriority(
                            LogPriority.INFO,
                            "[$idString] [DNS] [$packageName] [Query] query $domainName type $requestType " +
                                "through $dnsByDomain:53"
                        )
                        val bytes = InetAddress.getByName(dnsByDomain).address
                        resp.dnsServer = ByteString.copyFrom(bytes, 0, bytes.size)
                        return resp.build()
                    }
                }

                // Queries to other servers pass through unchanged with an empty result. Queries to
                // the two fixed addresses go to the system list: the first maps to index 0 and the
                // second to index 1, clamped to the list size. A one-entry list therefore sends
                // both to index 0.
                if (dnsServer != "114.114.114.114" && dnsServer != "223.5.5.5") {
                    logWithPriority(
                        LogPriority.INFO,
                        "[$idString] [DNS] [$packageName] [Query] query $requestType $domainName server $dnsServer"
                    )
                } else {
                    val cm =
                        AppContextHolder.getContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val sysDnsServerList = getDnsServers(cm, addressFamily)
                    if (sysDnsServerList.isEmpty()) {
                        Logger2.log("CORE", "[$idString] get system dns failed")
                        return resp.build()
                    }
                    // Routes for the system DNS servers are added before one of them is returned.
                    manager.addSystemDnsRoutes(ArrayList<InetAddress?>(sysDnsServerList))
                    var idx = 0
                    if (dnsServer == "114.114.114.114") {
                        idx = 0
                    } else if (dnsServer == "223.5.5.5") {
                        idx = 1
                    }
                    idx = min(idx, sysDnsServerList.size - 1)
                    logWithPriority(
                        LogPriority.INFO,
                        "[$idString] [DNS] [$packageName] [Query] query $requestType $domainName system dns server ${sysDnsServerList[idx].hostAddress}"
                    )
                    val bytes = sysDnsServerList[idx].address
                    resp.dnsServer = ByteString.copyFrom(bytes, 0, bytes.size)
                }
                return resp.build()
            } catch (t: Throwable) {
                // failure is recorded so the finally block can attach a release error to it as
                // suppressed.
                failure = t
                throw t
            } finally {
                // a failing release must not hide the original failure
                if (dnsQuery != null) {
                    val error = failure
                    if (error == null) {
                        dnsQuery.release()
                    } else {
                        try {
                            dnsQuery.release()
                        } catch (t: Throwable) {
                            error.addSuppressed(t)
                        }
                    }
                }
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException and NullPointerException return the empty result quietly. Any
            // other exception is reported through uploadCatchedException and also returns empty.
            e.printStackTrace()
            return resp.build()
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return resp.build()
        } catch (e: Exception) {
            DividerConfig.uploadCatchedException(Exception("check dns query exception", e))
            return resp.build()
        }
    }

    /**
     * Learns addresses from a DNS reply. Each A or AAAA answer becomes a DnsResponseRecord
     * expiring after its TTL and is reported to manager.onDnsResolved, while CNAME answers are
     * only logged. The collected list replaces the domain's dnsRecords entry only when at least
     * one address was found, so a CNAME-only reply keeps the old entry.
     */
    @Suppress("unused")
    private fun checkDnsResponse(dnsResponse: DSL.DnsResponseParam) {
        val idString = getIdString(dnsResponse.id)
        val packageName = getNameForUid(dnsResponse.uid)
        val response = parseDnsResponse(dnsResponse.queryResponse.toByteArray())
        var failure: Throwable? = null
        try {
            if (response == null) {
                Logger2.log("CORE", "parse dns response failed")
                return
            }
            val question = response.recordAt<DnsQuestion>(DnsSection.QUESTION)
            if (question == null) {
                Logger2.log("CORE", "dns question not found")
                return
            }
            val domainName = question.name().removeSuffix(".")
            // All answers are recorded under the question's name, including those reached through
            // a CNAME.
            val answerCount = response.count(DnsSection.ANSWER)
            val newRecords = ArrayList<DnsResponseRecord>()
            for (k in 0..<answerCount) {
                val record = response.recordAt<AbstractDnsRecord>(DnsSection.ANSWER, k)
                val ttl = record.timeToLive()
                val type = record.type()
                if (type == DnsRecordType.A || type == DnsRecordType.AAAA) {
                    val rawRecord = record as DnsRawRecord
                    val content = rawRecord.content()
                    // The raw content holds the address bytes, 4 for A and 16 for AAAA. getBytes
                    // with an explicit index leaves the buffer's reader index unchanged.
                    val rawAddr = ByteArray(content.readableBytes())
                    content.getBytes(content.readerIndex(), rawAddr)
                    val address = InetAddress.getByAddress(rawAddr)
                    // ttl * 1000 turns seconds into milliseconds, so a ttl of 60 expires 60,000 ms
                    // after now.
                    newRecords.add(
                        DnsResponseRecord(
                            SystemClock.elapsedRealtime() + ttl * 1000,
                            domainName,
                            address
                        )
                    )
                    logWithPriority(
                        LogPriority.INFO,
                        "[$idString] [DNS] [$packageName] [Response] answer $domainName type ${type.name()} ttl $ttl - ${address.hostAddress}"
                    )
                    manager.onDnsResolved(domainName, address.hostAddress)
                } else if (type == DnsRecordType.CNAME) {
                    val dataRecord = record as DefaultDnsRawRecord
                    val cnameInBytes = dataRecord.content()
                    val cnameInStr = decodeDomainName(cnameInBytes)
                    logWithPriority(
                        LogPriority.INFO,
                        "[$idString] [DNS] [$packageName] [Response] answer $domainName type ${type.name()} ttl $ttl - $cnameInStr"
                    )
                }
            }
            if (newRecords.isNotEmpty()) {
                dnsRecords[domainName] = newRecords
            }
        } catch (t: Throwable) {
            failure = t
            throw t
        } finally {
            // a failing release must not hide the original failure
            if (response != null) {
                val error = failure
                if (error == null) {
                    response.release()
                } else {
                    try {
                        response.release()
                    } catch (t: Throwable) {
                        error.addSuppressed(t)
                    }
                }
            }
        }
    }

    /**
     * Marks the manager running and the service as BOOST_SUCCEED, runs manager.release on a new
     * thread named hybrid_download, and invokes the listener. It then clears the out-of-order
     * stats and recorded uids so this session starts empty.
     */
    @Suppress("unused")
    private fun onStartVpnFinished() {
        Log.d("CORE", "handleDividerRunning() called")
        manager.running = true
        DividerVpnService3.setState(VpnProcessState(State.BOOST_SUCCEED))
        thread(name = "hybrid_download") {
            manager.release()
        }
        manager.listener?.invoke()
        ourOfOrderCache.clear()
        accUidList.clear()
    }

    /**
     * Clears DNS, fake-IP and vending state, calls manager.release on the calling thread, and
     * uploads routes with the domain packet cache. It then logs one PROXY_OUT_OF_ORDER event per
     * stats entry and, when recording is on, one ACC_PACKAGES event.
     */
    @Suppress("unused")
    private fun onStopVpnFinished() {
        Log.d("Divider", "onStopVpnFinished() called")
        dnsRecords.clear()
        fakeIpMapper.clear()
        VendingAppState.resetVendingState()
        manager.release()

        DividerConfig.notifyRouteUpload(manager.boostProxy.acc.ip, manager.domainPacketCache)
        // Stats are reported here but not cleared; onStartVpnFinished clears them.
        for (data in ourOfOrderCache.values) {
            val log = createTypedEntry(
                "PROXY_OUT_OF_ORDER",
                "proxy" to data.proxy,
                "recv_count" to data.recvCount,
                "loss_count" to data.lossCount,
                "out_of_order_count" to data.outOfOrderCount,
                "network" to data.network
            )
            EventLogger.logEvent(log)
            Logger2.log("CORE", log.toLog())
        }
        if (manager.recordAccPackages) {
            val packages = LinkedHashSet<String>()
            for (uid in accUidList) {
                // Skips exactly the fixed uids that getNameForUid labels itself.
                if (uid == 1002 || uid == -1 || uid == 1001 || uid == 0 || uid == 2000 || uid == 1000 || uid == 1013 || uid == 1051 || uid == 1021 || uid == 1020 || uid == 1052) {
                    continue
                }
                // A uid may map to several packages. All of them are added, and the set removes
                // repeats across uids.
                val ret = AppContextHolder.getPackageManager().getPackagesForUid(uid)
                if (ret != null) {
                    packages.addAll(ret.asList())
                }
            }
            // No ACC_PACKAGES event is logged when no package was found.
            if (packages.isNotEmpty()) {
                val gid = manager.boostProxy.boostRules.gid.remoteId
                val packageArray = JsonArray()
                for (packageName in packages) {
                    packageArray.add(packageName)
                }
                val log = createTypedEntry(
                    "ACC_PACKAGES",
                    "gid" to gid,
                    "packages" to packageArray
                )
                EventLogger.logEvent(log)
            }
        }
    }

    /**
     * Asks the main process to pause boosting when a client instance exists. Any exception is
     * printed and swallowed, and a null service does nothing.
     */
    @Suppress("unused")
    private fun notifyInstantDrop() {
        val client = MainProcessClient.instance
        if (client != null) {
            try {
                (client.service as MainProcessLink?)?.pauseBoost()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Mirrors notifyInstantDrop but calls restartBoost.
     */
    @Suppress("unused")
    private fun resetInstantDrop() {
        val client = MainProcessClient.instance
        if (client != null) {
            try {
                (client.service as MainProcessLink?)?.restartBoost()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true as soon as any instant-drop rule matches the address and port. getProxyInfo
     * applies the same test for its final DIRECT result.
     */
    @Suppress("unused")
    private fun checkInstantDropConnection(daddr: String, dport: Int): Boolean {
        var instantDrop = false
        val instantDropRules = manager.boostProxy.boostRules.instantDropRules
        for (rule in instantDropRules) {
            if (rule.match(daddr, dport)) {
                instantDrop = true
                break
            }
        }
        return instantDrop
    }

    /**
     * dual_channel requires the rules' dualChannel not to be "off", the proxy's dualChannel flag,
     * and the global multi-tunnel check. loss_optimized is before minus after, so 12 and 3 give 9.
     */
    @Suppress("unused")
    private fun logGrpLossOptimized(statBytes: ByteArray) {
        val stat = DSL.GrpTrafficInfo.parseFrom(statBytes)
        val rules = manager.boostProxy.boostRules
        val netType = if (stat.isWifi) "wifi" else "cellular"
        val allowDual = rules.dualChannel != "off" && manager.boostProxy.dualChannel
        val openMt = DividerConfig.boostGlobalConfig
            .multiTunnelEnabled(rules.gid, rules.dualChannelFreeLimit)
        val dualChannelEnabled = allowDual && openMt
        val target = JsonArray()
        // Target ips and ports are paired by index, so the port list must be at least as long as
        // the ip list.
        for (i in stat.targetIpListList.indices) {
            val targetIp = stat.targetIpListList[i]
            target.add("$targetIp:${stat.targetPortListList[i]}")
        }
        val log = createTypedEntry(
            "GRP_LOSS_OPTIMIZE",
            "gid" to rules.gid.remoteId,
            "network" to netType,
            "dual_channel" to dualChannelEnabled,
            "first_report" to stat.firstReport,
            "before_grp_loss" to stat.beforeGrpLoss,
            "after_grp_loss" to stat.afterGrpLoss,
            "loss_optimized" to (stat.beforeGrpLoss - stat.afterGrpLoss),
            "before_tx_packets" to stat.beforeTxPackets,
            "before_tx_bytes" to stat.beforeTxBytes,
            "before_rx_packets" to stat.beforeRxPackets,
            "before_rx_bytes" to stat.beforeRxBytes,
            "after_tx_packets" to stat.afterTxPackets,
            "after_tx_bytes" to stat.afterTxBytes,
            "after_rx_packets" to stat.afterRxPackets,
            "after_rx_bytes" to stat.afterRxBytes,
            "proxy" to "${stat.proxyIp}:${stat.proxyPort}",
            "target_addrs" to target
        )
        Logger2.log("CORE", log.toShortLog())
        EventLogger.logEvent(log)
    }

    /**
     * Parses the delay report and hands it to MultiPathCache along with the manager.
     */
    @Suppress("unused")
    private fun logTProxyDelay(trafficInfoBytes: ByteArray) {
        val trafficInfo = DSL.ProxyDelay.parseFrom(trafficInfoBytes)
        MultiPathCache.logTProxyDelay(manager, trafficInfo)
    }

    private fun logProxyOutOfOrder(
        ip: String, port: Int, recvCount: Int, lossCount: Int, outOfOrderCount: Int, wifi: Boolean
    ) {
        val network = if (wifi) "Wi-Fi" else "Cellular"
        val k = "$ip:$port" + network
        val oi = ourOfOrderCache.getOrPut(k) {
            OutOfOrderStats("$ip:$port", network)
        }
        oi.outOfOrderCount += outOfOrderCount
        oi.recvCount += recvCount
        oi.lossCount += lossCount
    }

    /**
     * Returns true only when multiPathConfig exists and has a non-empty tcpPortRanges.
     */
    private fun shouldTproxyRequestIptcpSupport(): Boolean {
        val rules = manager.boostProxy.boostRules
        return rules.multiPathConfig != null && !rules.multiPathConfig!!.tcpPortRanges.isNullOrEmpty()
    }

    companion object {
        /**
         * getNetaskInfo uses this port when the acc's netaskPort is 0.
         */
        const val ICMP_PROXY_PORT: Int = 1081

        fun logWithPriority(priority: LogPriority, message: String) {
            logByValue(priority.value, message)
        }

        /**
         * Maps the numeric value to the matching LogPriority level. A value matching none of
         * DEBUG, INFO, WARN or ERROR is dropped silently.
         */
        fun logByValue(priority: Int, message: String) {
            if (priority == LogPriority.DEBUG.value) {
                Logger2.debug("CORE", message)
            } else if (priority == LogPriority.INFO.value) {
                Logger2.info("CORE", message)
            } else if (priority == LogPriority.WARN.value) {
                Logger2.warn("CORE", message)
            } else if (priority == LogPriority.ERROR.value) {
                Logger2.error("CORE", message)
            }
        }

        /**
         * Both overloads reach the same Logger2 dispatch, one by raw value and one by enum.
         */
        @JvmStatic
        @Suppress("unused")
        private fun handleBoostLog(priority: Int, message: String) {
            logByValue(priority, message)
        }

        @JvmStatic
        @Suppress("unused")
        private fun handleBoostLog(priority: LogPriority, message: String) {
            logWithPriority(priority, message)
        }

        @JvmStatic
        external fun hearthstoneInstantDrop(target: String)

        @JvmStatic
        external fun onDualChannelStateChanged(enabled: Boolean)

        @JvmStatic
        external fun printTCPConnectionsInfo()

        @JvmStatic
        external fun triggerNdkCrash()
    }
}
