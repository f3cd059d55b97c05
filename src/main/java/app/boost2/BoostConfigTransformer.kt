/*
 * Turns a BoostConfig into a running main link for one chosen acceleration node.
 * transformToBoostProxy collects route sets, hosts and route domains, and decides whether smart
 * boost applies. It packs the results into BoostRules and starts BoostProxy authentication with a
 * listener. The listener reports progress through helper.updateState and emits (code, proxy) pairs
 * on channel. If the first node fails, the method switches currentResult to the second result and
 * runs again. It changes config and the Host objects in place, so the values captured at
 * construction let that second run start from the remote settings.
 */
package app.boost2

import app.boost.BoostController
import app.log.Logger2
import com.sybetro.core.DividerConfig
import com.sybetro.model.BoostConfig
import com.sybetro.model.BoostProxy
import com.sybetro.model.BoostRules
import com.sybetro.model.Code
import com.sybetro.model.Host
import com.sybetro.model.Listener
import com.sybetro.model.MainLink2
import com.sybetro.model.Route
import com.sybetro.model.SNIServer
import com.sybetro.model.State
import com.sybetro.model.TLS
import com.sybetro.model.TProxy
import com.sybetro.model.VpnErrorState
import com.sybetro.model.VpnProcessState
import com.sybetro.model.addMainLinkInfo
import com.sybetro.task.BaseSpeedTestTask
import com.sybetro.utils.BoostStatusRecorder
import com.sybetro.utils.DebugSettings
import com.sybetro.utils.LogicUtils
import com.sybetro.utils.MultiPathCache
import com.sybetro.utils.SmartBoostHelper
import connect.ConnectFailReason
import common.DebugDump
import dispatch.IoDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import cmp.CmpLogConfig

private const val TAG = "CORE"

/**
 * config.accResults must hold at least one result, or the initializer of currentResult throws; a
 * second-node retry also needs a second entry.
 */
