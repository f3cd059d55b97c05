/*
 * Holds one game's boost settings, identified by gid, and owns five route tables built from sets
 * passed to the constructor. initRouteTable must run once before addRoute, routeLookup,
 * shouldRoute or shouldNotRoute; before that, and after onRulesRemoved or finalize release the
 * tables, those calls do nothing or return false. The other members answer questions from the
 * stored settings (CDN pattern match, TCP-over-UDP port range, webview DNS through a Divider) or
 * turn grpConfig and banList into DSL messages each time they are read.
 */
package com.sybetro.model

import com.sybetro.core.Divider
import com.sybetro.utils.HybridDownloader
import com.sybetro.utils.Strings
import com.sybetro.vpn.DSL
import com.ps.hybrid.model.HybridProxyConfig

class BoostRules(
    val gid: GameId,
    val dualChannelFreeLimit: Boolean,
    private var tempPrioritizedRoutes: LinkedHashSet<Route>,
    private var tempSniRoutes: LinkedHashSet<Route>,
    private var tempRouteDomainsRoutes: LinkedHashSet<Route>,
    private var tempWildcardRoutes: LinkedHashSet<Route>,
    private val tempReadOnlyRoutes: LinkedHashSet<Route>,

    val banList: MutableList<BanList>,
    val routeDomains: List<RouteDomain>,
    val ipPortHijacks: List<IPPortHijack>,
    val hosts: MutableList<Host>,
    val enableTcpEncryption: Boolean,

    val dualChannel: String,
    private val tcpIpOverUdpPortRange: List<Int>?,
    val processBoost: Boolean,
    val whitelistBoost: Boolean,
    val vendingBackgroundBoost: Boolean,
    val gamePing: Ping?,
    val echoPing: Ping?,

    val blockDoT: Boolean,
    val pseudoBoost: Boolean,
    val uZoneBoost: UZoneBoost?,

    var enableMultiPathAcc: Boolean,

    val gameRegionDirectRTT: Map<String, TProxyEchoData>?,
    val tproxyPings: Map<String, List<String>>?,
    val boostIconState: Map<String, String>,

    val remoteSmartBoostEnabled: Boolean,
    val smartBoost: Boolean,

    val cdnDomains: List<String>,
    val mss: Int,
    val portBlackList: List<PortBlackList>,


    val instantDropRules: List<InstantDropRule>,
    val hybridProxyConfig: HybridProxyConfig?,
    val multiPathConfig: MultiPathConfig?,
    val autoRegionLockConfig: AutoRegionLockConfig?,
    val tcpChannelUseTLS: Boolean,
    val grpConfig: GrpConfig
) {
    // Starts at -1; like ping, lossRate and accPercent, it is a public var that nothing in this
    // class reads.
    var beginTime = -1L

    var ping = -1
    var lossRate = -1
    var accPercent = 80

    // Only addTProxy adds to this set here, so whether a repeated ip and port is stored twice
    // depends on how TProxy defines equality.
    val tProxies = mutableSetOf<TProxy>()

    // Set by initRouteTable and never reset, so the tables can be built only once per object, even
    // after they are released.
    private var initialized = false

    private var prioritizedRouteTables: AccRouteTables? = null
    private var sniRouteTables: AccRouteTables? = null
    private var routeDomainsRouteTables: AccRouteTables? = null
    private var wildcardRouteTables: AccRouteTables? = null
    private var readOnlyRouteTables: AccRouteTables? = null

    // Builds one AccRouteTables per route type from the constructor's sets and then empties those
    // sets; a second call throws before any table is touched.
    fun initRouteTable() {
        if (initialized) {
            throw IllegalStateException("boost rules init repeatedly")
        }
        initialized = true
        prioritizedRouteTables = AccRouteTables(tempPrioritizedRoutes)
        sniRouteTables = AccRouteTables(tempSniRoutes)
        routeDomainsRouteTables = AccRouteTables(tempRouteDomainsRoutes)
        wildcardRouteTables = AccRouteTables(tempWildcardRoutes)
        readOnlyRouteTables = AccRouteTables(tempReadOnlyRoutes)

        tempReadOnlyRoutes.clear()
        tempPrioritizedRoutes.clear()
        tempSniRoutes.clear()
        tempRouteDomainsRoutes.clear()
        tempWildcardRoutes.clear()
    }

    // Releases each table and then nulls it, so a repeat call does nothing, such as finalize
    // running after onRulesRemoved.
    private fun releaseRouteTable() {
        prioritizedRouteTables?.release()
        sniRouteTables?.release()
        routeDomainsRouteTables?.release()
        wildcardRouteTables?.release()
        readOnlyRouteTables?.release()

        prioritizedRouteTables = null
        sniRouteTables = null
        routeDomainsRouteTables = null
        wildcardRouteTables = null
        readOnlyRouteTables = null
    }

    // The when covers every RouteType, so a new type needs its own table field here; a null result
    // means the tables are not built yet or were released.
    private fun getRouteTable(type: RouteType): AccRouteTables? {
        return when (type) {
            RouteType.PRIORITIZED -> prioritizedRouteTables
            RouteType.SNI -> sniRouteTables
            RouteType.ROUTE_DOMAIN -> routeDomainsRouteTables
            RouteType.WILDCARD -> wildcardRouteTables
            RouteType.READ_ONLY -> readOnlyRouteTables
        }
    }

    fun addRoute(routeType: RouteType, route: Route) {
        getRouteTable(routeType)?.insert(route)
    }

    fun routeLookup(routeType: RouteType, route: Route): Boolean {
        return getRouteTable(routeType)?.lookup(route) ?: false
    }

    @Throws(IllegalAccessException::class)
    fun shouldNotRoute(routeType: RouteType, destIP: String): Boolean {
        // With no table, the elvis returns false, so shouldNotRoute and shouldRoute both answer
        // false for any address before initRouteTable.
        return getRouteTable(routeType)?.shouldNotRoute(destIP) ?: return false
    }

    @Throws(IllegalAccessException::class)
    fun shouldRoute(routeType: RouteType, destIP: String): Boolean {
        return getRouteTable(routeType)?.shouldRoute(destIP) ?: return false
    }

    fun addTProxy(ip: String, port: Int, frontRtt: Int) {
        tProxies.add(TProxy(ip, port).apply {
            frontRTT = frontRtt
        })
    }

    // 判断是否是 cdn_domains
    fun matchCdnDomain(domain: String): Boolean {
        // Returns true if any CDN pattern wildcard-matches the domain; an empty cdnDomains list
        // gives false.
        return cdnDomains.any { domainValue ->
            Strings.wildcardMatch(domain, domainValue)
        }
    }

    // Only a two-element list counts as a range, with inclusive bounds: [1000, 2000] matches 1000
    // and 2000 but not 2001. Null, any other size, or a lower bound above the upper one all give
    // false.
    fun isInTcpIpOverUdpPortRange(port: Int): Boolean {
        return this.tcpIpOverUdpPortRange?.let {
            if (it.size == 2) {
                port in it[0]..it[1]
            } else {
                false
            }
        } ?: false
    }
    // Takes the first webview-boost host whose match accepts the target and resolves the target
    // through the divider with the flag true; the result is null when no host matches or the query
    // gives no address.
    internal fun dnsQueryForWebView(divider: Divider, target: String): String? {
        return hosts.filter {
            it.webviewBoost
        }.firstOrNull {
            // 判断 domain 是否在 host 中
            it.match(target)
        }?.let {
            divider.dnsQueryThroughHost(it, target, true)?.hostAddress
        }

    }

    // Equality and hashCode use gid only, so two rule objects for the same game compare equal
    // whatever their other settings are.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BoostRules
        if (gid != other.gid) return false
        return true
    }

    override fun hashCode(): Int {
        return gid.hashCode()
    }

    // Stops the hybrid proxy, then frees the tables; after this, route calls do nothing or return
    // false and initRouteTable throws, so a new BoostRules is needed.
    fun onRulesRemoved() {
        HybridDownloader.stopHybridProxy()
        releaseRouteTable()
    }

    /**
     * Runs on garbage collection and releases only the route tables. Repeated calls are harmless
     * for the tables because release nulls them.
     */
    fun finalize() {
        releaseRouteTable()
    }

    // Built anew on each read by copying grpConfig's fields into a DSL builder.
    val nativeGrpConfig: DSL.NativeGrpConfig
        get() {
            val builder = DSL.NativeGrpConfig.newBuilder()
            builder.enabled = grpConfig.enable
            builder.minLoss = grpConfig.minLoss
            builder.cellularGrpMaxBandTimes = grpConfig.cellularGrpMaxBandTimes
            builder.wifiGrpMaxBandTimes = grpConfig.wifiGrpMaxBandTimes
            builder.dualOnCellularGrpMaxBandTimes = grpConfig.dualOnCellularGrpMaxBandTimes
            builder.dualOnWifiGrpMaxBandTimes = grpConfig.dualOnWifiGrpMaxBandTimes
            builder.timeoutRttTimes = grpConfig.timeoutRttTimes
            return builder.build()
        }
    // Rebuilt on each read from the banList entries whose protocol is exactly region_packet; a
    // null regions list adds no regions, and a null packetPattern becomes an empty string.
    val regionPacketRules: DSL.RegionPacketBanList
        get() {
            val b = DSL.RegionPacketBanList.newBuilder()
            this.banList.filter {
                it.protocol == "region_packet"
            }.forEach { rule ->
                val r = DSL.RegionPacket.newBuilder()
                rule.regions?.forEach {
                    r.addRegions(it)
                }
                r.port = rule.port
                r.pattern = rule.packetPattern ?: ""
                r.icmp = rule.packetPatternIcmp
                b.addPacketBanList(r)
            }
            return b.build()
        }
}
