/*
 * Holds process-wide state for multi-path routing. This covers geo-IP readers built from 7z-packed
 * MaxMind databases, per-game echo RTTs by region, front RTTs by proxy IP, and a log of routing
 * decisions. checkReady loads the database named by the boost config, clears old session data and
 * starts ICMP echoes grouped by region. getTProxyInfo later resolves a destination to a country
 * code and optional province, compares tproxy, sproxy and direct RTTs, and returns a route. Region
 * lookups return null until loadIPDB has registered a reader, and routing answers nothing until
 * setHitBoostProxy(true).
 */
package com.sybetro.utils

import app.vpn.route.RouteManager
import app.log.Logger2
import android.system.OsConstants.IPPROTO_IP
import android.system.OsConstants.IPPROTO_TCP
import android.system.OsConstants.IPPROTO_UDP
import android.text.TextUtils
import com.sybetro.core.DividerConfig
import com.sybetro.model.BanList
import com.sybetro.model.BoostConfig
import com.sybetro.model.BoostRules
import com.sybetro.model.GameId
import com.sybetro.model.IPDataType
import com.sybetro.model.IPGeoInfo
import com.sybetro.model.TProxy
import com.sybetro.model.TProxyEchoData
import com.sybetro.model.TProxyLog
import com.sybetro.model.TProxyTrafficIdentifyResult2
import com.sybetro.process.BoostStageClient
import com.sybetro.process.MainProcessClient
import com.sybetro.vpn.DSL
import com.google.gson.Gson
import com.maxmind.db.CHMCache
import com.maxmind.geoip2.DatabaseReader
import com.maxmind.geoip2.exception.AddressNotFoundException
import com.maxmind.geoip2.exception.GeoIp2Exception
import org.apache.commons.compress.archivers.sevenz.SevenZFile
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.InetAddress
import java.util.HashMap
import java.util.LinkedHashSet
import kotlin.Pair

/**
 * A single object holds every field below, so state outlives one boost session until clear,
 * clearFrontRTT or updateTProxyRtt removes it.
 */
object MultiPathCache {
    /**
     * One reader per IP data type; an entry exists only after loadIPDB succeeded, and
     * isIPDataLoaded and getRegion test for its presence.
     */
    private val dbReaderMap = mutableMapOf<IPDataType, DatabaseReader>()
    /**
     * Echo results per game, then per region key (country code or province name); filled by
     * setTProxyRTT and read by getTProxyInfo as the ICMP direct RTT.
     */
    private val tProxyRtt = mutableMapOf<GameId, MutableMap<String, TProxyEchoData>>()
    /**
     * Front RTT per proxy IP, filled from config.accResults in checkReady; clear() leaves it alone
     * and only clearFrontRTT empties it.
     */
    private val ip2FrontRTT = mutableMapOf<String, Int>()
    /**
     * Gate for getTProxyInfo and isInTProxyPortRanges: while false they return null and false
     * respectively.
     */
    private var hitBoostProxy = false
    /**
     * Proxy IP from the latest distinct traffic identification; checkReady resets it to null
     * before each setup.
     */
    @get:JvmName("tproxyTrafficIP")
    var tproxyTrafficIP: String? = null
        private set
    /**
     * Last message handled by onTProxyTrafficIdentified, so a repeated identical result does not
     * update tproxyTrafficIP or notify again.
     */
    private var lastLogKey: String? = null
    /**
     * Dedup keys shared by getTProxyInfo and logTProxyDelay; nothing here removes keys, so each
     * key yields at most one log entry.
     */
    private val tProxyDelayLogKeySet = mutableSetOf<String>()
    @get:JvmName("tProxyLogs")
    val tProxyLogs = mutableListOf<TProxyLog>()
    /**
     * Valid geo info parsed from identification results, consulted by getRegionCode before the
     * databases; entries are appended without dedup, so the earliest one for an IP wins.
     */
    private val ipGeoInfoList = mutableListOf<IPGeoInfo>()


    /**
     * Drops echo RTTs and cached geo info but keeps loaded readers, front RTTs, log keys and logs.
     */
    @JvmStatic
    fun clear() {
        tProxyRtt.clear()
        ipGeoInfoList.clear()
    }

