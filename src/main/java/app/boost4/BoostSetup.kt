/*
 * Configures the boost core. setup() loads the stored setup response, builds a BoostGlobalConfig
 * from constants and a long positional list of function objects, and hands it to
 * DividerConfig.setup together with the VPN service class and four bridge objects. Each function
 * object is a private single-INSTANCE enum implementing a Kotlin function type, so the core calls
 * back into app state (session store, feature switches, foreground tracker) whenever it asks
 * instead of reading a value fixed at setup. TProxyTrafficHandler tracks which proxied server a
 * game's traffic reaches, logs statistics for the previous server when that changes, and feeds the
 * speed-test manager. DirectSpeedTestStarter and TaskListHandler start region probing and
 * server-supplied speed tests, whose results return through ProbeProtectException and
 * ChartFragment.
 */
package app.boost4

import android.net.NetworkCapabilities
import android.system.OsConstants

import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostManager
import app.boost.ui2.BoostStopper
import app.boost.ui2.DeviceInfo
import app.boost.ui2.FeatureSwitches
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.TrafficIdentifyState
import app.boost3.RouteCollect
import app.boot.ForegroundTracker
import app.dns.DomainRegistry
import app.echo.EchoWorker
import app.echo.RegionPinger
import app.log.EventLogger
import app.log.Logger2
import app.nettest.SceneResultCallback
import app.nettest.SceneResultHolder
import app.net2.NetSpeedTestRequest
import network.NetworkHolder
import app.speedtest.IcmpSpeedTest
import app.speedtest2.BoostSpeedTestManager
import app.system.AppContextHolder
import app.utils.AppUtils2
import com.sybetro.BoostKit
import com.sybetro.core.DividerConfig
import com.sybetro.event.BoostEvent
import com.sybetro.listener.BoostEventBridge
import com.sybetro.listener.EchoBridge
import com.sybetro.listener.RouteCollectBridge
import com.sybetro.listener.SentryBridge
import com.sybetro.model.BoostGlobalConfig
import com.sybetro.model.Code
import com.sybetro.model.Config
import com.sybetro.model.DomainPacketCache
import com.sybetro.model.GameId
import com.sybetro.model.IPGeoInfo
import com.sybetro.model.Ping
import com.sybetro.model.TProxyTrafficIdentifyResult2
import com.sybetro.utils.BoostStatusRecorder
import com.sybetro.vpn.DSL
import com.melviza.booster.model.log.othersLog
import com.melviza.booster.utils.AppUtils
import com.melviza.booster.vpn.GbVpnService3
import com.ps.speedometer.model.BaseResult
import com.android.volley.VolleyError
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.NetSpeedTestTaskResponse
import com.sybetro.model.TProxyEchoData
import app.callback.AbstractSpeedTestCallback
import app.net.options.GbResponseHandler
import app.nettest.BoostedGroup
import io.sentry.Sentry
import mimezo.DualChannelManager
import mimezo.PingConfig
import mimezo.ProxyTarget
import mimezo.SpeedTestDest
import mimezo.SpeedTestTask2
import java.lang.reflect.Field
import java.util.Collections
import java.util.HashMap
import kotlin.concurrent.thread

