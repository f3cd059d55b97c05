/*
 * Collects per-destination traffic of game connections reported by the VPN and reports it grouped
 * by game. updateRouteQueue appends packets to a shared queue from any thread, under a lock on
 * RouteCollect. handleSocks5UploadDomains posts a message to one background HandlerThread, whose
 * handler first uploads any pending tproxy logs. It then drains the queue, drops unwanted
 * destinations, merges packets into routes keyed by address, port and protocol, and tags them with
 * the domains the VPN saw for that IP. Routes of the game currently boosting stay in the handler's
 * set between passes, while all others are removed and logged as one GameRouteLog per game id.
 */
package app.boost3

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import api.ApiDomain
import api.ApiUrls
import app.boost.ui2.BoostManager
import app.boost.ui2.DeviceInfo
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.RouteTables
import app.init.StartupCallbacks
import app.log.EventLogger
import app.log.Logger2 as LogUtils
import app.system.AppContextHolder
import com.sybetro.BoostKit
import com.sybetro.model.BlackDomainPacket
import com.sybetro.vpn.DSL
import com.sybetro.model.DomainPacketCache
import com.sybetro.model.GameId
import com.sybetro.model.RouteDomainPacket
import com.sybetro.model.SniDomainPacket
import com.sybetro.utils.UidCache
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.log.GameRouteLog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import event.EventLog
import report.EventLogRequest
import report.UploadCallback
import network.NetworkHolder
import app.network.NetworkType
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ConcurrentModificationException

/**
 * 路由采集。
 *
 * 在采集过程中，我们需要特意放过一类连接，那就是 26.26.x.x 的包。
 */
internal object RouteCollect {
    /**
     * Shared between the VPN side and the handler thread, so every access, whether adding or
     * draining, holds the lock on RouteCollect.
     */
    val routeQueue = ArrayList<IpPacket>()

    /**
     * Built in init on its own HandlerThread, so collection passes run one at a time and the
     * routes set is only touched from that thread.
     */
    val handler: CollectHandler

    init {
        val handlerThread = HandlerThread("route-collect")
        handlerThread.start()
        val handler = CollectHandler(handlerThread.looper)
        this.handler = handler
    }

    class CollectHandler(handlerHandler: Looper) : Handler(handlerHandler) {
        /**
         * Accumulates routes across passes, in insertion order. Entries of the current game stay
         * here and keep growing until that game is no longer current.
         */
        val routes = LinkedHashSet<GameRouteLog.Route>()
        /**
         * Each pass uploads tproxy logs, drains the queue, then filters, merges and reports. The
         * message must carry a Cache, as handleSocks5UploadDomains sends.
         */
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // 上传 tproxy 日志
            if (BoostKit.getAllTProxyLogs().isNotEmpty()) {
                val tproxy_logs = BoostKit.getAllTProxyLogs()
                val params = JsonObject().apply {
                    addProperty("device_id", DeviceInfo.getDeviceId())
                }
                val arr = JsonArray().apply {
                    tproxy_logs.forEach { event ->
                        add(JsonObject().apply {
                            addProperty("sproxy_addr", event.sproxyAddr)
                            addProperty("tproxy_addr", event.tproxyAddr)
                            addProperty("target_addr", event.targetAddr)
                            addProperty("protocol", event.protocol)
                            addProperty("direction", event.direction)
                            addProperty("sproxy_front_rtt", event.sproxyFrontRTT)
                            addProperty("sproxy_rear_rtt", event.sproxyRearRTT)
                            addProperty("tproxy_front_rtt", event.tproxyFrontRTT)
                            addProperty("tproxy_rear_rtt", event.tproxyRearRTT)
                            addProperty("direct_rtt", event.directRTT)
                            addProperty("gid", event.gid)
                            addProperty("direct_ip", event.directIp)
                            addProperty("enable_cache", event.enableCache)

                        })
                    }
                }
                params.add("results", arr)

                LogUtils.debug("BOOST", "generate tproxy log: ${params}")
                val event = EventLog(
                    ApiUrls.getBaseUrl(ApiDomain.EndpointScope.EVENTS) + "/report/tproxy",
                    params.toString(), NetworkType.NOT_VPN
                )
                // The row id returned by the insert is set on the event before the event is handed
                // to the upload queue.
                event.id = AppDatabase.getInstance().eventLogDao().insert(event)
                LogUtils.info("NETWORK", "event2 start upload")
                NetworkHolder.getInstance(AppContextHolder.getContext())
                    .add(UploadCallback(event, EventLogRequest(event, false), StartupCallbacks()))
                BoostKit.clearTProxyLogs()
            }

