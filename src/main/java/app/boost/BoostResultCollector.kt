/*
 * Handles each boost result emitted by a flow. A successful config transform either forwards a
 * second-node speed test result or builds the VPN tunnel and starts the divider; every other
 * result falls through to a shared tail that stops the boost and reports failure. Tunnel building
 * configures allowed or disallowed apps depending on whitelist mode, then calls establish(), and
 * maps the outcome to BuildTunSucceed or BoostFailed. On success the descriptor is stored on
 * BoostController, RouteManager's instance gets a listener and a new Divider, and DividerStartTask
 * runs on its own thread. Paths that return early never reach the failure tail.
 */
package app.boost

import android.content.pm.PackageManager
import android.os.Build
import app.boost2.BoostConfigTransformer
import app.log.Logger2
import app.system.AppContextHolder
import kotlin.concurrent.thread
import app.vpn.route.DividerStartTask
import app.vpn.route.RouteManager
import com.sybetro.core.Divider
import com.sybetro.core.DividerConfig
import com.sybetro.model.BoostConfig
import com.sybetro.model.BoostConfigTransformSucceed
import com.sybetro.model.BoostFailed
import com.sybetro.model.BoostResult
import com.sybetro.model.BuildTunSucceed
import com.sybetro.model.Code
import com.sybetro.model.State
import com.sybetro.model.VpnProcessState
import com.sybetro.process.OnRemoteBoostListener
import com.sybetro.process.RemoteBoostClient
import com.sybetro.process.RemoteCloseListenerProxy
import com.sybetro.service.DividerVpnService3
import com.sybetro.utils.BoostStatusRecorder
import com.sybetro.utils.DebugSettings
import com.sybetro.utils.MIUIUtils
import com.sybetro.utils.MultiTunnelManager
import com.sybetro.utils.NativeUtils
import com.sybetro.utils.NetworkController
import com.sybetro.utils.UidCache
import com.sybetro.utils.VendingAppState
import com.sybetro.utils.clearDnsCache
import kotlinx.coroutines.flow.FlowCollector

