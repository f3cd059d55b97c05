/*
 * Decides for each connection whether its traffic goes through the boost proxy, and builds the
 * proxy parameters when it does. The rules come from boostProxy.boostRules and the domain
 * blacklists from boostConfig. getProxyInfo runs its checks in a fixed order: the forced flag, a
 * network check, the blacklist, sensitive-app state, the ordered route tables and finally
 * per-process gid matching. Any match is handed to buildProxyInfo. onDnsResolved and
 * addSystemDnsRoutes add single-host routes to those tables at runtime, matchHost first merges
 * pendingHosts into the rule hosts, and release tears the state down and clears the shared
 * instance.
 */
package app.vpn.route

import android.system.OsConstants
import app.boost.BoostDataBuilder
import app.boost.BoostController.StopCloseListener
import app.boost2.ProxyInfo
import app.log.Logger2
import com.sybetro.core.Divider
import com.sybetro.core.DividerConfig
import com.sybetro.model.BlackDomainPacket
import com.sybetro.model.BoostConfig
import com.sybetro.model.BoostProxy
import com.sybetro.model.BoostRules
import com.sybetro.model.DomainPacket
import com.sybetro.model.DomainPacketCache
import com.sybetro.model.Host
import com.sybetro.model.IPPortHijack
import com.sybetro.model.NormalDomainPacket
import com.sybetro.model.Route
import com.sybetro.model.RouteDomainPacket
import com.sybetro.model.RouteType
import com.sybetro.model.SniDomainPacket
import com.sybetro.utils.DoubleAssuranceCache
import com.sybetro.utils.GetProxyInfoTimeCounter
import com.sybetro.utils.HybridDownloader
import com.sybetro.utils.IPUtils
import com.sybetro.utils.MobileUtils
import com.sybetro.utils.MultiPathCache
import com.sybetro.utils.RouteUtils
import com.sybetro.utils.ThreadUtils
import com.sybetro.utils.UidCache
import com.sybetro.utils.VendingAppState
import java.net.Inet6Address
import java.net.InetAddress
import java.util.ConcurrentModificationException
import java.util.regex.Pattern