object BoostSetup {
    @JvmStatic
    fun setup() {
        // The setup response must be loaded before it is read on the next line. If nothing is
        // stored, setupResponse is null and the SNI domain passed to the core is null as well.
        AppSessionStore.loadSetup()
        val setupResponse = AppSessionStore.setup
        // Arguments are positional, so their order must match the BoostGlobalConfig constructor
        // exactly. Swapping two providers of the same function type, such as two () -> Boolean
        // flags, would still compile but would wire the wrong callback. Providers are passed as
        // functions, so their values are computed each time the core invokes them.
        val config = BoostGlobalConfig(
            true,
            NegatedFlag.INSTANCE,
            DividerFlagResolver.INSTANCE,
            AppFlagResolver.INSTANCE,
            TcpRouteResolver.INSTANCE,
            DisabledOptionFlag.INSTANCE,
            ExtWifiTransportReader.INSTANCE,
            "googleplay",
            setupResponse?.sniDomain,
            AppUtils.getVersionCode().toLong(),
            InitialStateProvider.INSTANCE,
            "",
            AccountStateProvider.INSTANCE,
            SessionProvider.INSTANCE,
            ForceFrontDelayFlag.INSTANCE,
            TcpEncryptionFlag.INSTANCE,
            IpFragmentFlag.INSTANCE,
            ConfigProvider.INSTANCE,
            MobileNetworkType.INSTANCE,
            AlwaysFalseFilter.INSTANCE,
            "",
            TProxyTrafficHandler.INSTANCE,
            DirectSpeedTestStarter.INSTANCE,
            NoopUnitActionA.INSTANCE,
            FalseSupplierA.INSTANCE,
            NullSupplier.INSTANCE,
            ZeroSupplier.INSTANCE,
            TaskListHandler.INSTANCE,
            NoopUnitActionB.INSTANCE,
            NoopUnitActionC.INSTANCE,
            GameIdConsumerA.INSTANCE,
            GameIdConsumerB.INSTANCE,
            StringConsumer.INSTANCE,
            CurrentGameRefresher.INSTANCE
        )
        Logger2.info("CORE", "use boost core v2")
        // Forwards the core's diagnostic tags to Sentry's global scope and routes exceptions the
        // core has caught to the app's feedback reporter.
        val sentryBridge = object : SentryBridge {
            override fun addScopeTag(key: String, value: String) {
                Sentry.setTag(key, value)
            }

            override fun uploadCatchedException(e: java.lang.Exception) {
                FeedbackReporter.report(e)
            }
        }
        // Passes route data the core collects on to RouteCollect: domain caches seen on an
        // accelerated IP, and queued route-collection parameters.
        val routeCollectBridge = object : RouteCollectBridge {
            override fun notifyRouteUpload(
                accIP: String,
                cache: DomainPacketCache
            ) {
                RouteCollect.handleSocks5UploadDomains(accIP, cache)
            }

            override fun routeCollect(param: DSL.RouteCollectParam) {
                RouteCollect.updateRouteQueue(param)
            }
        }
        // Lets the core query the set of protected domains and update proxy endpoints in
        // DomainRegistry.
        val echoBridge = object : EchoBridge {
            override fun requireProtect(domain: String): Boolean {
                return DomainRegistry.protectDomains.contains(domain)
            }

            override fun updateSProxyInfo(dest: String, ip: String, port: Int) {
                val dual = DualChannelManager(ip, port)
                // Only replaces an entry that already exists. A dest that is not yet in
                // proxyTargets is ignored, so this bridge never adds new targets. The SProxy
                // variant stores a DualChannelManager, while the TProxy variant below stores a
                // ProxyTarget under the same map.
                if (DomainRegistry.proxyTargets.containsKey(dest)) {
                    DomainRegistry.proxyTargets[dest] = dual
                }
            }

            override fun updateTProxyInfo(dest: String, ip: String, port: Int) {
                val proxyTarget = ProxyTarget(ip, port)
                if (DomainRegistry.proxyTargets.containsKey(dest)) {
                    DomainRegistry.proxyTargets[dest] = proxyTarget
                }
            }
        }
        // All three boost lifecycle events are received and ignored.
        val boostEventBridge = object : BoostEventBridge {
            override fun handleBoostFailed(
                gid: String,
                type: String,
                isForce: Boolean,
                code: Code.Boost,
                message: String?
            ) {
            }

            override fun handleBoostSuccess(statistics: BoostEvent, type: String) {
            }

            override fun handleBoostTriggered(
                gid: String,
                type: String,
                shouldReport: Boolean
            ) {
            }
        }

        // Registers the config, the VPN service class and the bridges with the core in one call.
        // The bridges are created above and are only referenced from here.
        DividerConfig.setup(
            config,
            GbVpnService3::class.java,
            sentryBridge,
            routeCollectBridge,
            boostEventBridge,
            echoBridge
        )
        // Called last, after the core has been configured.
        BoostStatusRecorder.disabled()
    }

