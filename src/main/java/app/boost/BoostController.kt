/*
 * Runs the boost process's VPN lifecycle around a DividerVpnService3. A MutableStateFlow holds the
 * latest VpnState: updateState writes it and also passes it to the service's dispatchState, while
 * startBoost hands the start work to StartBoostCoroutine. stopBoost picks one of three paths from
 * RouteManager.instance and the game id. StopBoostAction does the final teardown, and
 * StopCloseListener relays close callbacks to the main process's listener, running that teardown
 * once the close completes.
 */
package app.boost

import android.os.Bundle
import android.os.IBinder
import android.os.ParcelFileDescriptor
import app.log.Logger2
import app.system.AppContextHolder
import app.vpn.route.RouteManager
import com.sybetro.core.DividerConfig
import com.sybetro.event.BoostEvent
import com.sybetro.model.GameId
import com.sybetro.model.State
import com.sybetro.model.VpnProcessState
import com.sybetro.model.VpnState
import com.sybetro.process.OnRemoteCloseListener
import com.sybetro.process.RemoteCloseListenerProxy
import com.sybetro.service.DividerVpnService3
import com.sybetro.utils.MultiTunnelManager
import com.sybetro.utils.NetworkController
import com.sybetro.utils.ThreadUtils
import kotlinx.coroutines.flow.MutableStateFlow

class BoostController(
    val vpn: DividerVpnService3
) {

    /**
     * Starts at BOOST_REQUEST; ObserveStateCoroutine collects this flow to forward link and
     * divider stages.
     */
    val stateFlow = MutableStateFlow<VpnState>(VpnProcessState(State.BOOST_REQUEST))

    companion object {
        // Shared by every controller; StopBoostAction closes it and sets it to null, so a repeated
        // teardown skips the close.
        var tunnelDescriptor: ParcelFileDescriptor? = null
    }

    fun stopBoost(gid: GameId, listener: RemoteCloseListenerProxy?) {
        val rm = RouteManager.instance
        val stopAction = StopBoostAction(vpn, rm, gid)

        // With no route manager, closing and closed are reported at once and teardown runs
        // directly; the stop action then skips the acc_stop event because its routeManager is
        // null.
        if (rm == null) {
            listener?.notifyClosing()
            listener?.notifyClosed(gid)
            stopAction.invoke()
        } else if (gid != rm.boostProxy.boostRules.gid) {
            // Another game is being boosted: only report the close
            listener?.notifyClosing()
            listener?.notifyClosed(gid)
        } else {
            // In this branch stopAction is not called here; it runs only when the route manager
            // calls onClosed on closeListener.
            val closeListener = StopCloseListener(listener, stopAction)
            Logger2.log("CORE", "stopBoost called.")

            rm.timeCounter.printCallProxyInfoTimeout()
            // Set before the main link is closed, so a close callback raised by the steps below
            // can reach it.
            rm.closeListener = closeListener
            closeListener.onClosing()
            rm.boostProxy.mainLink.close()
            DividerVpnService3.postState(VpnProcessState(State.STOP_DIVIDER))
            // A running route manager gets refreshTask posted 2000 ms later and its divider VPN
            // stopped; one that is not running is released at once.
            if (rm.running) {
                ThreadUtils.post(rm.refreshTask, 2000L)
                rm.divider?.stopVPN()
            } else {
                rm.release()
            }
        }
    }

    fun updateState(state: VpnState) {
        stateFlow.value = state
        vpn.dispatchState(state)
    }

    /**
     * Runs a "start" command: binds the main process's listeners, reads the boost config and
     * builds the boost.
     */
    suspend fun startBoost(extras: Bundle) {
        StartBoostCoroutine(this, extras).run()
    }

    /**
     * Order: detach the network controller, close and clear the tunnel descriptor, stop the
     * service and the monitor, then report the acc_stop event (only when a route manager was
     * known), and last pass gid to the stopped handler.
     */
    inner class StopBoostAction(
        private val vpnService: DividerVpnService3,
        private val routeManager: RouteManager?,
        private val gid: GameId
    ) : () -> Unit {

        override fun invoke() {
            NetworkController.detach()
            tunnelDescriptor?.close()
            tunnelDescriptor = null
            vpnService.stopSelf()
            MultiTunnelManager.stopMonitor(AppContextHolder.get())

            routeManager?.let { rm ->
                val event = BoostEvent.from(rm.boostProxy.boostRules)
                DividerConfig.handleBoostSuccess(event, "acc_stop")
            }

            DividerConfig.boostGlobalConfig.handleBoostStoppedInBoostProcess.invoke(gid)
        }
    }

    class StopCloseListener(
        private val listener: RemoteCloseListenerProxy?,
        private val stopAction: StopBoostAction
    ) : OnRemoteCloseListener {

        /**
         * The remote listener hears of the close before the local teardown runs.
         */
        override fun onClosed(id: GameId) {
            listener?.notifyClosed(id)
            stopAction.invoke()
        }

        override fun onClosing() {
            listener?.notifyClosing()
        }

        /**
         * Failures are only forwarded: stopAction does not run. A failed cast or remote call is
         * printed and dropped.
         */
        override fun onFailure(errorCode: Int, error: String?) {
            try {
                val svcListener = listener?.service as OnRemoteCloseListener?
                svcListener?.onFailure(errorCode, error)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun asBinder(): IBinder? = null
    }
}