    /**
     * Country code from the GLOBAL_COUNTRY reader; null when that reader is absent, when the
     * database has no record (GeoIp2Exception, not printed), or on any other error.
     * InetAddress.getByName parses a literal IP without a lookup.
     */
    private fun getISOCode(ip: String): String? {
        val dbReader = dbReaderMap[IPDataType.GLOBAL_COUNTRY] ?: return null
        try {
            val parsedIp = InetAddress.getByName(ip)
            val response = dbReader.country(parsedIp)
            return response.country.isoCode // 'US'
        } catch (_: GeoIp2Exception) {
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Yields (country, province), preferring cached geo info. Otherwise a null or "CN" country
     * triggers the province lookup, and a found province forces the country to "CN". Example: no
     * country and province "Sichuan" gives ("CN", "Sichuan"); "US" gives ("US", null).
     */
    private fun getRegionCode(ip: String): Pair<String?, String?> {
        var isoCode: String? = null
        var subName: String? = null
        val ipGeoInfo = ipGeoInfoList.firstOrNull { item -> item.ip == ip }
        if (ipGeoInfo == null) {
            isoCode = getISOCode(ip)
            if (isoCode == null || isoCode == "CN") {
                subName = getSubName(ip)?.also { isoCode = "CN" }
            }
        } else {
            isoCode = ipGeoInfo.isoCode
            subName = ipGeoInfo.subdivision
        }
        return Pair(isoCode, subName)
    }

    /**
     * First non-empty English subdivision name from the CN_PROVINCE reader's city lookup. Null
     * when the reader is absent, the address is not found, or no subdivision has an English name.
     */
    private fun getSubName(ip: String): String? {
        val dbReader = dbReaderMap[IPDataType.CN_PROVINCE] ?: return null
        try {
            val parsedIp = InetAddress.getByName(ip)
            val response = dbReader.city(parsedIp)
            response.subdivisions.forEach {
                val first = it.names["en"]
                if (!first.isNullOrEmpty()) return first
            }
        } catch (_: AddressNotFoundException) {
        } catch (e: GeoIp2Exception) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getTProxyRTT() = tProxyRtt

    /**
     * Each pair is an inclusive [start, end] range converted with toInt(); a null config or null
     * list means false. Example: [[1000, 2000]] matches port 2000.
     */
    private fun isTcpPortInMultiPathRanges(rules: BoostRules, port: Int): Boolean {
        rules.multiPathConfig?.tcpPortRanges?.forEach { pair ->
            val start = pair[0].toInt()
            val end = pair[1].toInt()
            if (port in start..end) return true
        }
        return false
    }

    /**
     * UDP counterpart with the same inclusive ranges and the same false result for missing config.
     */
    private fun isUdpPortInMultiPathRanges(rules: BoostRules, port: Int): Boolean {
        rules.multiPathConfig?.udpPortRanges?.forEach { pair ->
            val start = pair[0].toInt()
            val end = pair[1].toInt()
            if (port in start..end) return true
        }
        return false
    }

    /**
     * Finds the direct echo target for the destination's region in the current rules'
     * gameRegionDirectRTT. The region comes from IPGeoInfo.getCode() when geo info is given, else
     * the province name, else the country code; this order differs from getRegion(destIp), which
     * tries the country first. Null when there are no rules, no table or no entry.
     */
    private fun queryTProxyEchoIP(ipGeoInfo: IPGeoInfo?, ip: String): String? {
        var region: String? = null
        if (ipGeoInfo != null) {
            region = ipGeoInfo.getCode()
        } else {
            region = getSubName(ip)
            if (region == null) {
                region = getISOCode(ip)
            }
        }
        var proxyIP: String? = null
        RouteManager.instance?.boostProxy?.boostRules?.also { rules ->
            rules.gameRegionDirectRTT?.also {
                val data = it[region]
                if (data != null) proxyIP = data.ip
            }
        }
        return proxyIP
    }

    /**
     * Creates the per-game map on first use; a second call with the same region overwrites the
     * earlier data.
     */
    @JvmStatic
    fun setTProxyRTT(gid: GameId, region: String, data: TProxyEchoData) {
        if (!tProxyRtt.containsKey(gid)) {
            tProxyRtt[gid] = mutableMapOf()
        }
        tProxyRtt[gid]?.put(region, data)
    }

    // Writes the archive to a temp file and extracts its first entry.
    private fun unSevenZ(inBytes: ByteArray): ByteArray? {
        var tempFile: File? = null
        try {
            // SevenZFile is opened from a File here, so the bytes are written to a temp file
            // first; the finally block deletes it on every exit, including the return inside use.
            tempFile = File.createTempFile("tmp", null)
            val fos = FileOutputStream(tempFile)
            fos.use { it.write(inBytes) }
            val sevenZFile = SevenZFile(tempFile)
            sevenZFile.use {
                // The buffer is sized to the first entry only. IOException and NoSuchMethodError
                // give null; other throwables propagate after the temp file is deleted.
                val i = sevenZFile.nextEntry.size.toInt()
                val outBytes = ByteArray(i)
                sevenZFile.read(outBytes, 0, i)
                return outBytes
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        } finally {
            if (tempFile != null && tempFile.exists()) tempFile.delete()
        }
        return null
    }

    /**
     * Keeps only the RTT table of the current rules' game. With no route manager or rules, gid is
     * null and every entry is removed, since keys are non-null.
     */
    @JvmStatic
    fun updateTProxyRtt() {
        val it: MutableIterator<MutableMap.MutableEntry<GameId, MutableMap<String, TProxyEchoData>>> =
            tProxyRtt.entries.iterator()
        val gid: GameId? =
            RouteManager.instance?.boostProxy?.boostRules?.gid
        while (it.hasNext()) {
            if (gid != it.next().key) {
                it.remove()
            }
        }
    }

    /**
     * Overwrites any earlier RTT for the same IP.
     */
    fun addIP2FrontRTT(ip: String, rtt: Int) {
        ip2FrontRTT[ip] = rtt
    }

    /**
     * Whether a ban-list rule is a region-packet rule, the kind that needs the multi-path file.
     */
    fun applyBanList(ban: BanList): Boolean = ban.protocol == "region_packet"

    /**
     * Order matters here. The traffic IP is reset first. Then the multi-path database is ensured;
     * a failed load disables multi-path and drops the cache. clear() then removes the previous
     * session's echo data before new echoes start. Finally front RTTs are recorded. The listener
     * is told only when a load was attempted, not when the reader was already present.
     */
    internal fun checkReady(config: BoostConfig, listenerHolder: BoostStageClient) {
        tproxyTrafficIP = null
        if (config.enableMultiPathAcc) {
            var size = 0
            config.multiPathFile?.also {
                // An unrecognized file name gives a null type. isIPDataLoaded(null) is false and
                // loadIPDB(null, …) returns false, so multi-path ends up disabled.
                val type: IPDataType? = IPDataType.getType(it.name)
                if (isIPDataLoaded(type)) {
                    Logger2.i("CORE", "multi-path file has loaded.")
                } else {
                    val ipData = IPDataCache.loadCache(it)
                    if (ipData == null) {
                        IPDataCache.removeCache()
                        Logger2.w("CORE", "multi-path file load failed, remove cache.")
                        config.enableMultiPathAcc = false
                    } else {
                        config.enableMultiPathAcc = loadIPDB(type, ipData)
                        size = ipData.size
                        Logger2.i(
                            "CORE",
                            "multi-path file loaded: ${config.enableMultiPathAcc}."
                        )
                    }
                    // Reports the final enable flag, the file and the byte count of the cached
                    // data (0 when loading failed); exceptions from the remote service are printed
                    // and ignored.
                    try {
                        listenerHolder.service?.onTProxyIPDataLoad(config.enableMultiPathAcc, it, size)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } ?: let {
                Logger2.w("CORE", "enable multi-path boost, but multi-path file is null")
                // Uses the same predicate as applyBanList, so region-packet rules are dropped
                // whenever no multi-path file is configured.
                config.banList.removeAll { ban -> ban.protocol == "region_packet" }
                config.enableMultiPathAcc = false
            }
            // Runs whenever multi-path was requested, even if it was just disabled, so echo data
            // from an earlier game cannot linger.
            clear()
            if (config.enableMultiPathAcc) {
                val tProxyPings = config.tProxyPings
                // Echoes are probed only when caching is off. Each tProxyPings key is resolved to
                // a region through the loaded database: a country code for GLOBAL_COUNTRY or a
                // province name for CN_PROVINCE. Target lists are merged per region, and keys with
                // no region are dropped. Example: two keys both resolving to "JP" with [a] and [b]
                // become {"JP": [a, b]}.
                if (config.multiPathConfig?.enableCache != true && tProxyPings.isNotEmpty()) {
                    val regionPings = HashMap<String, MutableList<String>>()
                    tProxyPings.keys.forEach { k ->
                        val isoCode = config.multiPathFile!!.name.let { name ->
                            getRegion(IPDataType.getType(name), k)
                        }
                        if (!isoCode.isNullOrEmpty()) {
                            if (regionPings.containsKey(isoCode)) {
                                regionPings[isoCode]?.addAll(tProxyPings[k]!!)
                            } else {
                                regionPings[isoCode] = tProxyPings[k]!!.toMutableList()
                            }
                        }
                    }
                    if (regionPings.isNotEmpty()) {
                        DividerConfig.boostGlobalConfig.startTProxyIcmpEcho(
                            config.gameId,
                            HashMap<String, List<String>>(regionPings)
                        )
                    }
                }
            }
            // Runs whenever multi-path was requested, even if it was disabled above; results
            // without an acc IP are stored under the empty string.
            config.accResults.forEach { result ->
                val ip = result.task.acc?.ip ?: ""
                addIP2FrontRTT(ip, result.ping)
            }
        }
    }

    fun clearFrontRTT() {
        ip2FrontRTT.clear()
    }

    /**
     * True only when multiIngress is enabled and the port lies in the proxy port ranges; false
     * without a multiPathConfig or while hitBoostProxy is false.
     */
    internal fun enableMultiIngress(manager: RouteManager, proto: Int, port: Int): Boolean {
        return manager.boostProxy.boostRules.multiPathConfig?.run {
            enableMultiIngress && isInTProxyPortRanges(manager, proto, port)
        } ?: false
    }

    /**
     * Back RTT of the tproxy whose IP is tProxyIP toward destIp's region. The LinkedHashSet copy
     * removes duplicate proxies while keeping order. The result is 0 when multi-path is off in the
     * rules, no proxy matches, no country is known, or the proxy reports null or -1.
     */
    fun getBackRTT(tProxyIP: String, destIp: String): Int {
        val (isoCode, subName) = getRegionCode(destIp)
        val tProxy: TProxy? = RouteManager.instance?.let {
            val boostRules = it.boostProxy.boostRules
            val tproxies =
                if (boostRules.enableMultiPathAcc) {
                    LinkedHashSet<TProxy>().also { set ->
                        set.addAll(boostRules.tProxies)
                    }
                } else {
                    setOf()
                }
            return@let tproxies.firstOrNull { it.ip == tProxyIP }
        }
        if (tProxy == null || isoCode == null) {
            Logger2.e(
                "CORE",
                "tproxy not found, tproxy ip = $tProxyIP, isoCode = $isoCode, subName = $subName"
            )
            return 0
        }
        val backRTT = tProxy.getBackRTT(isoCode, subName)
        return if (backRTT == null || backRTT == -1) 0 else backRTT
    }

    /**
     * Null for an unknown or null IP.
     */
    fun getFrontRTTByIP(proxyIP: String?): Int? {
        return ip2FrontRTT[proxyIP]
    }

    /**
     * Country code for GLOBAL_COUNTRY, province name for CN_PROVINCE; null for other types or when
     * that type's reader is not loaded.
     */
    fun getRegion(type: IPDataType?, ip: String): String? {
        if (!dbReaderMap.containsKey(type)) return null
        if (type == IPDataType.GLOBAL_COUNTRY) return getISOCode(ip)
        return if (type == IPDataType.CN_PROVINCE) {
            getSubName(ip)
        } else null
    }

    /**
     * Tries the country first; for "CN" or an unknown country, a found province name replaces it.
     * Unlike getRegionCode the result is one string, so "CN" stays "CN" without a province.
     * Example: "CN" with province "Sichuan" gives "Sichuan".
     */
    fun getRegion(destIp: String): String? {
        var region = getISOCode(destIp)
        if (region == null || region == "CN") {
            val subName = getSubName(destIp)
            if (subName != null) {
                region = subName
            }
        }
        Logger2.d("CORE", "${destIp} query region ${region}")
        return region
    }

    // Returns (true, null) to go direct, (false, tproxy) to use that tproxy, or null to stay on the sproxy.
    internal fun getTProxyInfo(
        manager: RouteManager, proto: Int, destIp: String, port: Int, sproxyOnly: Boolean
    ): Pair<Boolean, TProxy?>? {
        // Null in every early exit means the connection stays on the sproxy.
        if (!hitBoostProxy) return null
        manager.boostProxy.also { boostProxy ->
            val boostRules = boostProxy.boostRules
            if (!boostRules.enableMultiPathAcc) return null
            // && binds tighter than ||, so this checks UDP against the UDP ranges or TCP against
            // the TCP ranges; IPPROTO_IP is not accepted here, unlike isInTProxyPortRanges.
            val inTProxyRange = (proto == IPPROTO_UDP &&
                    isUdpPortInMultiPathRanges(boostRules, port)
                    || proto == IPPROTO_TCP && isTcpPortInMultiPathRanges(boostRules, port))
            if (!inTProxyRange) return null

            val protoUpper = if (proto == IPPROTO_UDP) "UDP " else "TCP "
            // Same resolution as getRegionCode but without the cached geo info: a province found
            // for a null or "CN" country forces isoCode to "CN".
            var isoCode: String? = getISOCode(destIp)
            var subName: String? = null
            if (isoCode == null || isoCode == "CN") {
                subName = getSubName(destIp)
                if (subName != null) isoCode = "CN"
            }
            if (isoCode == null) {
                Logger2.i("CORE", "unable get iso_code of $protoUpper $destIp")
                return null
            }
            // Keeps the lowest-RTT candidate among proxies with status 1 that support TCP when
            // proto is TCP; the strict < keeps the earlier proxy on ties.
            var bestTProxy: TProxy? = null
            var bestRTT = Integer.MAX_VALUE
            for (tProxy in boostRules.tProxies) {
                if (tProxy.status != 1) {
                    Logger2.i(
                        "CORE",
                        "[tproxy(${tProxy.ip}:${tProxy.port})] not forward"
                    )
                } else if (proto != IPPROTO_TCP || tProxy.supportIpTcp) {
                    // With sproxyOnly, a tproxy that is itself the destination is not a candidate.
                    if (sproxyOnly && destIp == tProxy.ip) continue
                    // A positive debug override replaces the measured RTT for every candidate.
                    // Otherwise the province-level RTT is used when subName is known, and the
                    // country-level RTT when it is not.
                    var rtt = DebugSettings.getTProxyRTT(0)
                    if (rtt <= 0) rtt = subName?.let { tProxy.getRTT(isoCode, it) }
                        ?: tProxy.getRTT(isoCode)
                    var logMsg =
                        "[tproxy(${tProxy.ip}:${tProxy.port})] has rtt $rtt for $protoUpper $destIp $isoCode"
                    if (subName != null) logMsg += " $subName"
                    Logger2.i("CORE", logMsg)
                    if (rtt < bestRTT) {
                        bestTProxy = tProxy
                        bestRTT = rtt
                    }
                } else {
                    Logger2.i(
                        "CORE",
                        "[tproxy(${tProxy.ip}:${tProxy.port})] not support iptcp"
                    )
                }
            }
            bestTProxy?.also { tProxy ->
                var logMsg = "[tproxy(${tProxy.ip}:${tProxy.port})] has best rtt $bestRTT for $protoUpper $destIp $isoCode"
                if (subName != null) logMsg += " $subName"
                Logger2.i("CORE", logMsg)
                // Without a multiPathConfig both flags are false and the threshold is
                // Int.MAX_VALUE, which also rules out the direct route below.
                var destCompareTProxy = boostRules.multiPathConfig?.useSproxyIfBetter == true
                var canDirectAccess = boostRules.multiPathConfig?.enableDirect == true
                val directAccessThreshold =
                    boostRules.multiPathConfig?.directThreshold ?: Int.MAX_VALUE
                // In sproxyOnly mode the direct route is never taken here. When the destination is
                // the sproxy itself, the use-sproxy-if-better preference is dropped.
                if (sproxyOnly) {
                    if (destIp == boostProxy.rttHolder.ip) destCompareTProxy = false
                    canDirectAccess = false
                }
                // Same override scheme as for tproxies: a positive debug value wins, else the
                // province-level or country-level sproxy RTT.
                var sRtt = DebugSettings.getSProxyRTT(0)
                if (sRtt <= 0) {
                    sRtt = if (subName != null) {
                        boostProxy.rttHolder.getRTT(isoCode, subName)
                    } else {
                        boostProxy.rttHolder.getRTT(isoCode)
                    }
                }
                // This message is finished and logged by the comparison below.
                logMsg =
                    "[sproxy(${boostProxy.acc.ip}:${boostProxy.acc.port})] has rtt $sRtt for $protoUpper $destIp $isoCode"
                if (subName != null) logMsg += " $subName"

                // Key for the echo tables: the province name for China when known, otherwise the
                // country code.
                val region = if (isoCode == "CN" && subName != null) subName else isoCode
                // The front and rear RTTs here and for the tproxy only feed the "[Mock]" logs and
                // do not affect the decision.
                val frontRTT: Int = boostProxy.rttHolder.frontRTT
                val rearRTT = boostProxy.rttHolder.getBackRTT(isoCode, subName)
                Logger2.i(
                    "CORE",
                    "[Mock] ping $destIp by sproxy, rtt = ${sRtt} ms, front_rtt = ${frontRTT} ms, rear_rtt = ${rearRTT} ms, region = $region"
                )
                val tproxyFrontRTT: Int = tProxy.frontRTT
                val tproxyRearRTT = tProxy.getBackRTT(isoCode, subName)
                Logger2.i(
                    "CORE",
                    "[Mock] ping $destIp by tproxy, rtt = ${bestRTT} ms, front_rtt = ${tproxyFrontRTT} ms, rear_rtt = ${tproxyRearRTT} ms, region = $region"
                )
                val gid = boostRules.gid.remoteId

                // After this block destCompareTProxy means "route via the tproxy". Example: sRtt
                // 40 and bestRTT 50 with useSproxyIfBetter set: the flag becomes false, the route
                // stays on the sproxy and bestRTT becomes 40. Without that setting the flag
                // becomes true and bestTProxy is returned. When sRtt is larger, the tproxy is
                // always chosen.
                val comparedProxy: TProxy?
                if (sRtt <= bestRTT) {
                    logMsg += ", is better than or equal to best tproxy(${tProxy.ip}:${tProxy.port}) $bestRTT"
                    Logger2.i("CORE", logMsg)
                    if (destCompareTProxy) bestRTT = sRtt
                    destCompareTProxy = !destCompareTProxy
                    comparedProxy = if (destCompareTProxy) bestTProxy else null
                } else {
                    logMsg += ", is worse than best tproxy(${tProxy.ip}:${tProxy.port}) $bestRTT"
                    Logger2.i("CORE", logMsg)
                    destCompareTProxy = true
                    comparedProxy = bestTProxy
                }

                // The direct RTT comes first from this game's ICMP echo results, then from the
                // rules' gameRegionDirectRTT over UDP. directId stays -1 when neither has the
                // region; map keys are unique, so at most one game entry matches.
                var directId = -1
                var proxyIP = ""
                tProxyRtt.forEach { (t, u) ->
                    if (t == boostRules.gid) {
                        val data = u[region]
                        if (data != null) {
                            directId = data.delay
                            proxyIP = "icmp:${data.ip}"
                            return@forEach
                        }
                    }
                }
                if (TextUtils.isEmpty(proxyIP)) {
                    boostRules.gameRegionDirectRTT?.also {
                        val data = it[region]
                        if (data != null) {
                            directId = data.delay
                            proxyIP = "udp:${data.ip}"
                        }
                    }
                }
                Logger2.i(
                    "CORE",
                    if (TextUtils.isEmpty(proxyIP))
                        "can not get direct rtt of $region" else
                        "direct rtt of $region($proxyIP) = $directId"
                )

                // Direct is considered only for UDP, with enableDirect and a configured threshold.
                // Example: bestRTT 120, directId 60 and threshold 50 give 60 > 50, so direct is
                // chosen. bestRTT may be the sproxy RTT after the substitution above.
                var hitDirect = false
                if (canDirectAccess && directAccessThreshold != Int.MAX_VALUE
                    && proto == IPPROTO_UDP
                ) {
                    Logger2.i(
                        "CORE",
                        "[Mock] ping $destIp by direct, rtt = ${directId} ms, front_rtt = ${-1}ms, rear_rtt = ${-1}ms, region = $region"
                    )
                    hitDirect =
                        directId > 0 && bestRTT - directId > directAccessThreshold
                }

                // Logged only when the sproxy RTT is known, and once per protocol, sproxy, tproxy
                // and destination key. Rear RTTs are the total minus the front: sRtt 80 with front
                // 30 gives 50. The direction mirrors the return below.
                if (sRtt != Integer.MAX_VALUE) {
                    val protoStr = if (proto == IPPROTO_UDP) "UDP" else "TCP"
                    val logKey = protoStr + boostProxy.acc.ip + ":" + boostProxy.acc.port +
                            tProxy.ip + ":" + tProxy.port + destIp + ":" + port
                    if (tProxyDelayLogKeySet.add(logKey)) {
                        val tProxyLog = TProxyLog(
                            sproxyAddr = "${boostProxy.acc.ip}:${boostProxy.acc.port}",
                            tproxyAddr = "${tProxy.ip}:${tProxy.port}",
                            targetAddr = "${destIp}:${port}",
                            protocol = protoStr,
                            direction = if (hitDirect) "direct" else if (destCompareTProxy) "tproxy" else "sproxy",
                            sproxyFrontRTT = boostProxy.rttHolder.frontRTT,
                            sproxyRearRTT = sRtt - boostProxy.rttHolder.frontRTT,
                            tproxyFrontRTT = tProxy.frontRTT,
                            tproxyRearRTT = bestRTT - tProxy.frontRTT,
                            gid = gid,
                            directRTT = directId,
                            directIp = proxyIP,
                            enableCache = false,
                        )
                        tProxyLogs.add(tProxyLog)
                    }
                }

                // When neither direct nor a tproxy is chosen, execution reaches the final return
                // null and the connection stays on the sproxy.
                if (hitDirect) return Pair(true, null)
                else if (destCompareTProxy && comparedProxy != null) {
                    return Pair(false, comparedProxy)
                }
            } ?: let {
                // No candidate tproxy: go direct only when sproxyOnly and the destination is the
                // sproxy itself; otherwise stay on the sproxy.
                var logMsg = "can not find a tproxy for $protoUpper$destIp $isoCode"
                if (subName != null) logMsg += " $subName"
                Logger2.i("CORE", logMsg)
                return if (sproxyOnly && destIp == boostProxy.rttHolder.ip) {
                    Pair(true, null)
                } else {
                    null
                }
            }
            return null
        }
    }

    /**
     * Returns the same list as the tProxyLogs property, so callers see later additions.
     */
    fun getTProxyLogs() = this.tProxyLogs

    fun getTproxyTrafficIP(): String? = tproxyTrafficIP
    /**
     * A null type gives false because keys are non-null types.
     */
    fun isIPDataLoaded(type: IPDataType?) = dbReaderMap.containsKey(type)
    /**
     * Treats IPPROTO_IP like TCP and does not check enableMultiPathAcc, unlike the range test in
     * getTProxyInfo.
     */
    internal fun isInTProxyPortRanges(manager: RouteManager, proto: Int, port: Int): Boolean {
        if (!hitBoostProxy) return false
        manager.boostProxy.also { boostProxy ->
            val inTproxyRange = (proto == IPPROTO_UDP &&
                    isUdpPortInMultiPathRanges(boostProxy.boostRules, port)
                    || (proto == IPPROTO_TCP || proto == IPPROTO_IP)
                    && isTcpPortInMultiPathRanges(boostProxy.boostRules, port))
            return inTproxyRange
        }
    }

    /**
     * Decompresses the 7z data and builds a MaxMind reader from memory with a CHMCache, replacing
     * any reader for that type. Returns false for a null type, failed decompression or a reader
     * build error.
     */
    fun loadIPDB(type: IPDataType?, ipData: ByteArray): Boolean {
        type?.let {
            val outBytes = unSevenZ(ipData)
            if (outBytes != null) {
                val inputStream = ByteArrayInputStream(outBytes)
                try {
                    val reader = DatabaseReader.Builder(inputStream)
                        .withCache(CHMCache())
                        .build()
                    dbReaderMap[it] = reader
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else Logger2.e("CORE", "IP Data format error")
        }
        return false
    }

    /**
     * Records a delay report from DSL, sharing the dedup set with getTProxyInfo. Rear RTT is the
     * total minus the front: tproxyRtt 90 with front 35 gives 55. A total of -1 keeps front and
     * rear at -1. The tproxy's front RTT is found by matching "ip:port" against the rules.
     */
    fun logTProxyDelay(manager: RouteManager, proxyDelay: DSL.ProxyDelay) {
        manager.boostProxy.also { boostProxy ->
            val boostRules = boostProxy.boostRules
            val logKey = proxyDelay.protocol +
                    boostProxy.acc.ip + ":" + boostProxy.acc.port +
                    (proxyDelay.tproxyAddr ?: "") +
                    (proxyDelay.targetAddr ?: "")
            if (tProxyDelayLogKeySet.add(logKey)) {
                val frontTproxyRtt =
                    boostRules.tProxies.firstOrNull() {
                        "${it.ip}:${it.port}" == proxyDelay.tproxyAddr
                    }?.frontRTT ?: -1
                val tProxyLog = TProxyLog(
                    sproxyAddr = proxyDelay.sproxyAddr ?: "",
                    tproxyAddr = proxyDelay.tproxyAddr ?: "",
                    targetAddr = proxyDelay.targetAddr ?: "",
                    directIp = proxyDelay.directIp ?: "",
                    protocol = proxyDelay.protocol,
                    direction = proxyDelay.direction,
                    sproxyFrontRTT = boostProxy.rttHolder.frontRTT,
                    sproxyRearRTT = if (proxyDelay.sproxyRtt == -1L)
                        -1 else (proxyDelay.sproxyRtt - boostProxy.rttHolder.frontRTT).toInt(),
                    tproxyFrontRTT = if (proxyDelay.tproxyRtt == -1L) -1 else frontTproxyRtt,
                    tproxyRearRTT = if (proxyDelay.tproxyRtt == -1L) -1
                    else (proxyDelay.tproxyRtt - frontTproxyRtt).toInt(),
                    gid = boostRules.gid.remoteId,
                    directRTT = proxyDelay.directRtt.toInt(),
                    enableCache = true,
                )
                tProxyLogs.add(tProxyLog)
            }
        }
    }

    /**
     * Updates every tproxy with matching IP and port; getTProxyInfo treats only status 1 as
     * forwarding.
     */
    fun onTProxyStatusChange(ip: String, port: Int, status: Int) {
        RouteManager.instance?.boostProxy?.boostRules?.tProxies?.forEach {
            if (it.ip == ip && it.port == port) {
                it.status = status
            }
        }
    }

    /**
     * Only a change in protocol, proxy or destination updates tproxyTrafficIP and notifies the
     * boost process. Geo info is kept only when checkValid passes; a parse failure is logged and
     * treated as absent. startBoost is still called for every result whenever a MainProcessClient
     * exists, with the echo IP possibly null.
     */
    fun onTProxyTrafficIdentified(result: DSL.TProxyTrafficIdentifyResult) {
        var msg =
            "proto = ${result.proto}, tproxy = ${result.proxyIP}:${result.proxyPort}, dst = ${result.destIP}:${result.destPort}"
        if (lastLogKey != msg) {
            lastLogKey = msg
            tproxyTrafficIP = result.proxyIP
            DividerConfig.boostGlobalConfig.handleTProxyTrafficIdentifiedInBoostProcess(result.proxyIP)
        }

        val ipGeoInfo: IPGeoInfo? =
            if (result.geoInfo.size() != 0) {
                try {
                    Gson().fromJson(
                        result.geoInfo.toStringUtf8(),
                        IPGeoInfo::class.java,
                    ).takeIf { it.checkValid() }?.also {
                        ipGeoInfoList.add(it)
                    }
                } catch (e: Exception) {
                    msg = "parse geo info json failed: ${result.geoInfo}, $e"
                    Logger2.e("CORE", msg)
                    e.printStackTrace()
                    null
                }
            } else null

        MainProcessClient.instance?.also {
            val result2 = TProxyTrafficIdentifyResult2.from(result)
            val ipAddr = queryTProxyEchoIP(ipGeoInfo, result.destIP)
            try {
                it.service?.startBoost(result2, ipGeoInfo, ipAddr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the string to the sproxy's RTT holder when port is 0 and the IP matches the sproxy.
     * Otherwise it goes to every tproxy with matching IP and port. Parse errors reported through
     * the callback are uploaded. Returns 0 when any receiver matched, else -1.
     */
    fun onTproxyISO2RTTStrRecv(ip: String, port: Int, iso2rttStr: String): Int {
        var flag = false
        RouteManager.instance?.also {
            it.boostProxy?.also { boostProxy ->
                if (port == 0 && ip == boostProxy.acc.ip) {
                    boostProxy.rttHolder.onIso2RTTStrReceive(iso2rttStr) {
                        DividerConfig.uploadCatchedException(
                            RuntimeException(
                                "ison2rtt len:${iso2rttStr.length} " +
                                        "ip:${boostProxy.acc.ip}\n\n${it.message}"
                            )
                        )
                    }
                    flag = true
                } else {
                    boostProxy.boostRules.tProxies.forEach { tproxy ->
                        if (tproxy.ip == ip && tproxy.port == port) {
                            tproxy.onIso2RTTStrReceive(iso2rttStr) {
                                DividerConfig.uploadCatchedException(it)
                                DividerConfig.uploadCatchedException(
                                    RuntimeException(
                                        "ison2rtt len:${iso2rttStr.length} " +
                                                "acc(${tproxy.ip}:${tproxy.port})\n\n${it.message}"
                                    )
                                )
                            }
                            flag = true
                        }
                    }
                }
            }
        }
        return if (flag) 0 else -1.also {
            "divider2, can't find $ip:$port"
        }
    }

    /**
     * Must be set true before getTProxyInfo or isInTProxyPortRanges produce anything but null or
     * false.
     */
    fun setHitBoostProxy(hit: Boolean) {
        hitBoostProxy = hit
    }
}