    /**
     * Supplies the device id each time the core asks for it.
     */
    private enum class InitialStateProvider : () -> String {
        INSTANCE {
            override fun invoke(): String {
                return DeviceInfo.getDeviceId()
            }

        }
    }

    /**
     * This consumer, GameIdConsumerB and StringConsumer accept their argument and do nothing with
     * it.
     */
    private enum class GameIdConsumerA : (GameId) -> Unit {
        INSTANCE {
            override fun invoke(gameId: GameId) {}
        }
    }

    private enum class GameIdConsumerB : (GameId) -> Unit {
        INSTANCE {
            override fun invoke(gameId: GameId) {}
        }
    }

    private enum class StringConsumer : (String) -> Unit {
        INSTANCE {
            override fun invoke(value: String) {}
        }
    }

    private enum class CurrentGameRefresher : () -> Unit {
        INSTANCE {
            override fun invoke() {
                // If no game is currently boosted, currentGame() returns null and nothing is
                // stopped. Otherwise that game's boost is stopped through BoostStopper.
                BoostManager.currentGame()?.let { BoostStopper.stopBoostSafely(it) }
            }
        }
    }

    /**
     * Answers a feature-switch query by module name from FeatureSwitches.
     */
    private enum class DividerFlagResolver : (String) -> Boolean {
        INSTANCE {
            override fun invoke(value: String): Boolean {
                return FeatureSwitches.isModuleEnabled(value)
            }
        }
    }

    private enum class AppFlagResolver : (GameId, Boolean) -> Boolean {
        INSTANCE {
            override fun invoke(gameId: GameId, enabled: Boolean): Boolean {
                // In the boost process the result is (free multi-tunnel enabled AND enabled) OR
                // free trial active, because && binds tighter than ||. For example, an active free
                // trial gives true even when enabled is false. A free-enabled game with enabled
                // false and no trial gives false.
                return if (BoostKit.isBoostProcess()) {
                    MultiTunnelBoost.isFreeMultiTunnelEnabled(gameId.remoteId) && enabled || MultiTunnelBoost.isFreeTrialActive(
                        gameId.remoteId
                    )
                } else {
                    // Outside the boost process the enabled argument is not consulted; only the
                    // current multi-tunnel state counts.
                    MultiTunnelBoost.isMultiTunnelActive(gameId.remoteId)
                }
            }
        }
    }

    /**
     * This flag and DisabledOptionFlag always answer false.
     */
    private enum class TcpRouteResolver : () -> Boolean {
        INSTANCE {
            override fun invoke(): Boolean {
                return false
            }
        }
    }

    private enum class DisabledOptionFlag : () -> Boolean {
        INSTANCE {
            override fun invoke(): Boolean {
                return false
            }
        }
    }

    private enum class ExtWifiTransportReader : () -> Int {
        INSTANCE {
            // Reads NetworkCapabilities.TRANSPORT_EXTWIFI by reflection, searching superclasses too; 7 if unavailable.
            override fun invoke(): Int {
                try {
                    try {
                        // First attempt: getField finds only public fields, including inherited
                        // ones. The field is static, so the object passed to get is not used for
                        // the lookup.
                        val extWifiField = AppUtils2.makeAccessible(
                            NetworkCapabilities::class.java.getField("TRANSPORT_EXTWIFI")
                        ) as Field
                        return extWifiField.get(NetworkCapabilities::class.java) as Int
                    } catch (initialException: NoSuchFieldException) {
                        // Fallback: walk from NetworkCapabilities up the superclass chain with
                        // getDeclaredField, which also sees non-public fields declared on each
                        // class.
                        var currentClass: Class<*> = NetworkCapabilities::class.java
                        while (true) {
                            try {
                                val extWifiField2 = AppUtils2.makeAccessible(
                                    currentClass.getDeclaredField("TRANSPORT_EXTWIFI")
                                ) as Field
                                return extWifiField2.get(NetworkCapabilities::class.java) as Int
                            } catch (principalException: NoSuchFieldException) {
                                // Once the chain ends at a class with no superclass, the wrapped
                                // original exception escapes to the outer catch. The loop
                                // therefore always terminates.
                                currentClass = currentClass.superclass
                                    ?: throw Exception(initialException)
                            }
                        }
                    }
                } catch (unused: Exception) {
                    // Any failure lands here, including reflection access errors and a field value
                    // that is not an Int.
                    return 7
                }
            }
        }
    }