            // Copying and clearing under the lock keeps producers blocked only briefly. Packets
            // queued after this point wait for the next pass.
            val routeQueue: List<IpPacket> = synchronized(RouteCollect) {
                val array = ArrayList(RouteCollect.routeQueue)
                RouteCollect.routeQueue.clear()
                array
            }
            LogUtils.info("BOOST", "Start processing route collection, cache size: ${routeQueue.size}")
            val cache = message.obj as Cache
            val publicCache = cache.domainsCache
            var i = 0
            // The label lets the inner route-table loops skip the whole packet.
            l@ while (i < routeQueue.size) {
                val packet = routeQueue[i]
                i++


                val address: InetAddress;
                try {
                    // An IP literal is parsed without a lookup. Text that cannot be parsed or
                    // resolved drops the packet through the catches below.
                    address = InetAddress.getByName(packet.destIp)
                    if (address is Inet6Address && !isValidIpv6(address)) {
                        continue@l
                    }
                    // Storing the canonical text matters because every later check compares destIp
                    // as a string, including the accIP test and the route key.
                    packet.destIp = normalize(address).hostAddress
                } catch (ignore: IllegalArgumentException) {
                    continue
                } catch (ignore: UnknownHostException) {
                    continue
                }
                // Skip echo request
                if (packet.destPort == 7) {
                    continue
                }
                if ((packet.destPort == 123 || packet.destPort == 53) && packet.protocol == 17) { // Skip NTP UDP packet or DNS UDP packet
                    continue
                }
                if (packet.destIp.startsWith("26.26.")) {
                    continue
                }
                if (packet.destIp == "1.0.0.0") {
                    continue
                }

                val ip = packet.destIp
                // A packet is dropped as soon as any private route reports shouldNotRoute. A
                // NullPointerException from one route is reported, and the scan goes on to the
                // next route.
                for (route in RouteTables.privateRoutes) {
                    try {
                        if (route.shouldNotRoute(ip)) {
                            continue@l
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        FeedbackReporter.report(e)
                    }
                }

                val excludedIp = packet.destIp
                // Excluded routes are handled the same way as the private routes above.
                for (route in RouteTables.excludedRoutes) {
                    try {
                        if (route.shouldNotRoute(excludedIp)) {
                            continue@l
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                        FeedbackReporter.report(e)
                    }
                }
                // 跳过加速IP本身
                if (packet.destIp == cache.accIP) {
                    continue
                }
                // The packet id is the key used with UidCache to find which game owns the
                // connection.
                val pktId = packet.packetId
                var route: GameRouteLog.Route? = null
                // Looks for an existing route by "ip:port" text and protocol name, where protocols
                // 0 and 6 both count as "tcp". If iteration throws, the search ends with whatever
                // was found so far.
                try {
                    for (r in routes) {
                        if (r.address == packet.destIp + ":" + packet.destPort &&
                            r.type == when (packet.protocol) {
                                0, 6 -> "tcp"
                                17 -> "udp"
                                1 -> "icmp"
                                else -> "unknown"
                            }
                        ) {
                            route = r
                            break
                        }
                    }
                } catch (ce: ConcurrentModificationException) {
                } catch (ce: ArrayIndexOutOfBoundsException) {
                }
                // A new route is created only when UidCache maps the packet to a GameId. Otherwise
                // the packet is discarded without any record.
                if (route == null) {
                    val gid: GameId? = UidCache.getGid(pktId)
                    if (gid != null) {

                        val pair: String? = packet.sproxyIp.takeIf { it.isNotEmpty() }
                            ?.let { packet.sproxyIp + ":" + packet.sproxyPort }
                        route = GameRouteLog.Route().apply {
                            this.address = packet.destIp + ":" + packet.destPort
                            // For rx 300 and tx 200, totalSize is 500, uploadSize is 200 and
                            // downloadSize is 300.
                            totalSize = ((packet.rxSize + packet.txSize) as Number).toLong()
                            uploadSize = packet.txSize.toLong()
                            downloadSize = packet.rxSize.toLong()
                            acc = pair
                            count += packet.txPackets + packet.rxPackets
                            this.gid = gid.remoteId
                            type = when (packet.protocol) {
                                0, 6 -> "tcp"
                                17 -> "udp"
                                1 -> "icmp"
                                else -> "unknown"
                            }
                            destAddressList.addAll(packet.destList)
                        }
                        // The route is added only after all its fields are set.
                        routes.add(route)
                    }
                } else {
                    // A repeat packet adds its counters onto the existing route, so totals sum
                    // over every packet seen for that address, port and protocol.
                    route.count += packet.txPackets + packet.rxPackets
                    route.totalSize += packet.rxSize + packet.txSize
                    route.uploadSize += packet.txSize
                    route.downloadSize += packet.rxSize
                    route.destAddressList.addAll(packet.destList)
                }
                // Each domain cache entry with the same IP adds its domain once. The three flags
                // are overwritten by every matching entry, so the last match in cache order
                // decides them.
                route?.also { r ->
                    for (d in publicCache.cache) {
                        // 具体的domain字段可能为空
                        if (d.ip == packet.destIp) {
                            if (d.domain != null && !r.domains.contains(d.domain)) {
                                r.domains.add(d.domain)
                            }
                            r.domainBlackList = d is BlackDomainPacket
                            r.domainSniProxy = d is SniDomainPacket
                            r.routeDomain = d is RouteDomainPacket
                        }
                    }
                }
            }

            // Routes of the current game stay in routes. Every other route is moved into a per-gid
            // list. With no current game, cur?.gid is null, so any route with a non-null gid is
            // moved out.
            val routesByGid = mutableMapOf<String, MutableList<GameRouteLog.Route>>()
            val it = routes.iterator()

            val cur = BoostManager.getCurrentGame()
            while (it.hasNext()) {
                val route = it.next()
                if (cur?.gid == route.gid) {

                } else {
                    it.remove()
                    if (routesByGid[route.gid] == null) {
                        routesByGid[route.gid] = mutableListOf()
                    }
                    routesByGid[route.gid]!!.add(route)
                }
            }
            if (routesByGid.isNotEmpty()) {
                // Each game's routes are sorted with RouteSizeComparator before being logged as
                // one GameRouteLog.
                routesByGid.keys.forEach {
                    val curRoutes = routesByGid[it]?.also { routes ->
                        routes.sortWith(ComparatorAdapter(RouteSizeComparator.INSTANCE))
                    } ?: return@forEach
                    EventLogger.logEvent(GameRouteLog(it, curRoutes.toTypedArray()))
                    curRoutes.forEach { route ->
                        LogUtils.info("BOOST", route.toString())
                    }
                    LogUtils.info("BOOST", "Handling routes collection:" + it + ", " + curRoutes.size)
                }
            } else {
                LogUtils.info("BOOST", "Handling routes collection: 0")
            }
            // Outside a boost, the packet-to-game mapping is cleared after each pass. During a
            // boost it is kept for later passes.
            if (!BoostManager.isBoosting()) {
                UidCache.clear()
            }
        }


    }

