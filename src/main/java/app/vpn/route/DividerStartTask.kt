package app.vpn.route

import app.log.Logger2
import com.sybetro.model.MultiPathConfig
import com.sybetro.utils.MAX_SIZE
import com.sybetro.utils.START_ADDRESS
import com.sybetro.vpn.DSL

/**
 * Starts the packet engine of a boost on the "VPN_Thread": routeManager's divider takes over the
 * tunnel descriptor. The call blocks until the engine stops; the divider reports the start
 * (onStartVpnFinished, which runs the route manager's listener) and the stop itself.
 */
class DividerStartTask(
    private val routeManager: RouteManager,
    private val tunFd: Int,
    private val mtu: Int,
    private val splitChannelMode: Boolean
) : () -> Unit {

    override fun invoke() {
        val divider = routeManager.divider ?: throw IllegalStateException("divider not set")
        val rules = routeManager.boostProxy.boostRules
        val multiPathConfig = routeManager.boostConfig.multiPathConfig
        // Fake addresses are handed out only for hosts whose SNI server speaks the custom SNI
        // protocol or is a hybrid proxy (Divider.dnsQueryThroughHost).
        val fakeIpMode = rules.hosts.any { host ->
            host.sniServers.firstOrNull()?.let { it.useCustomSniProtocol() || it.isHybridProxyServer } == true
        }
        // The fake-ip block of FakeIpMapper, as unsigned 32-bit addresses.
        val fakeIpBegin = START_ADDRESS.toLong() and 0xFFFFFFFFL
        val fakeIpEnd = (START_ADDRESS + MAX_SIZE).toLong() and 0xFFFFFFFFL
        Logger2.info("CORE", "start divider: tun $tunFd, mtu $mtu, split channel $splitChannelMode, fake ip $fakeIpMode")
        divider.startVPN(
            tunFd,
            DNS_TCP_TIMEOUT_MS,
            DNS_UDP_TIMEOUT_MS,
            fakeIpMode,
            fakeIpBegin,
            fakeIpEnd,
            multiPathConfig?.toTProxyTrafficIdentifyRule(),
            multiPathConfig?.let { p2pConfig(it) },
            rules.regionPacketRules,
            rules.nativeGrpConfig
        )
    }

    private fun p2pConfig(config: MultiPathConfig): DSL.TProxyP2PConfig {
        return DSL.TProxyP2PConfig.newBuilder()
            .setEnabled(config.p2pEnabled)
            .setTimeout(config.p2pTimeout)
            .setMaxRetries(config.p2pMaxRetries)
            .build()
    }

    private companion object {
        /**
         * How long the engine waits for the answer to a DNS query it forwards over TCP and over
         * UDP; no setting of the server carries them.
         */
        const val DNS_TCP_TIMEOUT_MS = 5000
        const val DNS_UDP_TIMEOUT_MS = 2000
    }
}