    /**
     * Both this provider and SessionProvider read a live setting from AppSessionStore on each
     * call.
     */
    private enum class AccountStateProvider : () -> Boolean {
        INSTANCE {
            override fun invoke(): Boolean {
                return AppSessionStore.isMinNodeStrategy()
            }
        }
    }

    private enum class SessionProvider : () -> Boolean {
        INSTANCE {
            override fun invoke(): Boolean {
                return AppSessionStore.isRearDelayEnabled()
            }
        }
    }

    /**
     * Reads a stored preference on each call and defaults to false when the key has never been
     * written.
     */
    private enum class ForceFrontDelayFlag : () -> Boolean {
        INSTANCE {
            override fun invoke(): Boolean {
                return AppSessionStore.getPreferences()
                    .getBoolean("acc_force_front_delay", false)
            }
        }
    }

    /**
     * Reloads the config on every call. A missing config counts as encryption disabled instead of
     * failing.
     */
    private enum class TcpEncryptionFlag : () -> Boolean {
        INSTANCE {
            override fun invoke(): Boolean {
                AppSessionStore.loadConfig()
                val configResponse = AppSessionStore.config
                return configResponse != null && configResponse.enableTcpEncryption
            }
        }
    }

    private enum class IpFragmentFlag : () -> Boolean {
        INSTANCE {
            override fun invoke(): Boolean {
                return FeatureSwitches.isModuleEnabled("enable_ip_fragment_v2")
            }
        }
    }

    private enum class ConfigProvider : () -> Config {
        INSTANCE {
            override fun invoke(): Config {
                AppSessionStore.loadConfig()
                val configResponse = AppSessionStore.config
                // Unlike TcpEncryptionFlag, a missing stored config or a null config inside it
                // throws NullPointerException here rather than falling back to a default.
                return configResponse?.config!!
            }
        }
    }

    /**
     * Always reports the same network type string to the core.
     */
    private enum class MobileNetworkType : () -> String {
        INSTANCE {
            override fun invoke(): String {
                return "mobile"
            }
        }
    }

    private enum class AlwaysFalseFilter :
        (String, List<GameId>) -> Boolean {
        INSTANCE {
            override fun invoke(value: String, values: List<GameId>): Boolean {
                return false
            }
        }
    }