class BoostConfigTransformer(
    private val helper: BoostController,
    val config: BoostConfig
) {
    // 当前正在使用的node
    private var currentResult: BaseSpeedTestTask.Result = config.accResults[0]

    // Remote settings as given, kept for a second-node retry.
    private val remoteSmartBoost = config.smartBoost
    private val originalSniServers = config.hosts?.map { it.sniServers }

    /**
     * onLogin reads this field to tell a reconnect (same node id as the stored proxy) from a first
     * connect.
     */
    var boostProxy: BoostProxy? = null

    /**
     * No replay and no buffer with SUSPEND: emit waits until every current collector takes the
     * pair, and a pair emitted while nobody collects is lost.
     */
    val channel = MutableSharedFlow<Pair<Code.Boost, BoostProxy?>>(0, 0, BufferOverflow.SUSPEND)

    /**
     * Needs currentResult.task.acc to be non-null (the !! throws otherwise). It can run a second
     * time from onError for the second node, and each run builds a new BoostProxy and listener.
     */
    fun transformToBoostProxy() {
        Logger2.info(TAG, "transformToBoostProxy")
        val acc = currentResult.task.acc!!
        val isFirstNode = config.accResults.indexOf(currentResult) == 0

        if (isFirstNode) {
            BoostStatusRecorder.statusRecord(BoostStatusRecorder.BoostStatus.MAIN_LINK_LOGIN)
        }
        Logger2.info(TAG, "Start adding routing segments")
        // The copy keeps config.route unchanged; the LinkedHashSet drops equal duplicates and
        // keeps insertion order. Blacklisted IPs and the node IP are appended as single-host (/32)
        // routes with isVpn false.
        val routes: LinkedHashSet<Route> = LinkedHashSet(config.route)
        for (ip in config.ipBlackList) {
            Logger2.info(TAG, "insert ip blacklist: $ip")
            routes.add(Route(ip, "255.255.255.255", isVpn = false, webViewBoost = false)) // add ip blacklist
        }
        routes.add(Route(acc.ip, "255.255.255.255", isVpn = false, webViewBoost = false))
        // Every selected multi-path node IP gets the same /32 route; results whose acc or ip is
        // null are skipped.
        if (config.enableMultiPathAcc) {
            config.selectedMultiPathResults.forEach {
                it.task.acc?.ip?.let { ip -> routes.add(Route(ip, "255.255.255.255", isVpn = false, webViewBoost = false)) }
            }
        }

        val processRoutes: LinkedHashSet<Route> = LinkedHashSet()
        val whiteRoutes: LinkedHashSet<Route> = LinkedHashSet()
        val hostRoutes: LinkedHashSet<Route> = LinkedHashSet()
        val dnsRoutes: LinkedHashSet<Route> = LinkedHashSet()
        Logger2.info(TAG, "Initialize Hosts acceleration and SNI acceleration")
        // A new list, but it holds the same Host objects as config.hosts, so sniServers
        // assignments below change the config too.
        val hosts: MutableList<Host> = ArrayList<Host>()
        config.hosts?.let { hosts.addAll(it) }
        for ((index, host) in hosts.withIndex()) {
            // Hosts without SNI servers fall back to the node's SNI endpoint. The list holds the
            // same Host objects as config.hosts, so this also changes the config; a retry first
            // restores the original empty list.
            originalSniServers?.getOrNull(index)?.let { if (it.isEmpty()) host.sniServers = it }
            // Example: a host with no SNI servers gets exactly one, built from the node's sniIp,
            // sniPort and sniEncrypt; if the node has no sniIp, the list stays empty.
            if (host.sniServers.isEmpty() && acc.sniIp != null) {
                host.sniServers = host.sniServers + SNIServer(acc.sniIp!!, acc.sniPort, acc.sniEncrypt, 0, HashMap())
            }

            // Only accTunnel hosts add routes: one /32 isVpn route per SNI server IP, with
            // webViewBoost taken from the host.
            if (host.accTunnel) {
                host.sniServers.forEach {
                    hostRoutes.add(
                        Route(
                            it.ip,
                            "255.255.255.255",
                            isVpn = true,
                            webViewBoost = host.webviewBoost
                        )
                    )
                }
            }
        }

        Logger2.info(TAG, "Create route list")

        // A copy, so the clears and removals below leave config.routeDomains intact; each DNS
        // server becomes a /32 isVpn route, and repeated servers collapse in the set.
        val routeDomains = ArrayList(config.routeDomains)
        for (routeDomain in routeDomains) {
            dnsRoutes.add(
                Route(
                    ip = routeDomain.dnsServer,
                    mask = "255.255.255.255",
                    isVpn = true,
                    webViewBoost = false
                )
            )
        }



        // Counted before the smart-boost branch, which may still clear these routes.
        Logger2.info(TAG, "The number of routes is ${routes.size}")

        val smartElectHelper = SmartBoostHelper
        val oldSmartBoost: Boolean
        // With no direct ping result, smart boost is always off. Otherwise it turns on when the
        // direct path scores higher than the chosen node. oldSmartBoost keeps the value from
        // before the first call.
        if (config.directPingResult == null) {
            oldSmartBoost = false
            config.smartBoost = false
        } else {
            oldSmartBoost = remoteSmartBoost
            val oldScore = smartElectHelper.calcSpeedTestScore(config.directPingResult)
            val newScore = smartElectHelper.calcSpeedTestScore(currentResult)
            // Strictly greater: a direct score of 80 against a node score of 60 turns smart boost
            // on, while equal scores leave it off.
            config.smartBoost = oldScore > newScore
        }

        // The debug overrides run after the score decision, so they win over it.
        if (DebugSettings.isForceSmartBoostV1()) {
            config.pseudoBoost = true
        }
        if (DebugSettings.isForceSmartBoostV2()) {
            config.smartBoost = true
        }

        // In either smart mode, every routing input is dropped. banList, regionDirectRTT and the
        // flags are changed on config itself, so a second-node run sees them already cleared.
        // Turning off enableMultiPathAcc here also skips the multi-path logging and TProxy steps
        // below.
        if (config.pseudoBoost || config.smartBoost) {
            routes.clear()
            hostRoutes.clear()
            dnsRoutes.clear()
            hosts.clear()
            routeDomains.clear()
            config.banList.clear()
            config.enableMultiPathAcc = false
            config.processBoost = false
            config.whiteListBoost = false
            config.regionDirectRTT.clear()
        }



        Logger2.info(
            TAG,
            "smart boost v1: ${config.pseudoBoost}, smart boost v2: ${config.smartBoost}"
        )

        Logger2.info(TAG, "Allow process boost: ${config.processBoost}")
        // removeAll returns true only if a ".*" rule was present, so the warning is logged only
        // when something was removed.
        if (config.processBoost.not() && routeDomains.removeAll { it.domain == ".*" }) {
            Logger2.warn(TAG, "remove .* hybrid acceleration rules")
        }

        if (config.grpConfig.enable) {
            Logger2.info(TAG, "grp enabled: ${config.grpConfig}")
        }
        if (config.enableMultiPathAcc) {
            Logger2.info(TAG, "multi-path enabled, nodes count: ${config.selectedMultiPathResults.size}")
        }

        // The local sets are passed as they are. onLogin later sets lossRate, ping and accPercent
        // on this same object for an initial connect.
        var rules = BoostRules(
            gid = config.gameId,
            dualChannelFreeLimit = config.dualChannelFreeLimit,
            tempPrioritizedRoutes = processRoutes,
            tempSniRoutes = hostRoutes,
            tempRouteDomainsRoutes = dnsRoutes,
            tempWildcardRoutes = whiteRoutes,
            tempReadOnlyRoutes = routes,
            banList = config.banList,
            routeDomains = routeDomains,
            ipPortHijacks = config.ipPortHijacks,
            hosts = hosts,
            enableTcpEncryption = config.enableTcpEncryption,
            dualChannel = config.dualChannel,
            tcpIpOverUdpPortRange = config.tcpIpOverUdpPortRange,
            processBoost = config.processBoost,
            whitelistBoost = config.whiteListBoost,
            vendingBackgroundBoost = config.needCheckBackgroundApplication,
            gamePing = config.gamePing,
            echoPing = config.echoPing,
            blockDoT = config.blockDoT,
            pseudoBoost = config.pseudoBoost,
            uZoneBoost = config.uZoneBoost,
            enableMultiPathAcc = config.enableMultiPathAcc,
            gameRegionDirectRTT = config.regionDirectRTT,
            tproxyPings = config.tProxyPings,
            boostIconState = config.boostIconState,
            remoteSmartBoostEnabled = oldSmartBoost,
            smartBoost = config.smartBoost,
            cdnDomains = config.cdnDomains,
            mss = config.accConfig.mss,
            portBlackList = config.portBlackList,
            instantDropRules = config.instantDropRules,
            hybridProxyConfig = config.hybridProxyConfig,
            multiPathConfig = config.multiPathConfig,
            autoRegionLockConfig = config.autoRegionLockConfig,
            tcpChannelUseTLS = config.tcpChannelUseTls,
            grpConfig = config.grpConfig,
        )



        // Each multi-path node is added as an extra TProxy carrying its measured ping.
        if (config.enableMultiPathAcc) {
            config.selectedMultiPathResults.forEach {
                it.task.acc?.ip?.let { ip ->
                    rules.addTProxy(ip, it.task.acc!!.port, it.ping)
                }
            }
        }

        // 2 when connecting the first node and 1 for the second-node retry.
        val loginIndex: Int = if (isFirstNode) 2 else 1

        val tProxy = TProxy(acc.ip, acc.port)
        // With no cached front RTT for this IP, Int.MAX_VALUE stands in as the largest possible
        // RTT.
        tProxy.frontRTT =
            MultiPathCache.getFrontRTTByIP(acc.ip) ?: Int.MAX_VALUE
        tProxy.status = 1
        val tunMTU = config.accConfig.mtu
        helper.updateState(VpnProcessState(State.MAIN_LINK_CONNECT))



        // 检查 TLS 策略: tls port 为 0 且策略为 ASSURANCE 或者 ENABLED 时, 强制关掉它
        val tls: TLS = if (
            acc.tlsPort == 0
            && (config.mainLinkTLSStrategy == TLS.ASSURANCE
                    || config.mainLinkTLSStrategy == TLS.ENABLED)
        ) {
            Logger2.error(TAG, "acc.tlsPort is 0, but tls strategy is TLS.ASSURANCE or TLS.ENABLED")
            TLS.DISABLED
        } else {
            config.mainLinkTLSStrategy
        }
        // This domain is only logged here; it is not passed to BoostProxy in this method.
        val tlsSniServerName = DividerConfig.boostGlobalConfig.sniDomain
        if (tlsSniServerName != null) {
            Logger2.warn(TAG, "TLS handshake will use this SNI Server Name: $tlsSniServerName")
        }

        // By position: the node, its RTT holder, the account, the rules, the tunnel MTU, the TLS
        // strategy, the login index, the login and connect timeouts and the keep-alive durations
        // while the screen is locked and unlocked (BoostProxy hands them on to MainLink2).
        BoostProxy(
            acc,
            tProxy,
            config.account,
            rules,
            tunMTU,
            tls,
            loginIndex,
            config.accConfig.mainLinkLoginTimeout,
            config.mainLinkConnectTimeout.toInt(),
            config.accConfig.keepAliveDurationWhenLock.toLong(),
            config.accConfig.keepAliveDurationWhenUnlock.toLong()
        ).also { proxy ->
            proxy.proxyAuth(object : Listener {
                // The work runs in a fresh coroutine on the IO dispatcher, so the callback returns
                // at once and emit can suspend without blocking the link's thread.
                override fun onError(link: MainLink2, errorCode: Int) {
                    CoroutineScope(IoDispatchers.ioDispatcher).launch {
                        Logger2.error(TAG, addMainLinkInfo("mainlink onError $errorCode", acc))
                        val boostCode = Code.convertFromMainLinkError(errorCode, link.useTLS())
                        // 如果是主线连接错误,并且该主线连接是TLS, 加日志记录一下
                        if (link.useTLS() && boostCode == Code.Boost.MAIN_LINK_TLS_LOGIN_FAILED) {
                            // Error 10 is recorded as CONNECT_TIMEOUT, 11 as TSL_HAND_SHAKE_EXP,
                            // and any other code as IO_TIMEOUT. A record is made only for a TLS
                            // link whose error maps to MAIN_LINK_TLS_LOGIN_FAILED.
                            val failReason = when (errorCode) {
                                10 -> ConnectFailReason.CONNECT_TIMEOUT
                                11 -> ConnectFailReason.TSL_HAND_SHAKE_EXP
                                else -> ConnectFailReason.IO_TIMEOUT
                            }

                            CmpLogConfig.record(false, acc, failReason)
                        }

                        // isFirstNode is captured per run, so a second-node failure takes the else
                        // branch. Example: with three results, a first-node failure with code 10
                        // retries index 1, and a failure there reports the error. Code 6 never
                        // retries, and the third result is never tried.
                        if (isFirstNode && errorCode != 6 && config.accResults.size > 1) {
                            Logger2.info(TAG, "main link try to connect second node")
                            helper.updateState(VpnProcessState(State.MAIN_LINK_CONNECT_SECOND_NODE))
                            currentResult = config.accResults[1]
                            transformToBoostProxy()
                        } else {
                            helper.updateState(
                                VpnErrorState(
                                    State.MAIN_LINK_ERROR,
                                    boostCode
                                )
                            )
                            // A failure is sent with a null proxy, so a collector gets only the
                            // error code.
                            channel.emit(Pair(boostCode, null))
                        }
                    }
                }

                override fun onLogin(
                    link: MainLink2,
                    loginTime: Long,
                    encrypt: Boolean,
                    obfuscateKey: Char,
                    symmetricCipher: String,
                    mainLinkDualChannel: Boolean,
                    mainLinkTCPIPOverUDP: Boolean,
                    serverMTU: Int
                ) {
                    CoroutineScope(IoDispatchers.ioDispatcher).launch {
                        Logger2.info(
                            TAG,
                            addMainLinkInfo("MainLink connect success，tunMTU = $tunMTU, sproxyMTU = $serverMTU", acc)
                        )
                        // A reconnect skips the TLS success record and leaves the rule statistics
                        // as they were set at the first login.
                        var isReconnect = false
                        if (boostProxy != null && boostProxy!!.acc?.id == acc.id) {
                            Logger2.info(TAG, addMainLinkInfo("ProxyExist, it is a reconnect", acc))
                            isReconnect = true
                        } else {
                            Logger2.info(TAG, addMainLinkInfo("ProxyNotExist, it is a initial connect", acc))
                            if (link.useTLS()) {
                                CmpLogConfig.record(true, acc, ConnectFailReason.NONE)
                            }
                            // The loss fraction is scaled to a whole percent and truncated: 0.034
                            // becomes 3.
                            rules.lossRate = (currentResult.lossRate * 100).toInt()
                            rules.ping = currentResult.ping
                            rules.accPercent = LogicUtils.getCompositeSpeedUp(config.lastAccPercent)
                        }
                        Logger2.info(
                            TAG,
                            "Connected to the acceleration node, ${proxy.acc!!.ip}:${proxy.acc!!.port}"
                        )
                        Logger2.info(
                            TAG,
                            "The multi-IP export is:${DebugDump().dump(proxy.acc!!.operatorIps)}"
                        )
                        // Any positive debug value is treated as a main-link error code even
                        // though login succeeded.
                        val runResult = if (DebugSettings.forceMainLinkError() > 0) {
                            DebugSettings.forceMainLinkError()
                        } else {
                            null
                        }
                        val finishResult = if (runResult == null) {
                            helper.updateState(VpnProcessState(State.MAIN_LINK_SUCCEED))
                            Pair(Code.Boost.SUCCESS, proxy)
                        } else {
                            Logger2.info(
                                TAG,
                                addMainLinkInfo("MainLinkRunningResult: $runResult", acc)
                            )
                            val boostCode = Code.convertFromMainLinkError(runResult, link.useTLS())
                            helper.updateState(
                                VpnErrorState(
                                    State.MAIN_LINK_ERROR,
                                    boostCode
                                )
                            )
                            Pair(boostCode, null)
                        }
                        // On a reconnect the state is still updated, but nothing is emitted, so
                        // collectors see only the first login result.
                        if (isReconnect) return@launch
                        channel.emit(finishResult)
                    }
                }

                // Runs directly on the calling thread and only reports the reconnecting state; the
                // later onLogin then counts as a reconnect only when boostProxy holds a proxy for
                // this node.
                override fun onReconnect(link: MainLink2) {
                    helper.updateState(
                        VpnProcessState(
                            State.MAIN_LINK_RECONNECT
                        )
                    )
                }
            })
        }
    }


}
