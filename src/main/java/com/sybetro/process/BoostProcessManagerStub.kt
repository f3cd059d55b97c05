/*
 * Serves the IBoostProcessManager binder interface by forwarding each remote call to process-wide
 * objects: RouteManager's boost proxy and rules, MultiTunnelManager, NetworkController,
 * DividerConfig, Divider and the running DividerVpnService3 helper. Calls that carry a
 * ParcelFileDescriptor use its raw descriptor only while the call runs, and the parcel descriptor
 * is closed when the call returns. Most methods treat a missing RouteManager instance or a null
 * argument as a no-op or return a null or false result instead of failing. One shared instance is
 * created lazily and thread-safely through processManagerHolder.
 */
package com.sybetro.process

import android.os.ParcelFileDescriptor

import app.system.AppContextHolder
import app.vpn.route.RouteManager
import app.log.Logger2 as Logger
import com.sybetro.process.BoostSession
import com.sybetro.core.Divider
import com.sybetro.core.DividerConfig
import com.sybetro.model.Route
import com.sybetro.model.RouteType
import com.sybetro.model.State
import com.sybetro.service.DividerVpnService3
import com.sybetro.utils.DebugSettings
import com.sybetro.utils.MultiPathCache
import com.sybetro.utils.MultiTunnelManager
import com.sybetro.utils.NetworkController
import com.sybetro.utils.VendingAppState

class BoostProcessManagerStub  : BoostProcessManager.BoostProcessManagerStub() {
    init {
        // Registers this object under the interface descriptor, so queryLocalInterface with that
        // name returns it directly in the same process.
        attachInterface(this, "com.sybetro.process.IBoostProcessManager")
    }

    override fun isAutoMode(): Boolean {
        return RouteManager.instance?.boostProxy?.usingIp6() == true
    }

    fun isNetworkAvailable(netId: Int): Boolean {
        return MultiTunnelManager.isNetworkAvailable(netId)
    }

    override fun attachTunnel(netId: Int, pfd: ParcelFileDescriptor): Int {
        pfd.use {
            // Returns -1 when the network is unavailable, 1 when the tunnel descriptor was bound
            // to it, and 0 when binding failed.
            return if (MultiTunnelManager.isNetworkAvailable(netId)) {
                if (MultiTunnelManager.bindNetwork(netId, pfd.fd)) 1 else 0
            } else {
                -1
            }
        }
    }

    override fun applyConfig(pfd: ParcelFileDescriptor): Boolean {
        pfd.use {
            return NetworkController.protect(pfd.fd)
        }
    }

    override fun queryRoute(tProxyIp: String, destIp: String): Int {
        return MultiPathCache.getBackRTT(tProxyIp, destIp)
    }

    override fun isBoosting(): Boolean {
        if (DividerVpnService3.sHelper != null) {
            val state = DividerVpnService3.sHelper?.stateFlow?.value?.state ?: State.BOOST_FAILED
            // Relies on the declaration order of State: only states declared after BOOST_FAILED
            // count as boosting. A missing helper or state falls back to BOOST_FAILED and gives
            // false.
            if (state.ordinal > State.BOOST_FAILED.ordinal) {
                return true
            }
        }
        return false
    }

    override fun getProcessInfo(target: String?): String? {
        return target?.let { RouteManager.instance?.let { session ->
            session.divider?.let { divider ->
                session.boostProxy.boostRules.dnsQueryForWebView(divider, target)
            }
        } }
    }

    override fun addWhiteList(gid: String, taskIds: MutableList<String>) {
        if (taskIds.isNotEmpty()) {
            DividerConfig.boostGlobalConfig.startBoostedEcho(gid, taskIds)
        }
    }

    override fun addToBoost(policy: String) {
        Divider.hearthstoneInstantDrop(policy)
    }

    fun isAlive(): Boolean {
        return DividerVpnService3.sHelper != null
    }

    override fun setAutoMode(enabled: Boolean) {
        VendingAppState.setGooglePlayActive(enabled)
    }

    override fun setBoostEnabled(foreground: Boolean) {
        RouteManager.instance?.boostProxy?.let {
            if (foreground) {
                try {
                    // A debug switch forces the failure path. A monitor start error is logged and
                    // reported, but the dual-channel state change below still runs.
                    if (DebugSettings.forceMultiTunnelFailed()) {
                        throw Exception("force test")
                    }
                    MultiTunnelManager.startMonitor(
                        AppContextHolder.getApp(),
                        it.acc
                    )
                } catch (e: Exception) {
                    Logger.error("CORE", "MultiTunnelManager start error: $e")
                    e.printStackTrace()
                    DividerConfig.uploadCatchedException(e)
                }
            }
            Divider.onDualChannelStateChanged(foreground)
        }
    }

    override fun stopApp(ip: String?) {
        ip?.let {
            Logger.info("CORE", "insert ip blacklist: $ip")
            val route = Route(ip, "255.255.255.255", false, false)
            RouteManager.instance?.let { session ->
                session.boostProxy.boostRules.addRoute(RouteType.PRIORITIZED, route)
            }
        }
    }

    companion object {
        val processManagerHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BoostProcessManagerStub() }
    }
}