    /**
     * Called by the core whenever it identifies where a game's TProxy traffic goes. It keeps
     * per-target delay statistics in the shared TrafficIdentifyState and updates the speed-test
     * manager's echo target.
     */
    private enum class TProxyTrafficHandler :
        (TProxyTrafficIdentifyResult2, IPGeoInfo?, String?) -> Unit {
        INSTANCE {
            override fun invoke(
                result: TProxyTrafficIdentifyResult2,
                geoInfo: IPGeoInfo?,
                tag: String?
            ) {
                // Without a shared state instance nothing is logged or tracked.
                val trafficState = TrafficIdentifyState.instance
                if (trafficState == null) return

                // The description string doubles as the identity of the current target. Any change
                // in protocol, proxy, destination or geo info counts as a new target.
                val targetHash =
                    "proto = ${result.proto}, tproxy = ${result.proxyIP}:${result.proxyPort}, dst = ${result.destIP}:${result.destPort}, geo = $geoInfo"
                Logger2.info("BOOST", "tproxy traffic identified\uff0c$targetHash")
                val isTargetChanged = targetHash != trafficState.targetIp
                val trafficKey = trafficState.key
                // On a new target, the stored result and target string are swapped first, and then
                // the previous result's statistics are reported using the still-unreset counters.
                if (isTargetChanged) {
                    val last = trafficState.result
                    trafficState.result = result
                    trafficState.targetIp = targetHash
                    // Report statistics of the previously identified server before switching to the new one
                    if (last != null && trafficState.matchCount > 0 && trafficState.totalDelay > 0 && trafficState.minDelay != Int.MAX_VALUE && trafficState.maxDelay > 0) {
                        EventLogger.logEvent(
                            othersLog(
                                "DYNAMIC_GAME_SERVER_DETECTION",
                                kotlin.Pair("gid", trafficKey),
                                kotlin.Pair("start_timestamp", trafficState.lastTime),
                                kotlin.Pair("tproxy_ip", last.proxyIP),
                                kotlin.Pair("tproxy_port", last.proxyPort),
                                kotlin.Pair("target_ip", last.destIP),
                                kotlin.Pair("target_port", last.destPort),
                                kotlin.Pair(
                                    "protocol",
                                    if (last.proto == OsConstants.IPPROTO_UDP) "UDP" else "TCP"
                                ),
                                kotlin.Pair(
                                    "rear_delay",
                                    BoostKit.getBackRTT(
                                        last.proxyIP,
                                        last.destIP
                                    )
                                ),
                                kotlin.Pair(
                                    "total_avg_delay",
                                    trafficState.totalDelay / trafficState.matchCount
                                ),
                                kotlin.Pair("total_min_delay", trafficState.minDelay),
                                kotlin.Pair("total_max_delay", trafficState.maxDelay),
                                kotlin.Pair("total_packets", last.packets),
                                kotlin.Pair("total_bytes", last.bytes),
                                kotlin.Pair("end_timestamp", System.currentTimeMillis())
                            )
                        )
                    }
                    // The counters restart for the new target. minDelay starts at Int.MAX_VALUE,
                    // so the first measured delay becomes the minimum, and the report guard above
                    // skips a target that never recorded a delay.
                    trafficState.matchCount = 0
                    trafficState.totalDelay = 0
                    trafficState.minDelay = Int.MAX_VALUE
                    trafficState.maxDelay = 0
                    trafficState.lastTime = System.currentTimeMillis()
                    // The rear RTT is looked up once and shared between the echo update and the
                    // debug log.
                    val backRTT = BoostKit.getBackRTT(
                        result.proxyIP,
                        result.destIP
                    )
                    val ping = Ping(result.proxyIP, result.proxyPort)
                    // A non-empty duplicate proxy IP gets its own Ping and is passed along.
                    // Otherwise both duplicate arguments are null, so the manager sees a single
                    // proxy.
                    if (result.dupProxyIP.isNotEmpty()) {
                        val dupPing = Ping(result.dupProxyIP, result.dupProxyPort)
                        BoostSpeedTestManager.updateEchoIp(
                            trafficKey,
                            result.proxyIP,
                            backRTT,
                            tag,
                            ping,
                            result.dupProxyIP,
                            dupPing
                        )
                    } else {
                        BoostSpeedTestManager.updateEchoIp(
                            trafficKey,
                            result.proxyIP,
                            backRTT,
                            tag,
                            ping,
                            null,
                            null
                        )
                    }
                    Logger2.debug(
                        "BOOST",
                        "tproxy traffic identified, rear delay : $backRTT" + ", dup proxy ip: " + result.dupProxyIP
                    )
                } else {
                    // For the same target: tag 2 is used when a speed-test task is in progress,
                    // otherwise tag 3.
                    val taskTag =
                        if (BoostSpeedTestManager.currentTaskInfo == null) 3 else 2
                    if (geoInfo != null && geoInfo.checkValid()) {
                        val proxyIpForTask = result.proxyIP
                        // A task is only looked up when the current task belongs to this traffic
                        // key. Its destination host must also equal the proxy IP just reported;
                        // otherwise task stays null and nothing is updated.
                        val task = if (BoostSpeedTestManager.currentTaskInfo?.id != trafficKey)
                            null else
                            BoostSpeedTestManager.speedTester?.findTaskByTag(taskTag)
                                ?.takeIf { it.dest?.host == proxyIpForTask }
                        // attempts is only filled while still 0. The first valid geo report stores
                        // the rear RTT, and later reports for the same target leave it as is.
                        if (task != null && task.attempts == 0) {
                            task.attempts =
                                BoostKit.getBackRTT(
                                    result.proxyIP,
                                    result.destIP
                                )
                            Logger2.debug(
                                "BOOST",
                                "tproxy traffic geo info is valid, rear delay : " + task.attempts
                            )
                        }
                    }
                    // For an unchanged target, the stored result is rebuilt from the previous
                    // result's own fields, including its bytes and packets. The newly reported
                    // result is not stored in this branch.
                    val last = trafficState.result
                    if (last != null) {
                        trafficState.result = TProxyTrafficIdentifyResult2(
                            last.proto,
                            last.proxyIP,
                            last.proxyPort,
                            last.srcIP,
                            last.srcPort,
                            last.destIP,
                            last.destPort,
                            last.dupProxyIP,
                            last.dupProxyPort,
                            last.bytes,
                            last.packets
                        )
                    }
                }
            }

        }
    }

