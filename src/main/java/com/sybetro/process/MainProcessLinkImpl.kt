package com.sybetro.process

import com.sybetro.core.DividerConfig
import com.sybetro.model.IPGeoInfo
import com.sybetro.model.TProxyTrafficIdentifyResult2

/**
 * The main process's side of MainProcessLink. The boost process calls it through the binder it
 * got at start, and each call is handed to the matching handler of the boost global config.
 */
class MainProcessLinkImpl : MainProcessLink.Stub() {

    override fun startBoost(result: TProxyTrafficIdentifyResult2?, ipGeoInfo: IPGeoInfo?, mac: String?) {
        // A call without a result carries nothing to act on.
        result ?: return
        DividerConfig.boostGlobalConfig.onTProxyTrafficIdentified(result, ipGeoInfo, mac)
    }

    /** The boost process dropped a connection by an instant-drop rule. */
    override fun pauseBoost() {
        DividerConfig.boostGlobalConfig.handleInstantDropResult()
    }

    /** The boost process reset its instant-drop state. */
    override fun restartBoost() {
        DividerConfig.boostGlobalConfig.handleResetTrigger()
    }

    /** The boost process lost the VPN permission. */
    override fun stopBoost() {
        DividerConfig.boostGlobalConfig.handleVpnRevoked()
    }

    companion object {
        /** One link per process; it is handed to the boost process with every start. */
        @JvmStatic
        val instance: MainProcessLinkImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MainProcessLinkImpl() }
    }
}