class RouteManager(
	var boostProxy: BoostProxy,
	val boostConfig: BoostConfig

) {

	/**
	 * Cleared by release.
	 */
	var running = false
	var divider: Divider? = null
	/**
	 * Compared by plain equality, so an entry blocks only that exact name and not its subdomains.
	 */
	val domainBlackList: List<String> = boostConfig.domainBlackList
	/**
	 * A pattern that fails to compile is printed and dropped, so the rest of the list still works.
	 * Matching uses find(), so an unanchored pattern hits anywhere in a name.
	 */
	val domainRegexBlackList: ArrayList<Pattern> = ArrayList<Pattern>().apply {
		boostConfig.domainRegexBlackList.forEach { regex ->
			try {
				add(Pattern.compile(regex))
			} catch (e: Throwable) {
				e.printStackTrace()
			}
		}
	}
	/**
	 * Guarded by synchronizing on this list itself, as matchHost does when it drains it.
	 */
	val pendingHosts = ArrayList<Host>()
	var closeListener: StopCloseListener? = null
	var listener: BoostDataBuilder? = null
	/**
	 * release notifies these rules of removal as well as the current boostProxy rules.
	 */
	var pendingRules: BoostRules? = null
	/**
	 * Each call to getProxyInfo records a start, and every return path calls
	 * calcGetProxyInfoCallTimeoutCnt, so the two stay paired per call.
	 */
	val timeCounter = GetProxyInfoTimeCounter()
	val domainPacketCache = DomainPacketCache()
	val recordAccPackages = boostConfig.recordAccPackages
	// Posted when a running boost is stopped: releases the manager if the divider has not done so
	// by then.
	val refreshTask = Runnable { release() }

	/**
	 * Returns null when the traffic should go direct, and a full ProxyInfo when it should be
	 * boosted. A blocked sensitive app gets a ProxyInfo that only has sensitiveTraffic set.
	 */
	@Throws(IllegalAccessException::class)
	fun getProxyInfo(
		uid: Int,
		protocol: Int,
		pid: Int,
		sourceIp: String,
		sourcePort: Int,
		originDestIp: String,
		destIp: String,
		destPort: Int,
		domain: String?,
		force: Boolean
	): ProxyInfo? {
		timeCounter.recordStart()
		//强制加速的流量不进行判断
		if (force) {
			val accProxy = boostProxy
			// Forced traffic skips every check and always uses the current proxy, with the
			// sensitive flag off.
			val proxyInfo = buildProxyInfo(
				protocol,
				destIp,
				destPort,
				false,
				accProxy,
				accProxy.boostRules
			)
			timeCounter.calcGetProxyInfoCallTimeoutCnt()
			return proxyInfo
		}

		//是否vpn流量检测
		val boostRules = boostProxy.boostRules
		// The traffic counts as network traffic when the destination is a route domain's DNS
		// server. Otherwise, a host whose SNI server IP equals the destination decides through
		// accTunnel, and failing that the destination counts unless checkLANRoutes reports it.
		val netFlag = boostRules.routeDomains.any { it.dnsServer == destIp }
				|| run {
			//命中SNI服务器IP的Host，由其accTunnel决定
			val matchedHost = boostRules.hosts.firstOrNull {
				it.sniServers.any { sniServer -> sniServer.ip == destIp }
			}
			matchedHost?.accTunnel ?: !RouteUtils.checkLANRoutes(destIp)
		}
		if (!netFlag) {
			timeCounter.calcGetProxyInfoCallTimeoutCnt()
			return null
		}
		if (isBlackDomain(domain)) {
			timeCounter.calcGetProxyInfoCallTimeoutCnt()
			return null
		}

		//查询UID缓存
		var isSensitiveTraffic = false
		val vendingAppState = VendingAppState
		val querySensitveApp = vendingAppState.requireCheckGPState()
		// The entry is looked up even when the sensitive-app check is off, because the gid
		// matching at the end needs it.
		val entry = UidCache.getOrPutEntry(
			sourceIp,
			sourcePort,
			originDestIp,
			destIp,
			destPort,
			uid,
			protocol,
			pid
		)

		if (querySensitveApp) {
			if (entry == null) {
				//取不到UID时，只有路由域名DNS服务器的流量继续判断
				if (boostProxy.boostRules.routeDomains.firstOrNull { it.dnsServer == destIp } == null) {
					timeCounter.calcGetProxyInfoCallTimeoutCnt()
					return null
				}
			} else {
				if (vendingAppState.isVending(entry.uid)) {
					if (vendingAppState.shouldBlockApplication(entry)) {
						// The result is non-null but none of the proxy address fields are set
						// here.
						val proxyInfo = ProxyInfo()
						proxyInfo.sensitiveTraffic = true
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
						return proxyInfo
					} else {
						isSensitiveTraffic = true
					}
				}
			}
		}
		// Collects rules deferred to gid matching. Only the single current rule set can land here,
		// so it holds at most one entry.
		val pendingBoostRules = mutableMapOf<BoostRules, BoostProxy>()
		// A ConcurrentModificationException while reading the tables is reported and ends as a
		// null result, since nothing was deferred before the throw.
		try {
			val boostProxy = boostProxy
			val boostRules = boostProxy.boostRules
			// Branch order sets priority. A PRIORITIZED exclusion beats everything, and for
			// PRIORITIZED, SNI and ROUTE_DOMAIN exclusions are checked before inclusions.
			// READ_ONLY checks inclusion first, and the port blacklist applies only after the
			// first three tables. For example, an IP that is in the SNI include table and also in
			// the ROUTE_DOMAIN exclude table is routed through SNI.
			when {
				boostRules.shouldNotRoute(RouteType.PRIORITIZED, destIp) -> {
					return null.also {
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
					}
				}
				boostRules.shouldRoute(RouteType.PRIORITIZED, destIp)
						&& (!boostRules.processBoost || destPort == 53 || UidCache.isAllowed(entry)) -> {
					return buildProxyInfo(
						protocol,
						destIp,
						destPort,
						isSensitiveTraffic,
						boostProxy,
						boostRules
					).also {
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
					}
				}
				boostRules.shouldNotRoute(RouteType.SNI, destIp) -> {
					return null.also {
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
					}
				}
				boostRules.shouldRoute(RouteType.SNI, destIp) -> {
					return buildProxyInfo(
						protocol,
						destIp,
						destPort,
						isSensitiveTraffic,
						boostProxy,
						boostRules
					).also {
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
					}
				}
				boostRules.shouldNotRoute(RouteType.ROUTE_DOMAIN, destIp) -> {
					return null.also {
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
					}
				}
				boostRules.shouldRoute(RouteType.ROUTE_DOMAIN, destIp) -> {
					return buildProxyInfo(
						protocol,
						destIp,
						destPort,
						isSensitiveTraffic,
						boostProxy,
						boostRules
					).also {
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
					}
				}
				boostRules.portBlackList.any {
					it.match(protocol, destPort)
				} -> {
					return null.also {
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
					}
				}
				boostRules.shouldRoute(RouteType.READ_ONLY, destIp) -> {
					return buildProxyInfo(
						protocol,
						destIp,
						destPort,
						isSensitiveTraffic,
						boostProxy,
						boostRules
					).also {
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
					}
				}
				boostRules.shouldNotRoute(RouteType.READ_ONLY, destIp) -> {
					return null.also {
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
					}
				}
				boostRules.shouldRoute(RouteType.WILDCARD, destIp) -> {
					return buildProxyInfo(
						protocol,
						destIp,
						destPort,
						isSensitiveTraffic,
						boostProxy,
						boostRules
					).also {
						timeCounter.calcGetProxyInfoCallTimeoutCnt()
					}
				}
				//按进程加速的规则，稍后按gid匹配
				else -> {
					if (boostRules.processBoost && !pendingBoostRules.containsKey(boostRules)) {
						pendingBoostRules[boostRules] = boostProxy
					}
				}
			}
		} catch (e: ConcurrentModificationException) {
			e.printStackTrace()
			DividerConfig.uploadCatchedException(e)
		}
		var proxyInfo: ProxyInfo? = null
		if (pendingBoostRules.isNotEmpty() && entry != null) {
			// The gid is resolved lazily and cached on the entry, so later connections of the same
			// entry skip the lookup.
			if (entry.gid == null) {
				entry.gid = UidCache.getGid(entry.uid)
			}
			val gid = entry.gid
			if (gid != null) {
				for (boostRules in pendingBoostRules.keys) {
					// The first deferred rule set whose gid equals the app's gid wins. The
					// sensitive flag is not carried into this path.
					if (boostRules.gid == gid && boostRules.processBoost) {
						val boostProxy = pendingBoostRules[boostRules]
						if (boostProxy != null) {
							proxyInfo = buildProxyInfo(
								protocol,
								destIp,
								destPort,
								false,
								boostProxy,
								boostRules
							)
							break
						}
					}
				}
			}
		}
		timeCounter.calcGetProxyInfoCallTimeoutCnt()
		return proxyInfo
	}

	fun buildProxyInfo(
		protocol: Int,
		host: String,
		port: Int,
		isSensitiveTraffic: Boolean,
		boostProxy: BoostProxy,
		boostRules: BoostRules
	): ProxyInfo {
		MultiPathCache.setHitBoostProxy(true)
		val acc = boostProxy.acc
		// Dual channel needs both the proxy flag and rules whose dualChannel value is not "off".
		val dualChannel = "off" != boostRules.dualChannel && boostProxy.dualChannel
		val tccInuse = DividerConfig.boostGlobalConfig.multiTunnelEnabled.invoke(
			boostRules.gid, boostRules.dualChannelFreeLimit
		)
		// This is false only for UDP to port 53, so DNS queries never get the dual channel. For
		// example, UDP to port 443 gives true and UDP to port 53 gives false.
		val notUdpAndDns = OsConstants.IPPROTO_UDP != protocol || port != 53
		val udpSensitiveTraffic = dualChannel && tccInuse && notUdpAndDns
		val tcpOverUdpEnable = boostRules.isInTcpIpOverUdpPortRange(port)
		//SNI服务器的IP不走tcpoverudp
		val tcpWithUDPEnable = if ("tcp_and_udp" == boostRules.dualChannel
			&& boostProxy.tcpipOverUdp && tccInuse && tcpOverUdpEnable && (OsConstants.IPPROTO_TCP == protocol || OsConstants.IPPROTO_IP == protocol)
		) {
			divider == null || !divider!!.isSniIP(host)
		} else false
		return ProxyInfo().apply {
			accIP = acc.ip
			accPort = acc.port
			// The TLS port is used only when the main link uses TLS, the rules allow TLS on the
			// TCP channel and the node gives a positive tlsPort. Otherwise it is 0.
			accTlsPort = if (boostProxy.mainLink.useTLS()
				&& boostRules.tcpChannelUseTLS && acc.tlsPort > 0
			) acc.tlsPort
			else 0
			// A node port of 0 falls back to 1081.
			netaskPort = if (acc.netaskPort == 0) {
				1081
			} else acc.netaskPort
			mobileAccIP = acc.getAccIp(MobileUtils.getSimOperator())
			username = boostProxy.account.account
			password = boostProxy.password.toString()
			obfsKey = boostProxy.obfuscateKeyString
			this.dualChannel = udpSensitiveTraffic
			// Unlike the dualChannel field, this ignores whether multi-tunnel is in use.
			remoteDualChannel = dualChannel && notUdpAndDns
			this.tcpIpOverUdp = tcpWithUDPEnable
			sensitiveTraffic = isSensitiveTraffic
			aesGcmPwd = acc.ip + ":" + acc.port
			sproxyMTU = boostProxy.sproxyMTU
			mss = boostRules.mss
			rulesId = boostRules.gid.remoteId
			notifyInstantDrop = boostRules.instantDropRules.any { it.match(host, port) }
		}
	}

	/**
	 * Returns the first host rule that matches the name. It returns null for a null name, a LAN or
	 * node destination, or a blacklisted name.
	 */
	fun matchHost(host: String?, destIp: String?, httpBoost: Boolean?): Host? {
		if (host == null) {
			return null
		}
		destIp?.let {
			//局域网地址及加速节点地址，排除
			if (RouteUtils.checkLANRoutes(it)) {
				return null
			}
			if (boostProxy.acc.ip == it) {
				return null
			}
		}
		domainBlackList.forEach { h ->
			if (host == h) {
				// host blacklist
				return null
			}
		}
		domainRegexBlackList.forEach { regex ->
			if (regex.matcher(host).find()) {
				// host regex blacklist
				return null
			}
		}
		val rules = boostProxy.boostRules
		// Each pending host is inserted at index 0 in turn and stays in the rules, so queued hosts
		// [A, B] end up at the front as [B, A].
		synchronized(pendingHosts) {
			for (host in pendingHosts) {
				rules.hosts.add(0, host)
			}
			pendingHosts.clear()
		}
		//按Webview加速标记筛选Host
		val groupHosts = when (httpBoost) {
			true -> {
				rules.hosts.filter {
					it.webviewBoost
				}
			}
			false -> {
				rules.hosts.filter {
					!it.webviewBoost
				}
			}
			null -> {
				rules.hosts
			}
		}
		for (h in groupHosts) {
			//若配置了混合代理，且代理未成功开启，则跳过
			if (h.match(host) && (h.sniServers.isEmpty() || !h.sniServers[0].isHybridProxyServer || HybridDownloader.isHybridProxyRunning())) {
				if (h.sniServers.isNotEmpty() && h.sniServers[0].isHybridProxyServer) {
					Logger2.q("CORE", "[hybrid] host($h) hit hybrid proxy rules.")
				}
				return h
			}
		}
		return null
	}

	// IP端口劫持
	fun checkIpPortHijack(port: Int, ip: String): Pair<IPPortHijack, ProxyInfo>? {
		if (RouteUtils.checkLANRoutes(ip)) return null
		val boostProxy = boostProxy
		if (boostProxy.acc.ip == ip) return null
		val boostRules = boostProxy.boostRules
		boostRules.ipPortHijacks.forEach { hijack ->
			if (hijack.match(ip, port)) {
				val proxyInfo = buildProxyInfo(
					OsConstants.IPPROTO_TCP,
					ip,
					port,
					false,
					boostProxy,
					boostRules
				)
				proxyInfo.tcpIpOverUdp = false
				// An SNI packet is recorded when the hijack lists SNI servers, and a normal packet
				// otherwise.
				val packet: DomainPacket = if (!hijack.sniServers.isNullOrEmpty()) SniDomainPacket(
					ip, null
				) else NormalDomainPacket(
					ip, null
				)
				domainPacketCache.add(packet)
				return hijack to proxyInfo
			}
		}
		return null
	}

	//根据DNS解析结果按域名规则动态添加路由
	fun onDnsResolved(qname: String, ip: String?) {
		// Converts the answer and checks the name in order: exact blacklist, regex blacklist,
		// direct route domains, then accelerated route domains. A route is added only when
		// routeLookup does not already find it, so repeated answers add no duplicates. A
		// conversion failure drops the answer.
		ip ?: return
		val address: InetAddress
		val vpnAddress: String
		try {
			address = IPUtils.convert6to4(InetAddress.getByName(ip))
			vpnAddress = address.hostAddress!!
		} catch (e: Exception) {
			e.printStackTrace()
			return
		}
		// The all-ones mask makes this route cover only this one address.
		val route = Route(vpnAddress, "255.255.255.255", false, false)
		// direct black list
		val boostRules = boostProxy.boostRules
		domainBlackList.forEach { domain ->
			if (domain == qname) {
				route.isVpn = false
				if (!boostRules.routeLookup(RouteType.PRIORITIZED, route)) {
					boostRules.addRoute(RouteType.PRIORITIZED, route)
				}
				domainPacketCache.add(BlackDomainPacket(ip, qname))
				return
			}
		}
		domainRegexBlackList.forEach { regex ->
			if (regex.matcher(qname).find()) {
				route.isVpn = false
				if (!boostRules.routeLookup(RouteType.PRIORITIZED, route)) {
					boostRules.addRoute(RouteType.PRIORITIZED, route)
				}
				domainPacketCache.add(BlackDomainPacket(ip, qname))
				return
			}
		}
		for (domain in boostRules.routeDomains) {
			// An address that is still IPv6 after conversion gets no route-domain route and falls
			// through to a normal packet.
			if (address !is Inet6Address && !domain.accTraffic && domain.match(qname)) {
				route.isVpn = false
				if (!boostRules.routeLookup(RouteType.ROUTE_DOMAIN, route)) {
					boostRules.addRoute(RouteType.ROUTE_DOMAIN, route)
				}
				domainPacketCache.add(NormalDomainPacket(ip, qname))
				return
			}
		}
		// route domain list
		for (domain in boostRules.routeDomains) {
			if (address !is Inet6Address && domain.accTraffic && domain.match(qname)) {
				route.isVpn = true
				// Only the literal ".*" rule goes to WILDCARD, which getProxyInfo consults last.
				if (domain.domain == ".*") {
					if (!boostRules.routeLookup(RouteType.WILDCARD, route)) {
						boostRules.addRoute(RouteType.WILDCARD, route)
					}
				} else {
					if (!boostRules.routeLookup(RouteType.ROUTE_DOMAIN, route)) {
						boostRules.addRoute(RouteType.ROUTE_DOMAIN, route)
					}
				}
				domainPacketCache.add(RouteDomainPacket(ip, qname))
				return
			}
		}
		// Names that match nothing are still recorded, as normal packets.
		domainPacketCache.add(NormalDomainPacket(ip, qname))
	}

	//系统DNS服务器直连
	fun addSystemDnsRoutes(dnsServers: ArrayList<InetAddress?>) {
		// Each server becomes a direct prioritized single-host route, so DNS queries to it take
		// the first exclusion branch of getProxyInfo. A null element throws at the non-null
		// assertion.
		val boostRules = boostProxy.boostRules
		for (dns in dnsServers) {
			val dnsServer = dns!!.hostAddress!!
			val route = Route(dnsServer, "255.255.255.255", false, false)
			if (!boostRules.routeLookup(RouteType.PRIORITIZED, route)) {
				boostRules.addRoute(RouteType.PRIORITIZED, route)
			}
		}
	}

	// Check whether the domain matches a route domain that is neither acc DNS nor acc traffic
	fun matchAccDomain(host: String?): Boolean {
		if (host == null) {
			return false
		}
		for (domain in boostProxy.boostRules.routeDomains) {
			if (!domain.accDNS && !domain.accTraffic && domain.match(host)) {
				return true
			}
		}
		return false
	}

	/**
	 * Returns an empty string on a blacklist hit or when no rule applies. Any matching route
	 * domain with accDNS off also gives an empty string, even when an accDNS rule earlier in the
	 * list matches, because the non-accDNS pass runs first.
	 */
	fun getDnsServerByDomain(domain: String): String {
		for (domainBlack in domainBlackList) {
			if (domainBlack == domain) {
				// DNS subset blacklist
				return ""
			}
		}

		for (domainBlack in domainRegexBlackList) {
			if (domainBlack.matcher(domain).find()) {
				// DNS subset regex blacklist
				return ""
			}
		}
		for (host in boostProxy.boostRules.routeDomains) {
			//把不需要进行ACC-DNS的先剔除掉
			if (host.match(domain) && !host.accDNS) {
				return ""
			}
		}
		for (host in boostProxy.boostRules.routeDomains) {
			if (host.match(domain) && host.accDNS) {
				val addr = if (host.dnsServer != null) host.dnsServer else ""
				return addr!!
			}
		}
		return ""
	}

	fun isCdnDomain(domain: String): Boolean {
		return boostProxy.boostRules.matchCdnDomain(domain)
	}

	/**
	 * A null name never counts as blacklisted, so getProxyInfo goes on to the later checks.
	 */
	fun isBlackDomain(domain: String?): Boolean {
		// direct black list
		if (domain == null) return false
		domainBlackList.forEach { domainBlack ->
			if (domainBlack == domain) {
				return true
			}
		}
		domainRegexBlackList.forEach { domainBlack ->
			if (domainBlack.matcher(domain).find()) {
				return true
			}
		}
		return false
	}

	/**
	 * Removes any posted refreshTask so the release does not run a second time. It notifies the
	 * close listener with the rules' gid, removes both pending and current rules, and clears the
	 * shared instance.
	 */
	fun release() {
		running = false
		ThreadUtils.remove(refreshTask)
		DoubleAssuranceCache.logDoubleAssuranceSwitchTimesBeforeRemoveGameRoute(this)
		MultiPathCache.clearFrontRTT()
		closeListener?.onClosed(boostProxy.boostRules.gid)
		pendingRules?.onRulesRemoved()
		boostProxy.boostRules.onRulesRemoved()
		instance = null
	}

	companion object {

		/**
		 * Shared manager reference, set to null by release.
		 */
		@JvmField
		var instance: RouteManager? = null

	}

}