    /**
     * Starts per-region probing for a game. Each map key is a region, and each value holds that
     * region's candidate IP addresses.
     */
    private enum class DirectSpeedTestStarter :
        (GameId, HashMap<String, List<String>>) -> Unit {
        INSTANCE {
            override fun invoke(gameId: GameId, icmpMap: HashMap<String, List<String>>) {
                Logger2.info(
                    "BOOST",
                    "start tproxy direct speed test: " + icmpMap.size
                )
                // With the speedometer switch on, regions are pinged through IcmpSpeedTest and
                // results go to ProbeProtectException. Otherwise a RegionPinger's prober runs on
                // its own echo thread.
                if (FeatureSwitches.isModuleEnabled("enable_speedometer_for_select_node")) {
                    val holder = SceneResultHolder()
                    // The executor is built and filled with tasks before any listener is attached
                    // or it is started.
                    val speedTestExecutor =
                        IcmpSpeedTest(
                            PingConfig(true, true, 500, 1, 0L, 0L), BaseResult::class.java
                        ).let {
                            // Ping at most two randomly chosen addresses per region
                            icmpMap.entries.forEach { pingEntry ->
                                val ips = pingEntry.value.toMutableList()
                                // toMutableList made a copy, so shuffling leaves the caller's
                                // lists untouched.
                                Collections.shuffle(ips)
                                // Example: a region with five IPs yields two tasks for two random
                                // addresses, a region with one IP yields one task, and an empty
                                // list yields none. Each task's dest is tagged with the region key
                                // so results can be mapped back.
                                ips.take(2).forEach { ip ->
                                    val dest = SpeedTestDest(ip, 0)
                                    dest.tag = pingEntry.key
                                    it.addTask(SpeedTestTask2(dest, 5, false, null))
                                }
                            }
                            it
                        }
                    // SceneResultCallback feeds executor results into the holder, which forwards
                    // them to the listener set two lines below.
                    speedTestExecutor.setListener(SceneResultCallback(holder))
                    holder.executor = speedTestExecutor
                    holder.setListener(ProbeProtectException(gameId))
                    // Starts the executor only after the holder has both the executor and its
                    // listener in place.
                    holder.executor.start()
                } else {
                    // The prober receives a fresh HashMap with mutable copies of each IP list, so
                    // it does not share the caller's map or lists.
                    val prober = RegionPinger(gameId, HashMap(icmpMap.mapValues { it.value.toMutableList() })).prober
                    // running is set before the thread starts, so the worker sees the prober as
                    // active from its first iteration.
                    prober.running = true
                    // The thread is named from the prober's type plus "Echo". EchoWorker is the
                    // thread body.
                    thread(name = prober.type2Str() + "Echo", block = EchoWorker(0, prober))
                }
            }
        }
    }

    /**
     * This action, NoopUnitActionB and NoopUnitActionC do nothing when invoked.
     */
    private enum class NoopUnitActionA : () -> Unit {
        INSTANCE {
            override fun invoke() {}
        }
    }

    /**
     * FalseSupplierA always answers false, NullSupplier always null, and ZeroSupplier always 0.
     */
    private enum class FalseSupplierA : () -> Boolean {
        INSTANCE {
            override fun invoke(): Boolean {
                return false
            }
        }
    }

