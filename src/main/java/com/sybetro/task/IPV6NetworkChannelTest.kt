/*
 * Coordinates per-network IPv6 channel tests through shared singleton state. testPrepare must run
 * first: it stores the config and the Acc6EchoResult entries that every other method reads.
 * testIfNeeded uses testingNetworks to avoid running two tests on one network at once. After a
 * successful test or a lost network, each result whose ip matches the main-traffic or current
 * tProxy is passed to ProcessHandler.
 */
package com.sybetro.task

import platform.AppContext
import platform.Ipv6Support

import proxy.ProxyState

import service.ServiceState

import log.Log2

import com.sybetro.core.DividerConfig
import com.sybetro.model.AccConfig
import com.sybetro.process.ProcessHandler
import com.sybetro.utils.MultiPathCache
import com.sybetro.utils.MultiTunnelManager

object IPV6NetworkChannelTest {
    private val testingNetworks = mutableListOf<Int>()
    private var requireTestResults = listOf<Acc6EchoResult>()
    private var accConfig: AccConfig? = null

    /**
     * Returns false unless some result reports IPv6 available on the resolved network. After that,
     * it needs a positive score on that network. For example, net 1 with a result on network 2
     * whose othersNetworkEchoResults[1] scores 50 gives true, while a missing entry counts as
     * score 0.
     */
    fun isNetworkSupportDualProto(network: Int): Boolean {
        var net = network
        // network 0 is first resolved to network 2 or 1
        if(net == 0) {
            try {
                net = if(Ipv6Support.isSupported(AppContext.context())) {
                    2
                }
                else {
                    1
                }
            }catch (ex:Exception){
                // If resolving network 0 throws, the method answers false rather than propagating
                // the exception.
                Log2.error("CORE", "isNetworkSupportDualProto($network) exception: $ex")
                return false
            }
        }

        if(!requireTestResults.any { it.ip6Available(net) }) {
            return false
        }

        return requireTestResults.any {
            (if(it.network == net){
                it.ipDelay
            }else{
                (it.othersNetworkEchoResults[net] as DualEchoDelay?)?.ipDelay
            }?.score ?: 0) > 0
        }
    }

    fun testPrepare(accConfig: AccConfig,
                    sproxyResults: List<AccEchoResult>,
                    tproxyResults: List<AccEchoResult>,
    ) {
        // Clearing this means a test still running from an earlier preparation no longer blocks a
        // new test on the same network.
        testingNetworks.clear()
        this.accConfig = accConfig
        this.requireTestResults = (sproxyResults + tproxyResults).filterIsInstance<Acc6EchoResult>()
    }

    @JvmStatic
    fun notifyIp6NetworkLost(network: Int) {
        ServiceState.instance ?: return
        Log2.info("CORE", "notifyIp6NetworkLost: $network")
        requireTestResults.forEach {
            it.onNetworkLost(network)
            // onNetworkLost has already run for this result, so a missing ProxyState only skips
            // the dispatch.
            val pState = ProxyState.instance ?: return@forEach
            // A result that matches the main-traffic tproxy is handled here and skips the tProxy
            // check below, so it is never handled twice.
            with(MultiPathCache.mainTrafficTProxy){ this != null && isMySelf(it.ip())}.let { isMain ->
                if (isMain) {
                    ProcessHandler.instance?.handle(it)
                    return@forEach
                }
            }
            if(pState.tProxy.isMySelf(it.ip())) {
                ProcessHandler.instance?.handle(it)
            }
        }
    }

    @JvmStatic
    fun testIfNeeded(network: Int) {
        ServiceState.instance ?: return
        if(!MultiTunnelManager.isNetworkAvailable(network)) return
        if(requireTestResults.isEmpty()) return
        if (testingNetworks.contains(network)) {
            return
        }
        // The network is marked before the test starts, and the callback unmarks it whether the
        // test succeeded or failed.
        testingNetworks.add(network)
        Log2.debug("CORE", "ipv6 $network channel speed test")
        DividerConfig.boostGlobalConfig.getStartIPV6SpeedTest()
            .startTest(accConfig, network, requireTestResults) {
                testingNetworks.remove(network)
                Log2.debug("CORE", "ipv6 $network channel speed test success: $it")
                // A failed test dispatches nothing, though the network has already been unmarked
                // so a later call can retry.
                if(!it) return@startTest
                requireTestResults.forEach {
                    val pState = ProxyState.instance ?: return@forEach
                    with(MultiPathCache.mainTrafficTProxy){ this != null && isMySelf(it.ip())}.let { isMain ->
                        if (isMain) {
                            ProcessHandler.instance?.handle(it)
                            return@forEach
                        }
                    }
                    if(pState.tProxy.isMySelf(it.ip())) {
                        ProcessHandler.instance?.handle(it)
                    }
                }
            }
    }

    @JvmStatic
    fun notifyDualChannelStateChanged(dualChannel: Boolean) {
        if (dualChannel) {
            // Tests network 2 and then network 1. Each call still passes through the availability,
            // empty-list and in-progress guards.
            testIfNeeded(2)
            testIfNeeded(1)
        }
    }
}
