/*
 * Process-wide singleton that holds the boost global config and the VPN service class, and
 * forwards every bridge callback to the optional bridges given at setup. Each override only
 * delegates to its stored bridge and does nothing when that bridge is null; in that case
 * requireProtect answers false. setup must run before boostGlobalConfig or vpnServiceClass is
 * read, and later calls only log and return.
 */
package com.sybetro.core

import app.log.Logger2
import com.sybetro.event.BoostEvent
import com.sybetro.listener.BoostEventBridge
import com.sybetro.listener.EchoBridge
import com.sybetro.listener.RouteCollectBridge
import com.sybetro.listener.SentryBridge
import com.sybetro.model.BoostGlobalConfig
import com.sybetro.model.Code
import com.sybetro.model.DomainPacketCache
import com.sybetro.service.DividerVpnService3
import com.sybetro.utils.NativeUtils
import com.sybetro.vpn.DSL

object DividerConfig : SentryBridge, RouteCollectBridge, BoostEventBridge, EchoBridge {

    /**
     * Set on the first setup call, so later calls change nothing.
     */
    private var initalized: Boolean = false
    private var sConfig: BoostGlobalConfig? = null
    /**
     * Reading it before setup throws UninitializedPropertyAccessException.
     */
    lateinit var vpnServiceClass: Class<out DividerVpnService3>

    /**
     * Throws NullPointerException if read before setup has stored a config.
     */
    @JvmStatic
    val boostGlobalConfig: BoostGlobalConfig
        get() = sConfig!!

    /**
     * These bridges stay null when setup received null or has not run, which silences their
     * callbacks.
     */
    private var sSentryBridge: SentryBridge? = null
    private var sRouteCollectBridge: RouteCollectBridge? = null
    private var sBoostEventBridge: BoostEventBridge? = null
    private var sEchoBridge: EchoBridge? = null

    override fun addScopeTag(key: String, value: String) {
        sSentryBridge?.addScopeTag(key, value)
    }

    override fun handleBoostFailed(gid: String, type: String, tunnel: Boolean, code: Code.Boost, reason: String?) {
        sBoostEventBridge?.handleBoostFailed(gid, type, tunnel, code, reason)
    }

    override fun handleBoostSuccess(statistics: BoostEvent, type: String) {
        sBoostEventBridge?.handleBoostSuccess(statistics, type)
    }

    override fun handleBoostTriggered(gid: String, type: String, tunnel: Boolean) {
        sBoostEventBridge?.handleBoostTriggered(gid, type, tunnel)
    }

    override fun notifyRouteUpload(accIP: String, cache: DomainPacketCache) {
        sRouteCollectBridge?.notifyRouteUpload(accIP, cache)
    }

    /**
     * With no echo bridge, no domain is asked to be protected.
     */
    override fun requireProtect(domain: String): Boolean {
        return sEchoBridge?.requireProtect(domain) ?: false
    }

    override fun routeCollect(param: DSL.RouteCollectParam) {
        sRouteCollectBridge?.routeCollect(param)
    }

    fun setup(
        config: BoostGlobalConfig,
        vpnServiceClass: Class<out DividerVpnService3>,
        sentryBridge: SentryBridge?,
        routeCollectBridge: RouteCollectBridge?,
        boostEventBridge: BoostEventBridge?,
        echoBridge: EchoBridge?,
    ) {
        if (initalized) {
            Logger2.i("CORE", "call divider setup again.")
            return
        }
        initalized = true

        // Runs at most once per process because of the guard above.
        NativeUtils.loadInnerSo()

        this.vpnServiceClass = vpnServiceClass
        sConfig = config
        sSentryBridge = sentryBridge
        sRouteCollectBridge = routeCollectBridge
        sBoostEventBridge = boostEventBridge
        sEchoBridge = echoBridge
    }

    override fun updateSProxyInfo(dest: String, ip: String, port: Int) {
        sEchoBridge?.updateSProxyInfo(dest, ip, port)
    }

    override fun updateTProxyInfo(dest: String, ip: String, port: Int) {
        // Yields Unit whether or not an echo bridge is set, like the other forwarding methods.
        return sEchoBridge?.updateTProxyInfo(dest, ip, port) ?: Unit
    }

    override fun uploadCatchedException(e: Exception) {
        sSentryBridge?.uploadCatchedException(e)
    }

}