    /**
     * True while the app is not in the foreground.
     */
    private enum class NegatedFlag : () -> Boolean {
        INSTANCE {
            override fun invoke(): Boolean {
                return !ForegroundTracker.isForeground
            }
        }
    }

    private enum class NullSupplier : () -> String? {
        INSTANCE {
            override fun invoke(): String? {
                return null
            }
        }
    }

    private enum class ZeroSupplier : () -> Int {
        INSTANCE {
            override fun invoke(): Int {
                return 0
            }
        }
    }

    private enum class TaskListHandler :
        (String, List<String>) -> Unit {
        INSTANCE {
            override fun invoke(gid: String, tasks: List<String>) {
                // An empty task list sends no request. Otherwise one request for all task names is
                // queued on the shared network holder, and its response is handled by a
                // ChartFragment for this gid.
                if (tasks.isNotEmpty()) {
                    NetworkHolder.getInstance(AppContextHolder.appContext)
                        .add(NetSpeedTestRequest(tasks, ChartFragment(gid)))
                }
            }
        }
    }

    /**
     * Takes the region pings of the speedometer scene: each region's answered ping becomes the
     * game's TProxy RTT for that region, as the echo prober's results do.
     */
    private class ProbeProtectException(val gameId: GameId) : AbstractSpeedTestCallback<BaseResult>() {
        /**
         * Runs for each results batch from the speedometer scene; allComplete is not consulted.
         */
        override fun onResults(results: ArrayList<BaseResult>, allComplete: Boolean) {
            val isMin = AppSessionStore.isMinNodeStrategy()
            for (res in results) {
                // A loss rate of exactly 1.0 means no ping was answered, so that address sets no
                // RTT.
                if (res.lossRate == 1.0f) {
                    continue
                }
                val dest = res.task.dest
                // The tag was set to the region key in DirectSpeedTestStarter. A result without a
                // String tag is skipped.
                val region = dest.tag as? String ?: continue
                // The node strategy chooses the metric: minimum delay under the minimum-node
                // strategy, average delay otherwise. toInt() below drops any fraction.
                val time = if (isMin) res.minDelay else res.avgDelay
                // With two addresses pinged in the same region, each one writes its own
                // setTProxyRTT call, in result order.
                BoostKit.setTProxyRTT(gameId, region, TProxyEchoData(dest.host, dest.port, time.toInt()))
            }
            // Logs the core's whole region-to-RTT table after each batch.
            Logger2.log("BOOST", "icmp_region2rtt: ${BoostKit.getTProxyRTT()}")
        }

        override fun onError(error: Exception) {
            error.printStackTrace()
        }

        /**
         * Always reports not ready.
         */
        override fun isReady(): Boolean = false
    }

    /**
     * Takes the speed-test tasks the server hands out for a boosted game: they run in that game's
     * boosted scene, after the configured task delay.
     */
    private class ChartFragment(val gid: String) : GbResponseHandler<NetSpeedTestTaskResponse>() {
        override fun handleSuccess(response: NetSpeedTestTaskResponse) {
            // The gid is set on the response even when it carries no tasks.
            response.setGid(gid)
            if (response.tasks.isNotEmpty()) {
                AppSessionStore.loadConfig()
                // A missing config means the tasks are scheduled with no delay.
                val delay = AppSessionStore.config?.speedTestTaskDelayTime ?: 0L
                // The gid is recorded as boosted before its tasks are scheduled.
                BoostedGroup.boostedGids += gid
                BoostedGroup(gid, response.tasks).scheduleTasks(gid, response.tasks, delay)
            }
        }

        /**
         * Every failure response gets the same answer, false.
         */
        override fun handleFailure(response: FailureResponse<NetSpeedTestTaskResponse>): Boolean {
            return false
        }

        /**
         * Network errors are only printed; no tasks are scheduled.
         */
        override fun handleError(error: VolleyError) {
            error.printStackTrace()
        }
    }

    private enum class NoopUnitActionB : () -> Unit {
        INSTANCE {
            override fun invoke() {}
        }
    }

    private enum class NoopUnitActionC : () -> Unit {
        INSTANCE {
            override fun invoke() {}
        }
    }
}