class BoostResultCollector<T>(
    private val boostConfig: BoostConfig,
    private val owner: BoostController,
    private val callbackSource: BoostConfigTransformer
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not a BoostResult; the type
        // parameter is not otherwise used.
        val boostResult = value as BoostResult
        val result = when (boostResult) {
            is BoostConfigTransformSucceed -> {
                // A second-node result only forwards a speed test result and returns, so no tunnel
                // is built and no failure is reported.
                if (boostResult.connectSecondNode) {
                    RemoteBoostClient.instance?.let {
                        val gameId = boostConfig.gameId
                        // Index 1 needs accResults to hold at least two entries.
                        val speedTestResult = boostConfig.accResults[1]
                        try {
                            (it.service as OnRemoteBoostListener?)?.onSpeedTestResultChanged(gameId, speedTestResult)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return
                }
                val proxy = boostResult.proxy
                // A monitor start failure, whether real or forced by the debug setting, is logged
                // and uploaded but does not stop the tunnel build.
                try {
                    if (DebugSettings.forceMultiTunnelFailed()) {
                        throw Exception("force test")
                    }
                    MultiTunnelManager.startMonitor(AppContextHolder.getContext(), proxy.acc)
                } catch (t: Exception) {
                    Logger2.error("CORE", "MultiTunnelManager start error: $t")
                    t.printStackTrace()
                    DividerConfig.uploadCatchedException(t)
                }


                val vpnService = owner.vpn
                // The state moves to TUN_BUILD before the builder runs, so it is reported even
                // when establish later fails.
                owner.updateState(VpnProcessState(State.TUN_BUILD))
                BoostStatusRecorder.statusRecord(BoostStatusRecorder.BoostStatus.START_DIVIDER)
                clearDnsCache()
                // Every path through this block yields a BuildTunSucceed or a BoostFailed, because
                // exceptions thrown while configuring or establishing are mapped to failure codes
                // instead of propagating.
                val buildTunResult = try {
                    // The debug delay defaults to 0, and only a positive value blocks the calling
                    // thread before building.
                    val delay = DebugSettings.getVpnBuildDelay(0)
                    if(delay>0){
                        Thread.sleep((delay.toLong()))
                    }
                    vpnService.getBaseVpnBuilder().setSession(boostConfig.vpnSessionName).run {
                        var mayExclude: Boolean
                        try {
                            // The Play Store may stay in the tunnel when app uids are readable or on Android 10+
                            val version = if (!NativeUtils.checkDeviceUidReadable()) {
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            } else {
                                true
                            }
                            // For example, unreadable uids on Android 9 give false, so the Play
                            // Store is not added in whitelist mode and is disallowed in blacklist
                            // mode.
                            mayExclude = version
                            // Whitelist mode routes only the listed apps through the tunnel. The
                            // list starts with this app, then adds the config packages and
                            // accConfig's allowed apps, keeping duplicates as they come.
                            if (boostConfig.whiteListBoost) {
                                val packageNames = arrayListOf(AppContextHolder.getContext().packageName)
                                packageNames.addAll(boostConfig.packages)
                                boostConfig.accConfig.allowedApplications?.let {
                                    packageNames.addAll(it)
                                }
                                if (boostConfig.gameId.isVirtualGameId()) {
                                    // 虚拟游戏id允许client端管理本地白写名单
                                    boostConfig.processBoostLocalWhitelist?.let {
                                        packageNames.addAll(it)
                                    }
                                    boostConfig.processBoostLocalBlacklist?.let {
                                        // Removal runs after every addition, so a blacklisted
                                        // package is excluded even if it also came from the config
                                        // packages or the local whitelist.
                                        packageNames.removeAll(it.toSet())
                                    }
                                }
                                // A missing package is logged and skipped so the rest are still
                                // added, and only names that were added go into UidCache's allowed
                                // set.
                                packageNames.forEach {
                                    try {
                                        addAllowedApplication(it)
                                        UidCache.getAllowedApplications().add(it)
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        Logger2.error("CORE", "addAllowedApplication，can not find package name : ${e.message}")
                                    }
                                }
                                if (boostConfig.needCheckBackgroundApplication && mayExclude) {
                                    val packageName = "com.android.vending"
                                    // Unlike the loop above, a NameNotFoundException here or in
                                    // the debug loop jumps to the outer catch and skips the
                                    // remaining app setup, although establish still runs
                                    // afterwards.
                                    addAllowedApplication(packageName)
                                    UidCache.getAllowedApplications().add(packageName)
                                }

                                (vpnService as DividerVpnService3).allowedApplicationsForDebug.forEach {
                                    addAllowedApplication(it)
                                    UidCache.getAllowedApplications().add(it)
                                }

                            } else {

                                // Blacklist mode routes every app except those disallowed here.
                                // The game's own packages are excluded only under pseudo or smart
                                // boost rules.
                                val disAllowedApplications = arrayListOf<String>()
                                if (boostResult.proxy.boostRules.pseudoBoost || boostResult.proxy.boostRules.smartBoost) {
                                    disAllowedApplications.addAll(boostConfig.packages)
                                }
                                disAllowedApplications.forEach {
                                    // An app named in accConfig's allowed list is never
                                    // disallowed, in this loop or the next.
                                    if (boostConfig.accConfig.allowedApplications == null || !boostConfig.accConfig.allowedApplications!!.contains(it)) {
                                        addDisallowedApplication(it)
                                    }
                                }
                                boostConfig.disallowedApplications.forEach {
                                    if (boostConfig.accConfig.allowedApplications == null || !boostConfig.accConfig.allowedApplications!!.contains(it)) {
                                        // The Play Store is skipped in the configured list, so
                                        // only the check below decides whether it is excluded.
                                        if (it != "com.android.vending") {
                                            addDisallowedApplication(it)
                                        }
                                    }
                                }

                                //去除对应的版本下gp包名
                                if (!(boostConfig.needCheckBackgroundApplication && mayExclude)) {
                                    val excludeGP = "com.android.vending"
                                    Logger2.info("CORE", "VPN exclude the GP package name")
                                    addDisallowedApplication(excludeGP)
                                }
                            }
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                            Logger2.error("CORE", "addDisallowedApplication，can not find package name : ${e.message}")
                        }
                        // These debug switches throw the same exception types that real failures
                        // throw, so they exercise the catch blocks below; the first one also
                        // matches the MIUI 9 message check.
                        if (DebugSettings.forceMiui9VpnFailedResultFalse()) {
                            throw SecurityException("android.permission.INTERACT_ACROSS_USERS")
                        }
                        if (DebugSettings.forceVpnEstablishResultFalse()) {
                            throw Exception("force test")
                        }
                        // A null descriptor from establish() becomes VPN_ESTABLISH_ERROR instead
                        // of an exception.
                        val descriptor = establish()
                        if (descriptor == null) {
                            Logger2.error("CORE", "build tun fd failed")
                            BoostFailed(Code.Boost.VPN_ESTABLISH_ERROR)
                        } else {
                            BuildTunSucceed(descriptor)
                        }
                    }
                } catch (e: SecurityException) {
                    e.printStackTrace()
                    Logger2.error("CORE", "build tun fd failed：${e.message}")
                    // MIUI_ERROR needs MIUI, version 9 and INTERACT_ACROSS_USERS in the message.
                    // Otherwise the service checks whether dual apps caused the exception, and a
                    // non-null package list gives VPN_ESTABLISH_ERROR_IN_DUAL_APP carrying those
                    // packages.
                    if (MIUIUtils.isMIUI() && MIUIUtils.isMIUI9() && e.message != null && e.message!!.contains("android.permission.INTERACT_ACROSS_USERS")) {
                        BoostFailed(Code.Boost.MIUI_ERROR)
                    } else {
                        val packageNames = vpnService.checkDualAppCauseSecurityExp(e)
                        packageNames?.let {
                            BoostFailed(Code.Boost.VPN_ESTABLISH_ERROR_IN_DUAL_APP, it)
                        } ?: BoostFailed(Code.Boost.VPN_ESTABLISH_ERROR)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.error("CORE", "build tun fd failed：${e.message}")
                    BoostFailed(Code.Boost.VPN_ESTABLISH_ERROR)
                }

                if (buildTunResult is BuildTunSucceed) {
                    NetworkController.attach(owner.vpn)

                    val tunDescriptor = buildTunResult.pfd
                    // One stub serves both as the source for the divider's data listener and as
                    // the failure path below, which stops the boost through it.
                    val proxy = BoostListenerStub(owner, boostConfig, boostResult)
                    BoostStatusRecorder.statusRecord(BoostStatusRecorder.BoostStatus.START_DIVIDER)
                    if (DebugSettings.forceDividerRunningResultFalse()) {
                        Logger2.error("CORE", "start divider failed.")
                        // The forced failure closes the descriptor before reporting DIVIDER_ERROR,
                        // and the return skips the tail so the failure is reported only once.
                        tunDescriptor.close()
                        proxy.onFailure(
                            Code.Boost.DIVIDER_ERROR.ordinal,
                            "force test"
                        )
                        return
                    }
                    Logger2.info("CORE", "start divider ${tunDescriptor.fd}")
                    // The descriptor is stored on the BoostController companion before
                    // RouteManager is checked, so it stays set even when no instance exists.
                    BoostController.tunnelDescriptor = tunDescriptor
                    val dividerRunnable = RouteManager.instance

                    // Without a RouteManager instance the boost is failed with DIVIDER_ERROR
                    // through the stub instead of starting the divider.
                    if (dividerRunnable != null) {
                        VendingAppState.refreshVendingInfo()

                        UidCache.add(
                            boostConfig.gameId,
                            boostConfig.packages,
                            boostConfig.processBoostLocalWhitelist
                        )

                        val tunFd = tunDescriptor.fd
                        val mtu = boostConfig.accConfig.mtu
                        // A null multiPathConfig and a null flag both give false.
                        val splitChannelMode = boostConfig.multiPathConfig?.splitChannel==true

                        // The listener and divider are set before the thread starts, so
                        // DividerStartTask sees both on the new thread.
                        dividerRunnable.listener = BoostDataBuilder(proxy, callbackSource, dividerRunnable)
                        dividerRunnable.divider = Divider(dividerRunnable)
                        DividerVpnService3.Companion.notifyBackendState(
                            VpnProcessState(
                                State.START_DIVIDER
                            )
                        )

                        // The divider starts on its own thread named VPN_Thread; emit returns at
                        // once, and later outcomes arrive through the listener.
                        thread(
                            name = "VPN_Thread",
                            block = DividerStartTask(
                                dividerRunnable,
                                tunFd,
                                mtu,splitChannelMode
                            )
                        )
                        return
                    }

                    proxy.onFailure(
                        Code.Boost.DIVIDER_ERROR.ordinal,
                        "Boost logic error."
                    )
                    return
                }
                // Only a BoostFailed reaches this point, because every BuildTunSucceed path
                // returns above.
                buildTunResult
            }
            else -> boostResult
        }
        // Any result that is not a BoostFailed, such as an unexpected subtype from the flow, is
        // described by its string form.
        val message = if (result is BoostFailed) {
            result.message
        } else {
            "unknown error: $result"
        }
        // The tail stops the boost first and then logs and reports, in the same order as
        // BoostListenerStub.onFailure.
        owner.stopBoost(boostConfig.gameId, RemoteCloseListenerProxy.instance)
        DividerConfig.handleBoostFailed(
            boostConfig.gameId.remoteId,
            "acc_start",
            DividerConfig.boostGlobalConfig.multiTunnelEnabled.invoke(boostConfig.gameId, boostConfig.dualChannelFreeLimit),
            result.code,
            message
        )
        // The remote client and the failure log both get the code of the final result.
        RemoteBoostClient.instance?.reportFailure(result.code.ordinal, message)
    }
}