    /**
     * Queues one connection the VPN reports for the next collection pass.
     */
    fun updateRouteQueue(param: DSL.RouteCollectParam) {
        // Copies the reported fields into an IpPacket in constructor order. Nothing is processed
        // until the next pass on the handler thread.
        val packet = IpPacket(
            param.uid, param.proxyIP, param.proxyPort, param.destIP, param.destPort,
            param.srcIP, param.srcPort, param.destIPListList, param.destPortListList,
            param.version, param.protocol, param.rxSize, param.txSize, param.rxPackets, param.txPackets
        )
        // This is the same lock the handler takes when it drains the queue.
        synchronized(RouteCollect) {
            routeQueue.add(packet)
        }
    }

    /**
     * Runs a collection pass on the handler thread, with the boost's acceleration address and the
     * domains its VPN saw.
     */
    fun handleSocks5UploadDomains(accIP: String, cache: DomainPacketCache) {
        // The pass drains everything queued before it runs, not only packets related to this call.
        handler.sendMessage(handler.obtainMessage(0, Cache(accIP, cache)))
    }

    /**
     * Only global unicast IPv6 destinations are collected.
     */
    private fun isValidIpv6(address: Inet6Address): Boolean {
        return !(address.isAnyLocalAddress || address.isLoopbackAddress || address.isLinkLocalAddress ||
                address.isSiteLocalAddress || address.isMulticastAddress)
    }

    /**
     * One text form per destination: an IPv6 address that embeds an IPv4 one becomes that IPv4
     * address.
     */
    private fun normalize(address: InetAddress): InetAddress {
        if (address is Inet6Address && address.isIPv4CompatibleAddress) {
            return InetAddress.getByAddress(address.address.copyOfRange(12, 16))
        }
        return address
    }

    /**
     * This is the message payload: accIP is skipped as a destination, and domainsCache supplies
     * domains per IP.
     */
    data class Cache(val accIP: String, val domainsCache: DomainPacketCache)
}
