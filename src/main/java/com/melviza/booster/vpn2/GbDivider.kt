/*
 * Decides how traffic captured by the VPN is treated: DNS queries may be answered locally, sent on
 * as they are or sent to another server, and each new flow is routed direct, rejected, through a
 * tproxy or through an sproxy, with or without an SNI server. checkDnsQuery and checkDnsResponse
 * fill dnsCache and the fake IP pool. getProxyInfo later uses that state to turn a destination IP
 * back into a domain before it checks rules from BoostProxyRegistry and ProxyManage. The tproxy
 * auth methods build and parse payloads whose first byte says whether the rest is AES-GCM
 * encrypted, keyed on the "ip:port" string. When the VPN stops, these caches are cleared unless a
 * restart is pending, and most other overrides forward to ProxyManage.
 */
package com.melviza.booster.vpn2

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import android.system.OsConstants

import app.system.AppContextHolder as AppContext
import app.DeviceSupport
import app.IpFragment

import boost.BoostProxyRegistry

import com.sybetro.listener.IDivider
import com.sybetro.model.Account
import com.sybetro.model.DomainPacket
import com.sybetro.model.Route
import com.sybetro.model.TProxy
import com.sybetro.model.TProxyAuthRequest
import com.sybetro.model.TProxyAuthResponse
import com.sybetro.vpn.DSL.DnsQueryParam
import com.sybetro.vpn.DSL.DnsQueryResult
import com.sybetro.vpn.DSL.DnsResponseParam
import com.sybetro.vpn.DSL.ProxyParam
import com.sybetro.vpn.DSL.ProxyResult
import com.sybetro.vpn.DSL.RouteCollectParam
import com.sybetro.vpn.DSL.TproxyInfo
import com.sybetro.vpn.DSL.TproxyInfoList
import com.melviza.booster.vpn.GbVpnService
import com.melviza.booster.vpn.ProxyManage
import com.google.gson.Gson

import dns.DnsNameRecord
import dns.DnsQuestion
import dns.DnsRawRecord
import dns.DnsRecord
import dns.DnsRecordType
import dns.DnsSection

import json.JsonSerializer

import log.LogHub

import logging.BoostLog

import netstat.RouteCollector
import netstat.UidCache

import proto.ProtoBytes

import stats.BoostMonitor
import stats.ProxyEndpoint

import tun.MtuConstants

import util.AesGcm
import util.DnsUtils
import util.FakeIpPool
import app.system.NetworkUtils

import java.net.DatagramSocket
import java.net.Inet6Address
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException

/**
 * Holds state shared across callbacks: the DNS answer cache, the fake IP pool, a reused log buffer
 * and a one-time log flag. None of these fields is guarded by a lock in this class.
 */
class GbDivider : IDivider {

    /**
     * One cached answer for a domain; validUntil is an absolute SystemClock.elapsedRealtime()
     * value in milliseconds.
     */
    private data class DnsResponseRecord(
        val validUntil: Long,
        val domain: String,
        val address: InetAddress
    ) {
        override fun toString(): String {
            return "DnsResponseRecord(valid=$validUntil, domain=$domain, address=$address)"
        }
    }

    /**
     * Reused by every getProxyInfo call, which resets its length first, so its text only holds the
     * current flow's log line.
     */
    private val logBuilder = StringBuilder(1024)
    /**
     * Keyed by the domain with any trailing dot removed; each store replaces the whole list for
     * that domain rather than merging.
     */
    private val dnsCache = HashMap<String, MutableList<DnsResponseRecord>>()
    /**
     * Maps domains to synthetic addresses handed out in DNS answers, so getProxyInfo can recover
     * the domain from a connection's destination IP.
     */
    private val fakeIpPool = FakeIpPool()

    override fun checkSensitive(): Boolean {
        return ProxyManage.checkSensitive()
    }

    /**
     * Fixed Android system UIDs get constant labels; any other value, including positive app UIDs,
     * is looked up through UidCache.
     */
    fun getUidName(uid: Int): String {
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
            else->UidCache.getNameForUid(uid)
        }
    }

    /**
     * Formats as eight upper-case hex digits, e.g. 255 gives "0x000000FF"; a negative id such as
     * -1 prints as "0xFFFFFFFF", because %X on an Int uses its two's-complement bits.
     */
    fun formatId(id: Int): String {
        return String.format("0x%08X", id)
    }

    /**
     * Returns a result carrying at least the resolved uid, plus either a ready DNS answer in
     * queryResponse or a replacement upstream server in dnsServer. If the query can't be parsed,
     * has no question or hits an UnknownHostException, only the uid (and whatever was already set)
     * is returned.
     */
    override fun checkDnsQuery(param: DnsQueryParam): DnsQueryResult {
        val id = formatId(param.id)
        val srcAddr = InetAddress.getByAddress(param.srcAddr.toByteArray())
        val dstAddr = InetAddress.getByAddress(param.destAddr.toByteArray())
        val srcPort = param.srcPort
        val destPort = param.destPort
        var uid = param.uid

        // The uid is looked up from the UDP 4-tuple only when the caller passed none (<= 0) and
        // the platform is Android Q or later; if the lookup throws, the exception is printed and
        // the original uid is kept.
        if (uid <= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                uid = UidCache.getUid(
                    srcAddr.hostAddress,
                    srcPort,
                    dstAddr.hostAddress,
                    destPort,
                    if (srcAddr.address.size == 4) 4 else 6,
                    OsConstants.IPPROTO_UDP
                )
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: NetworkOnMainThreadException) {
                e.printStackTrace()
            } catch (re: RemoteException) {
                re.printStackTrace()
            }
        }

        val uidName = getUidName(uid)
        val dnsServer = param.dnsServer

        val builder = DnsQueryResult.newBuilder()
        builder.uid = uid

        try {
            // The IP version follows the DNS server's byte length: 4 bytes gives 4, anything else
            // gives 6.
            val ipVersion = if (dnsServer.size() == 4) 4 else 6
            val dstSNAddress =
                InetAddress.getByAddress(param.dnsServer.toByteArray()).hostAddress

            val message = DnsUtils.parseQuery(param.queryPayload.toByteArray())
            if (message == null) {
                LogHub.log("parse dns query failed")
                return builder.build()
            }
            try {
                val question: DnsQuestion = message.question() ?: run {
                    LogHub.log("dns question not found")
                    return builder.build()
                }
                val domain = question.name()
                // Question names end in a dot, e.g. "example.com." becomes "example.com", which is
                // the form used as the dnsCache key and for rule lookups.
                val realDomain = domain.removeSuffix(".")
                val dnsQuestionType = question.type().typeName

                // A non-null host entry means the domain is configured for SNI handling, so the
                // query is answered here and never forwarded.
                val pair = ProxyManage.getHost(realDomain, null)
                if (pair != null) {
                    // If the first SNI server uses the custom SNI protocol, the answer is a fake
                    // IP from the pool; otherwise it is the IP of a randomly chosen SNI server,
                    // and is null when the list is empty.
                    val resolved = if (!pair.sniServers.isEmpty() && pair.sniServers.first().useCustomSniProtocol()) {
                        val fakeAddress = fakeIpPool.getFakeIp(realDomain)
                        if (fakeAddress != null) {
                            // add sni route
                            val hostAddress = fakeAddress.hostAddress
                            val route = Route(hostAddress, "255.255.255.255", false, false).apply {
                                isVpn = true
                            }
                            // In each proxy, only the first rule whose hosts contain this entry
                            // gets the route, and it is added only once per rule.
                            for (item in BoostProxyRegistry.getBoostProxies()) {
                                val rule = item.boostRulesListCopy.find {
                                    it.hosts.contains(pair)
                                } ?: continue

                                if (!rule.sniRoutes.contains(route)) {
                                    rule.addSniRoute(route)
                                }
                            }
                        }
                        fakeAddress
                    } else {
                        val sniServer = pair.sniServers.randomOrNull()
                        sniServer?.let { InetAddress.getByName(it.ip) }
                    }
                    // When no address could be chosen, control falls through to the normal
                    // forwarding logic below.
                    if (resolved != null) {
                        val dnsResponse = ArrayList<DnsResponseRecord>().apply {
                            // The local answer is cached for ten minutes: with elapsedRealtime at
                            // 5_000 ms, validUntil becomes 605_000.
                            val valid = SystemClock.elapsedRealtime() + 10 * 60_000L
                            add(DnsResponseRecord(valid, realDomain, resolved))
                        }
                        dnsCache[realDomain] = dnsResponse

                        // sDomains is shared through ProxyManage, so the check-then-add runs under
                        // its lock to avoid a duplicate packet.
                        synchronized(ProxyManage.sDomains) {
                            val packet = DomainPacket(
                                resolved.hostAddress,
                                realDomain,
                                true,
                                false,
                                false
                            )
                            if (!ProxyManage.sDomains.contains(packet)) {
                                ProxyManage.sDomains.add(packet)
                            }
                        }

                        handleBoostLog("[$id] [DNS] [$uidName] [Query] query $realDomain type $dnsQuestionType through sniproxy")
                        // The reply is built from the original message and question, so it answers
                        // the client's own query with the chosen address.
                        val newPayload = DnsUtils.buildAnswer(message, question, resolved)
                        builder.queryResponse = ProtoBytes.copyFrom(newPayload, 0, newPayload.size)
                        return builder.build()
                    }
                }

                // Domains in BoostMonitor.monitoredDomains never get a replacement server; the
                // empty string sends them down the unchanged path.
                val replaceDnsServer = if (realDomain !in BoostMonitor.monitoredDomains) {
                    ProxyManage.getDnsServerBaseOnDomain(realDomain)
                } else {
                    ""
                }
                if (replaceDnsServer.isBlank()) {
                    // Only queries aimed at these two fixed resolver addresses are moved to the
                    // system DNS servers; any other target is left as the client chose.
                    if (dstSNAddress == "114.114.114.114" || dstSNAddress == "223.5.5.5") {
                        val connectivityManager =
                            AppContext.get()
                                .getSystemService("connectivity") as ConnectivityManager
                        val dnsServers = DnsUtils.getSystemDnsServers(connectivityManager, ipVersion)
                        if (dnsServers.isEmpty()) {
                            LogHub.log("get system dns failed")
                            return builder.build()
                        }
                        // The system DNS servers are registered for direct routing before one of
                        // them is returned as the new target.
                        ProxyManage.makeSystemDnsDirect(dnsServers);

                        // The first fixed address maps to system server 0 and the second to server
                        // 1.
                        val index = if (dstSNAddress == "114.114.114.114") {
                            0
                        } else if (dstSNAddress == "223.5.5.5") {
                            1
                        } else {
                            0
                        }
                        // With only one system server, index 1 is clamped to 0; an empty list
                        // already returned above, so size - 1 is never negative.
                        val actualIndex = index.coerceAtMost(dnsServers.size - 1)

                        handleBoostLog("[$id] [DNS] [$uidName] [Query] query $realDomain type $dnsQuestionType through ${dnsServers[actualIndex].hostAddress}:53")
                        builder.dnsServer = ProtoBytes.copyFrom(dnsServers[actualIndex].address)
                    } else {
                        handleBoostLog("[$id] [DNS] [$uidName] [Query] query $realDomain type $dnsQuestionType through $dstSNAddress:53")
                    }
                } else {
                    handleBoostLog("[$id] [DNS] [$uidName] [Query] query $realDomain type $dnsQuestionType through $replaceDnsServer:53")
                    // replaceDnsServer is resolved with getByName, so an IP literal is parsed
                    // without any lookup.
                    builder.dnsServer = ProtoBytes.copyFrom(InetAddress.getByName(replaceDnsServer).address)
                }
            } finally {
                // Releasing in finally frees the parsed message on every path, including the early
                // returns inside the try.
                message.release()
            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        }
        return builder.build()
    }

    /**
     * Reads the A and AAAA answers of a response, logs them, feeds each address to route-domain
     * matching, and caches them under the question's domain.
     */
    override fun checkDnsResponse(param: DnsResponseParam) {
        val id = formatId(param.id)
        val uidName = getUidName(param.uid)
        val message = DnsUtils.parseResponse(param.queryResponse.toByteArray()) ?: run {
            LogHub.log("parse dns response failed")
            return
        }

        try {
            val question: DnsQuestion = message.question() ?: run {
                LogHub.log("dns question not found")
                return
            }
            val domain = question.name()
            val realDomain = domain.removeSuffix(".")

            val dnsResponse = ArrayList<DnsResponseRecord>()

            // The answer section is walked in order; records of any other type are skipped.
            for (index in 0 until message.count(DnsSection.ANSWER)) {
                val dnsResource = message.recordAt(DnsSection.ANSWER, index) as DnsRecord
                if (dnsResource.type == DnsRecordType.A || dnsResource.type == DnsRecordType.AAAA) {
                    // The expiry is the record TTL in seconds added as milliseconds, e.g. TTL 300
                    // gives now + 300_000.
                    val valid = SystemClock.elapsedRealtime() + dnsResource.timeToLive * 1000L
                    // A and AAAA records are read as raw records whose content is the 4- or
                    // 16-byte address, which getByAddress turns into an Inet4Address or
                    // Inet6Address.
                    val buf = (dnsResource as DnsRawRecord).content()
                    val addrBuf = ByteArray(buf.readableBytes())
                    buf.getBytes(buf.readerIndex(), addrBuf)
                    val address = InetAddress.getByAddress(addrBuf)
                    dnsResponse.add(DnsResponseRecord(valid, realDomain, address))

                    handleBoostLog(
                        "[$id] [DNS] [$uidName] [Response] answer $realDomain type ${dnsResource.type.typeName} ttl ${dnsResource.timeToLive} - ${address.hostAddress}"
                    )

                    // Each address is matched against route-domain rules as it arrives, so routes
                    // can exist before the client connects.
                    ProxyManage.matchRouteDomainRules(realDomain, address.hostAddress)
                } else if (dnsResource.type == DnsRecordType.CNAME) {
                    val f = dnsResource as DnsNameRecord
                    handleBoostLog(
                        "[$id] [DNS] [$uidName] [Response] answer $realDomain type ${dnsResource.type.typeName} ttl ${dnsResource.timeToLive} - ${DnsUtils.decodeName(f.nameBuf)}"
                    )
                }
            }

            // A response with no A/AAAA answers (for example, CNAME only) leaves any earlier cache
            // entry for the domain in place.
            if (dnsResponse.isNotEmpty()) {
                dnsCache[realDomain] = dnsResponse
            }
        } finally {
            message.release()
        }
    }

    /**
     * Picks the route for a new flow. It first recovers the uid and host name, then checks in
     * turn: local broadcast, block rules, ip-port hijack or SNI host, then tproxy for UDP/IP flows
     * and sproxy otherwise. It falls back to direct when ProxyManage has no proxy info.
     */
    override fun getProxyInfo(param: ProxyParam): ProxyResult {
        val id = formatId(param.id)
        val srcAddr = InetAddress.getByAddress(param.srcAddr.toByteArray())
        val destAddr = InetAddress.getByAddress(param.destAddr.toByteArray())
        val srcAddrString = srcAddr.hostAddress
        val dstAddrString = destAddr.hostAddress
        val dstAddrBytes = destAddr.address
        val ipver = if (dstAddrBytes.size == 4) 4 else 6
        var srcPort = param.srcPort
        var dstPort = param.destPort
        var uid = param.uid
        var host = param.host
        val protocol = param.proto
        // Same uid recovery as for DNS queries, but with the flow's own IP version and protocol.
        if (uid <= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                uid = UidCache.getUid(
                    srcAddrString,
                    srcPort,
                    dstAddrString,
                    dstPort,
                    ipver,
                    protocol
                )
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: NetworkOnMainThreadException) {
                e.printStackTrace()
            } catch (re: RemoteException) {
                re.printStackTrace()
            }
        }

        val uidName = getUidName(uid)
        // The host comes from the caller first, then from the fake IP pool, then from a reverse
        // search of dnsCache.
        if (host.isNullOrEmpty()) {
            // get host from fake ip pool
            host = fakeIpPool.getDomain(destAddr)
        }

        // findLast returns the last entry in HashMap iteration order that holds the destination
        // address; that order is not insertion order, so with several matching domains, which one
        // wins is not fixed.
        if (host.isNullOrEmpty()) {
            // get host from dns cache
            val matchEntry = dnsCache.entries.findLast { (_, ips) ->
                ips.any {
                    it.address == destAddr
                }
            }
            if (matchEntry != null) {
                host = matchEntry.key
            }
        }

        // The log text built below keeps a "%s" placeholder that is filled with "new" through
        // String.format each time the line is emitted.
        logBuilder.setLength(0)
        // IPPROTO_IP flows are labelled TCPIP; any protocol outside the three listed is labelled
        // ICMP and logged without a source.
        logBuilder.append(
            when (protocol) {
                OsConstants.IPPROTO_TCP -> "[$id] [TCP] [$uidName] %s channel from $srcAddrString:$srcPort to "
                OsConstants.IPPROTO_IP -> "[$id] [TCPIP] [$uidName] %s channel from $srcAddrString:$srcPort to "
                OsConstants.IPPROTO_UDP -> "[$id] [UDP] [$uidName] %s channel from $srcAddrString:$srcPort to "
                else -> "[$id] [ICMP] [$uidName] %s channel to "
            }
        )
        logBuilder.append(
            buildString {
                // The host is printed in front of the address only when it differs from the
                // address string, e.g. "example.com(a.b.c.d:443)" or just "(a.b.c.d:443)".
                if (!host.isNullOrEmpty() && host != dstAddrString) append(host)
                append('(')
                append(dstAddrString)
            }
        )
        // ICMP has no port, so it closes the bracket with the address only.
        logBuilder.append(
            if (protocol != OsConstants.IPPROTO_ICMP) {
                ":$dstPort)"
            } else {
                ")"
            }
        )

        if (protocol == OsConstants.IPPROTO_UDP && (dstAddrString == "255.255.255.255" || dstAddrString == "239.255.255.250")) {
            val logStr = logBuilder.append(" by direct").toString()
            handleBoostLog(String.format(logStr, "new"))

            val builder =
                ProxyResult.newBuilder().setType(ProxyResult.ProxyType.DIRECT).setUid(uid)
                    .setAppName(uidName)
            if (!host.isNullOrEmpty()) {
                builder.dstHost = host
            }
            builder.tag = logStr
            builder.id = param.id
            return builder.build()
        }

        // A flow is blocked when any rule of any proxy either has blockDoT set and the flow is TCP
        // to port 853, or has a ban-list entry matching it. A null host is matched as "", and "
        // blocked" is appended on the match.
        val blockRule = BoostProxyRegistry.getBoostProxies().any {
            it.boostRulesListCopy.any { rule ->
                if (rule.blockDoT && protocol == OsConstants.IPPROTO_TCP && dstPort == 853) {
                    logBuilder.append(" blocked")
                    return@any true
                }

                rule.banList.any { banList ->
                    banList.matchDomain(protocol, host ?: "", dstAddrString, dstPort).let {
                        if (it) logBuilder.append(" blocked")
                        it
                    }
                }
            }
        }
        if (blockRule) {
            // The "TCPIP" label is rewritten to "TCP" only in the blocked log line.
            val logStr = logBuilder.toString().replace("TCPIP", "TCP")
            handleBoostLog(String.format(logStr, "new"))

            val builder =
                ProxyResult.newBuilder().setType(ProxyResult.ProxyType.REJECT).setUid(uid)
                    .setAppName(uidName)
            if (!host.isNullOrEmpty()) {
                builder.dstHost = host
            }
            builder.tag = logStr
            builder.id = param.id
            return builder.build()
        }

        // Ip-port hijack applies only to TCP flows whose destination isn't an SNI IP and whose
        // host is neither force-direct nor on the domain blacklist.
        val ipPortHijack = if (protocol == OsConstants.IPPROTO_TCP && !ProxyManage.isSniIp(dstAddrString)
            && !ProxyManage.containForceDirectRouteDomainRules(host)
            && !ProxyManage.matchDomainBlackList(host)
        ) {
            ProxyManage.getIPPortHijack(dstAddrString, dstPort)
        } else null
        // Host matching is skipped when a hijack entry already applies, and is done for TCP only.
        val matchHost = if (ipPortHijack != null) {
            null
        } else {
            if (protocol == OsConstants.IPPROTO_TCP) {
                ProxyManage.getHost(host, dstAddrString)
            } else null
        }

        // The SNI server is chosen at random from the hijack entry's list or else from the matched
        // host's list, and is null if neither exists.
        var sniServer = if (ipPortHijack != null) {
            ipPortHijack.first.sniServers?.randomOrNull()
        } else {
            matchHost?.sniServers?.randomOrNull()
        }

        // A flow with a known host but no cached DNS answer for it is matched against route-domain
        // rules again, so the rules see this IP too.
        if (ipPortHijack == null && sniServer == null && !host.isNullOrEmpty()) {
            val v = dnsCache[host]
            if (v == null) {
                BoostLog.Holder.instance.debug("BOOST", "domain($host) & ip($dstAddrString) re-match RouteDomain due to dns cache")
                ProxyManage.matchRouteDomainRules(host, dstAddrString)
            }
        }

        if (sniServer != null) {
            if (ipPortHijack != null) {
                logBuilder.append(" hit ip-port-hijack")
            }
            logBuilder.append(" using sniproxy(${sniServer.ip}:${sniServer.getPort(dstPort)})")
        }

        // A hijack entry supplies its own proxy info only when it has SNI servers. Otherwise
        // ProxyManage decides, checking against the SNI server's IP when one was chosen and
        // against the destination otherwise.
        val proxyInfo = if (ipPortHijack != null) {
            if (ipPortHijack.first.sniServers.isNullOrEmpty()) {
                null
            } else {
                ipPortHijack.second
            }
        } else {
            val checkIP = sniServer?.ip ?: dstAddrString
            ProxyManage.getProxyInfo(ipver, protocol, uid, srcAddrString, srcPort, dstAddrString, checkIP, dstPort, host)
        }

        if (proxyInfo != null) {
            // Kotlin's && binds tighter than ||, so the flow goes direct when the matched host has
            // an SNI server but accTunnel is off, or when the proxy info has an empty ip.
            if (matchHost != null && sniServer != null && !matchHost.accTunnel || proxyInfo.ip.isEmpty()) {
                val logStr = logBuilder.toString()
                // Flows labelled TCPIP are never logged on this path or the sproxy path, but still
                // carry the text in tag.
                if (protocol != OsConstants.IPPROTO_IP) {
                    handleBoostLog(String.format(logStr, "new"))
                }

                val builder =
                    ProxyResult.newBuilder().setType(ProxyResult.ProxyType.DIRECT)
                builder.proxyFlags = proxyInfo.proxyFlags
                if (sniServer != null) {
                    builder.useSNIProxy = sniServer.useCustomSniProtocol()
                    builder.key = sniServer.encryptKey
                    builder.sneakyKey = sniServer.key
                    if (!host.isNullOrEmpty()) {
                        builder.dstHost = host
                    }
                    builder.sniServerIP = sniServer.ip
                    builder.sniServerPort = sniServer.getPort(dstPort)
                }

                builder.uid = uid
                builder.appName = uidName
                builder.tag = logStr
                builder.id = param.id
                return builder.build()
            }

            // check tproxy
            val isDnsFakeIP = fakeIpPool.getDomain(destAddr) != null
            // The tproxy check applies only to UDP and TCPIP flows whose destination is neither an
            // SNI IP nor a fake IP from the pool, and TCPIP is passed as TCP for the lookup.
            if ((protocol == OsConstants.IPPROTO_UDP || protocol == OsConstants.IPPROTO_IP) && !ProxyManage.isSniIp(dstAddrString) && !isDnsFakeIP) {
                val tproxyInfo  = ProxyManage.getTProxyInfo(if (protocol == OsConstants.IPPROTO_IP) OsConstants.IPPROTO_TCP else protocol, dstAddrString, dstPort)
                if (tproxyInfo != null) {
                    // A first value of true means direct; otherwise the second value is used as
                    // the TProxy endpoint.
                    if (tproxyInfo.first == true) {
                        // For TCPIP flows, and UDP flows with id 0, nothing is logged and " by
                        // direct" isn't appended; every other flow gets the suffix and one log
                        // line.
                        val logStr = if (protocol == OsConstants.IPPROTO_IP || (protocol == OsConstants.IPPROTO_UDP && param.id == 0)) {
                            logBuilder.toString()
                        } else {
                            val str = logBuilder.append(" by direct").toString()
                            handleBoostLog(String.format(str, "new"))
                            str
                        }

                        val builder =
                            ProxyResult.newBuilder().setType(ProxyResult.ProxyType.DIRECT)
                        if (sniServer != null) {
                            builder.useSNIProxy = sniServer.useCustomSniProtocol()
                            builder.key = sniServer.encryptKey
                            if (!host.isNullOrEmpty()) {
                                builder.dstHost = host
                            }
                            builder.sneakyKey = sniServer.key
                            builder.sniServerIP = sniServer.ip
                            builder.sniServerPort = sniServer.getPort(dstPort)
                        }

                        builder.uid = uid
                        builder.appName = uidName
                        builder.tag = logStr
                        builder.id = param.id
                        return builder.build()
                    } else {
                        val tproxy = tproxyInfo.second as TProxy
                        // The endpoint is recorded against the destination so BoostMonitor can
                        // report which tproxy carried it.
                        BoostMonitor.record(dstAddrString, ProxyEndpoint("tproxy", tproxy.ip, tproxy.port))
                        val logStr = logBuilder.append(" by tproxy ${tproxy.ip}:${tproxy.port}").toString()
                        handleBoostLog(String.format(logStr, "new"))

                        val builder =
                            ProxyResult.newBuilder().setType(ProxyResult.ProxyType.TPROXY)
                                .setDstIP(tproxy.ip)
                                .setDstPort(tproxy.port)
                                .setUid(uid)
                        if (!host.isNullOrEmpty()) {
                            builder.dstHost = host
                        }
                        builder.appName = uidName
                        builder.tag = logStr
                        builder.id = param.id
                        builder.userId = proxyInfo.userId
                        return builder.build()
                    }
                }
            }

            // ICMP goes to the proxy's netaskPort; every other protocol uses its regular port, and
            // the same choice sets dstPort below.
            logBuilder.append(if (protocol == OsConstants.IPPROTO_ICMP) {
                " by netask(${proxyInfo.ip}:${proxyInfo.netaskPort})"
            } else {
                " by sproxy(${proxyInfo.ip}:${proxyInfo.port})"
            })

            val logStr = logBuilder.toString()
            if (protocol != OsConstants.IPPROTO_IP) {
                handleBoostLog(String.format(logStr, "new"))
            }

            BoostMonitor.record(dstAddrString, ProxyEndpoint("sproxy", proxyInfo.ip, proxyInfo.port))
            val builder =
                ProxyResult.newBuilder().setType(ProxyResult.ProxyType.SPROXY)
                    .setDstIP(proxyInfo.ip)
                    .setDstPort(if (protocol == OsConstants.IPPROTO_ICMP) proxyInfo.netaskPort else proxyInfo.port)
            builder.mobileIp = proxyInfo.mobileIp
            builder.username = proxyInfo.username
            // The password field is carried as a string but sent as an Int, so it must hold a
            // decimal integer or parseInt throws.
            builder.password = Integer.parseInt(proxyInfo.password)
            if (!host.isNullOrEmpty()) {
                builder.dstHost = host
            }
            // Only the first character's code is sent, e.g. "k..." gives 107, and an empty key
            // gives 0.
            builder.sneakyKey = proxyInfo.sneakyKey.firstOrNull()?.code ?: 0
            builder.dualChannel = proxyInfo.dualChannel
            builder.remoteDualChannel = proxyInfo.remoteDualChannel
            builder.tcpIpOverUdp = proxyInfo.tcpIpOverUdp
            builder.proxyFlags = proxyInfo.proxyFlags
            if (sniServer != null) {
                builder.useSNIProxy = sniServer.useCustomSniProtocol()
                builder.key = sniServer.encryptKey
                builder.sniServerIP = sniServer.ip
                builder.sniServerPort = sniServer.getPort(dstPort)
            }
            builder.aesGcmPwd = proxyInfo.aesGcmPwd
            builder.uid = uid
            builder.appName = uidName
            builder.sproxyMtu = proxyInfo.sproxyMtu
            builder.mss = proxyInfo.mss
            builder.ipFragmentEnabled = IpFragment.isEnabled()
            builder.tag = logStr
            builder.id = param.id
            builder.userId = proxyInfo.userId
            return builder.build()
        }

        // Reached when no proxy info was found; the same logging rule as the tproxy direct case
        // applies.
        val logStr = if (protocol == OsConstants.IPPROTO_IP || (protocol == OsConstants.IPPROTO_UDP && param.id == 0)) {
            logBuilder.toString()
        } else {
            val str = logBuilder.append(" by direct").toString()
            handleBoostLog(String.format(str, "new"))
            str
        }

        val builder =
            ProxyResult.newBuilder().setType(ProxyResult.ProxyType.DIRECT)
        if (sniServer != null) {
            builder.useSNIProxy = sniServer.useCustomSniProtocol()
            builder.key = sniServer.encryptKey
            if (!host.isNullOrEmpty()) {
                builder.dstHost = host
            }
            builder.sneakyKey = sniServer.key
            builder.sniServerIP = sniServer.ip
            builder.sniServerPort = sniServer.getPort(dstPort)
        }

        builder.uid = uid
        builder.appName = uidName
        builder.tag = logStr
        builder.id = param.id
        return builder.build()
    }

    /**
     * IPv6 addresses are ignored; an IPv4 address is handed to ProxyManage along with the IP it
     * replaces.
     */
    override fun addP2PRoute(rulesId: String, oldIP: String, ip: String) {
        val address = InetAddress.getByName(ip)
        if (address is Inet6Address) {
            return
        }

        ProxyManage.addP2PRoute(rulesId, oldIP, ip)
    }

    override fun onStartVpnFinished() {
        ProxyManage.dividerRunning()
    }

    /**
     * The pending-restart flag is read before terminate(), so the decision made after terminate()
     * doesn't depend on what terminate() changes.
     */
    override fun onStopVpnFinished() {
        val prepareRestart = ProxyManage.isPrepareRestart()

        // Cached answers and fake IPs survive a planned restart, so addresses already handed to
        // apps still map back to their domains.
        if (!prepareRestart) {
            dnsCache.clear()
            fakeIpPool.records.clear()
        }

        ProxyManage.terminate()

        // The service is restarted with a "restart" extra; otherwise route collection is started
        // as on a removed session.
        if (prepareRestart) {
            val context = AppContext.get()
            val intent = Intent(context, GbVpnService::class.java)
            intent.putExtra("restart", true)
            context.startService(intent)
        } else {
            onSessionRemoved()
        }
    }

    override fun routeCollect(param: RouteCollectParam) {
        RouteCollector.collect(param)
    }

    override fun onSessionRemoved() {
        BoostLog.Holder.instance.info("BOOST", "Start handle routes collection", true)
        // Sends message 0 to the route collector's handler, so the handling runs on that handler's
        // thread.
        RouteCollector.handler.sendEmptyMessage(0)
    }

    /**
     * Left empty, like resetInstantDrop below.
     */
    override fun notifyInstantDrop() {
    }

    override fun resetInstantDrop() {}

    override fun onTproxyStatusChange(ip: String, port: Int, plane: Int) {
        ProxyManage.onTproxyStatusChange(ip, port, plane)
    }

    override fun onTproxyISO2RTTBytesRecv(
        ip: String,
        port: Int,
        iso2rtt: ByteArray
    ): Int {
        // The bytes are decoded as UTF-8 text and the int result of ProxyManage is returned
        // unchanged.
        return ProxyManage.onTproxyISO2RTTStrRecv(ip, port, String(iso2rtt, Charsets.UTF_8))
    }

    /**
     * Returns true as soon as any rule of any proxy has a multipath TCP port range, and false when
     * none does or there are no proxies.
     */
    override fun shouldTproxyRequestIptcpSupport(): Boolean {
        for (proxy in BoostProxyRegistry.getBoostProxies()) {
            for (rules in proxy.boostRulesListCopy) {
                if (rules.multiPathTcpPortRanges.isNotEmpty()) {
                    return true
                }
            }
        }
        return false
    }
    /**
     * Makes the fragment MTU message below appear once per GbDivider instance rather than on every
     * auth request.
     */
    private var fragmentMtuLogged = false
    /**
     * Builds the auth payload for the tproxy at ip:port. A leading 2 means the rest is the AES-GCM
     * encrypted JSON request, and a leading 0 means it is plain JSON. Any error returns the single
     * byte 0.
     */
    override fun getTproxyAuthBytes(ip: String, port: Int): ByteArray {
        try {
            var transSecret = ""
            var account: Account? = null;
            // The inner breaks stop at the first matching tproxy in a proxy, but the outer loop
            // has no break, so when several proxies hold the same ip and port, the last one
            // scanned supplies account and rules id.
            for (proxy in BoostProxyRegistry.getBoostProxies()) {
                for (rules in proxy.boostRulesListCopy) {
                    for (tproxy in rules.tProxies) {
                        if (tproxy.ip == ip && tproxy.port == port) {
                            account = proxy.account
                            transSecret = rules.id
                            break
                        }
                    }
                    if (account != null) {
                        break
                    }
                }
            }

            val shouldRequestIptcpSupport = if (shouldTproxyRequestIptcpSupport()) 1 else 0
            LogHub.log("[tproxy($ip:$port)] request_iptcp_support = ${shouldRequestIptcpSupport}")
            // With IP fragmentation on, the current tun MTU is offered; otherwise 0 is sent.
            val mtu = if (IpFragment.isEnabled()) {
                if (!fragmentMtuLogged) {
                    fragmentMtuLogged = true
                    BoostLog.Holder.instance.info("BOOST", "TProxy auth request, negotiated fragment MTU, current tunMTU = ${MtuConstants.tunMtu}", true)
                }
                MtuConstants.tunMtu
            } else 0
            // If no proxy owns this ip and port, account stays null and the !! throws, which the
            // catch turns into the one-byte 0 reply.
            val request = TProxyAuthRequest(
                account!!.account, transSecret, "mobile", 1, 1,
                shouldRequestIptcpSupport, mtu
            )
            val serialize = JsonSerializer().toJson(request).toByteArray(Charsets.UTF_8)
            // The key string is "ip:port", the same one parseTproxyAuthResponseBytes uses to
            // decrypt, so both sides derive it from the endpoint alone.
            val encryptBytes = aes128gcmEncrypt(serialize, "$ip:$port")
            return if (encryptBytes == null) {
                byteArrayOf(0) + serialize
            } else {
                byteArrayOf(2) + encryptBytes
            }
        } catch (e: Throwable) {
            BoostLog.Holder.instance.error("BOOST", "getTproxyAuthBytes exception: (${e.javaClass.name}) $e")
            e.printStackTrace()
            return byteArrayOf(0)
        }
    }

    /**
     * Returns [result, encryptKey, sessionId, mtu] and stores the server's iptcp support on every
     * matching entry of ProxyManage's tproxy set.
     */
    override fun parseTproxyAuthResponseBytes(
        ip: String,
        port: Int,
        auth_bytes: ByteArray
    ): IntArray {
        // The first byte tells how the rest is encoded: 2 means AES-GCM with key "ip:port", and
        // any other value means plain UTF-8 JSON; an empty array makes this index throw.
        val encryptType = auth_bytes[0]
        val realBytes = auth_bytes.sliceArray(1 until auth_bytes.size)
        // A failed decryption returns null, and !! turns that into an exception for the caller.
        val decryptBytes = if (encryptType.toInt() == 2) aes128gcmDecrypt(realBytes, "$ip:$port")!! else realBytes
        val result = Gson().fromJson(String(decryptBytes, Charsets.UTF_8), TProxyAuthResponse::class.java)
        var supportIptcp = false;
        // A missing supportIptcp field counts as false, and only the value 1 counts as true.
        if (result.supportIptcp != null) {
            supportIptcp = result.supportIptcp.toInt() == 1
        }
        // A missing or non-positive server MTU falls back to the tun MTU, e.g. mtu 0 with tunMtu
        // 1400 yields 1400.
        val res: IntArray = intArrayOf(
            result.result,
            result.encryptKey,
            result.sessionId,
            if (result.mtu <= 0) MtuConstants.tunMtu else result.mtu
        )
        for (proxy in ProxyManage.getTproxySet()) {
            if (proxy.ip == ip && proxy.port == port) {
                proxy.supportIpTcp = supportIptcp
            }
        }
        LogHub.log("[tproxy($ip:${port})] support_iptcp = ${supportIptcp}")
        return res
    }

    override fun aes128gcmDecrypt(encrypted: ByteArray, pwd: String): ByteArray? {
        return AesGcm.decrypt(encrypted, pwd)
    }

    override fun aes128gcmEncrypt(raw: ByteArray, pwd: String): ByteArray? {
        return AesGcm.encrypt(raw, pwd)
    }

    override fun onSProxyTrafficInfo(
        isUDP: Boolean,
        sProxyIP: String,
        serverPort: Int,
        from: String,
        fromPort: Int,
        to: String,
        dstPort: Int,
        size: Int
    ) {
    }

    override fun isSniIP(ip: String): Boolean {
        return ProxyManage.isSniIp(ip)
    }

    override fun bindNetwork(netId: Int, socketFD: Int): Boolean {
        return ProxyManage.bindNetwork(netId, socketFD)
    }

    override fun isSproxyAddress(ip: String, port: Int): Boolean {
        return ProxyManage.isProxyAddr(ip, port)
    }

    /**
     * Adds at most one entry per proxy: its acc ip and port for the first rule that has multipath
     * acceleration on and at least one tproxy.
     */
    override fun getNetaskInfo(): TproxyInfoList {
        val builder = TproxyInfoList.newBuilder()
        for (proxy in BoostProxyRegistry.getBoostProxies()) {
            for (rules in proxy.boostRulesListCopy) {
                if (!rules.enableMultiPathAcc) {
                    continue
                }
                if (rules.tProxies.isEmpty()) {
                    continue
                }
                // A netaskPort of 0 is replaced by 1081.
                val infoBuilder = TproxyInfo.newBuilder()
                    .setIP(proxy.acc.ip)
                    .setPort(if (proxy.acc.netaskPort == 0) 1081 else proxy.acc.netaskPort)
                infoBuilder.clearMtu()
                builder.addInfo(infoBuilder)
                break
            }
        }
        return builder.build()
    }

    /**
     * Adds one entry per tproxy of every rule with multipath acceleration on, so the same endpoint
     * can appear more than once across rules or proxies.
     */
    override fun getTproxyInfo(): TproxyInfoList {
        val builder = TproxyInfoList.newBuilder()
        for (proxy in BoostProxyRegistry.getBoostProxies()) {
            for (rules in proxy.boostRulesListCopy) {
                if (!rules.enableMultiPathAcc) {
                    continue
                }
                rules.tProxies.forEach {
                    // The local dual-channel flag also needs device support, while the remote flag
                    // depends only on the rule's dual channel setting not being "off".
                    val infoBuilder = TproxyInfo.newBuilder()
                        .setIP(it.ip)
                        .setPort(it.port)
                        .setDualChannel(rules.getDualChannel() != "off" && DeviceSupport.isDualChannelSupported())
                        .setRemoteDualChannel(rules.getDualChannel() != "off")
                        .clearMtu()
                    builder.addInfo(infoBuilder)
                }
            }
        }
        return builder.build()
    }

    /**
     * All per-flow and per-query log lines go through here under the "ACC" tag.
     */
    override fun handleBoostLog(message: String) {
        BoostLog.Holder.instance.info("ACC", message, false)
    }

    override fun getBoostingUids(): IntArray {
        return UidCache.boostingUids.toIntArray()
    }

    /**
     * The three protect overloads hand a port, a UDP socket or a TCP socket to ProxyManage and
     * return its result.
     */
    override fun protect(port: Int): Boolean {
        return ProxyManage.protect(port)
    }

    override fun protect(socket: DatagramSocket): Boolean {
        return ProxyManage.protect(socket)
    }

    override fun protect(socket: Socket): Boolean {
        return ProxyManage.protect(socket)
    }

    /**
     * The six thresholds are passed to ProxyManage unchanged and in the same order.
     */
    override fun doubleAssuranceSwitch(over_cell_mtu: Int, wifi_loss_num: Int, cell_loss_num: Int, wait_over_num: Int, ping_interval1000: Int, high_interval1000: Int) {
        ProxyManage.doubleAssuranceSwitch(over_cell_mtu, wifi_loss_num, cell_loss_num, wait_over_num, ping_interval1000, high_interval1000)
    }

    override fun isNetworkAvailable(netid: Int): Boolean {
        return NetworkUtils.isNetworkAvailable(netid)
    }
}
