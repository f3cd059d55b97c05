/*
 * Provides a static facade, callable from Java through @JvmStatic, over a boost that runs in a
 * separate process. Many calls go through the BoostProcessConnector singleton's process manager:
 * an unbound (null) manager yields a default value, and caught exceptions are printed rather than
 * rethrown. Other calls read or write MultiPathCache, RouteManager.instance or BoostSession
 * directly. Start, crash and close requests are sent as Bundles keyed by "command", either to
 * DividerConfig.vpnServiceClass or to the content-provider starter, with listener binders carried
 * along where a reply is expected.
 */
package com.sybetro

import androidx.core.content.ContextCompat
import app.vpn.route.QoSIPComparator
import app.vpn.route.RouteManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import com.sybetro.core.Divider
import com.sybetro.core.DividerConfig
import com.sybetro.listener.OnBoostStateChangedListener
import com.sybetro.model.BoostProxy
import com.sybetro.model.BoostRules
import com.sybetro.model.Code
import com.sybetro.model.GameId
import com.sybetro.model.QoSIPPriority
import com.sybetro.model.TProxyEchoData
import com.sybetro.model.TProxyLog
import com.sybetro.process.BoostProcessBinderProvider
import com.sybetro.process.BoostProcessConnector
import com.sybetro.process.BoostSession
import com.sybetro.process.DispatchLambda
import com.sybetro.process.MainProcessClient
import com.sybetro.process.OnBoostProcessStageListener
import com.sybetro.process.OnRemoteBoostListener
import com.sybetro.process.OnRemoteCloseListener
import com.sybetro.process.interf.ProcessStateListener
import com.sybetro.process.model.BoostData
import com.sybetro.utils.MultiPathCache
import app.system.AndroidVersion
import app.system.AppContextHolder
import app.log.Logger2
import kotlin.concurrent.thread

object BoostKit {

    @JvmStatic
    fun addIP2FrontRTT(ip: String, rtt: Int) {
        // Forwards the IP and its RTT straight into MultiPathCache; nothing is checked or sent to
        // the boost process here.
        MultiPathCache.addIP2FrontRTT(ip, rtt)
    }

    @JvmStatic
    fun setGooglePlayActive(active: Boolean) {
        BoostProcessConnector.Holder.getInstance().let { connector ->
            try {
                // The safe call makes this a no-op when no manager is bound, and any exception
                // from the call is printed and swallowed, so callers never see a failure.
                connector.getProcessManager()?.setAutoMode(active)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 获取各游戏各区域的TProxy回显数据
     */
    @JvmStatic
    fun getTProxyRTT(): Map<GameId, Map<String/*region*/, TProxyEchoData>> {
        return MultiPathCache.getTProxyRTT()
    }

    /**
     * @param tProxyIP TProxy_Ip
     * @param destIp Sproxy_Ip
     */
    @JvmStatic
    fun getBackRTT(tProxyIP: String, destIp: String): Int {
        // 0 is returned both when no manager is bound and when queryRoute throws, so callers
        // cannot tell those cases from a real result of 0.
        var back = 0
        BoostProcessConnector.Holder.getInstance().let { connector ->
            try {
                back = connector.getProcessManager()?.queryRoute(tProxyIP, destIp) ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return back
    }

    @JvmStatic
    fun boostProcessCrash(crashType: Boolean) {
        val context = AppContextHolder.getContext()
        // The Intent names the service class and pins the package to this app's own package, so
        // only this app's service receives the crash command.
        Intent(context, DividerConfig.vpnServiceClass).run {
            `package` = context.packageName
            val bundle = Bundle().apply {
                putString("command", "crash")
                putBoolean("crash_type", crashType)
            }
            this.putExtras(bundle)
            // From Android O on, the service is started as a foreground service because plain
            // background service starts are restricted there; older versions use startService.
            if (AndroidVersion.isAtLeastO()) {
                ContextCompat.startForegroundService(context, this)
            } else {
                context.startService(this)
            }
        }
    }


    /**
     * 更新tproxyRTT
     */
    @JvmStatic
    fun setTProxyRTT(gid: GameId, region: String, data: TProxyEchoData) {
        MultiPathCache.setTProxyRTT(gid, region, data)
    }

    @JvmStatic
    fun start(gameName: String, onBoostProcessStageListener: OnBoostProcessStageListener) {
        BoostProcessConnector.Holder.getInstance().run {
            // If the connector has flagged needsRebind or has no manager yet, reconnectMainProcess
            // runs before the start command is sent.
            if (needsRebind || getProcessManager() == null) {
                reconnectMainProcess()
            }
        }
        val context = AppContextHolder.getContext()
        val intent = Intent(context, DividerConfig.vpnServiceClass)
        intent.`package` = context.packageName
        val bundle = Bundle()
        bundle.putString("command", "start")
        bundle.putString("game_name", gameName)
        // Two binders travel in the Bundle, the caller's stage listener and BoostSession's shared
        // boost listener stub, so the receiving service can call back through them.
        bundle.putBinder("boost_stage_listener", onBoostProcessStageListener.asBinder())
        bundle.putBinder("boost_listener", BoostSession.boostListenerStub.asBinder())
        intent.putExtras(bundle)
        // When appInBackground reports true, no try/catch guards the start. Only the foreground
        // path catches exceptions and reports them through the listener stub.
        if (DividerConfig.boostGlobalConfig.appInBackground.invoke()) {
            Logger2.info("CORE", "start boost, but app in background")
            if (AndroidVersion.isAtLeastO()) {
                ContextCompat.startForegroundService(context, intent)
                Logger2.info("CORE", "startForegroundService called")
            } else {
                context.startService(intent)
            }
        } else {
            try {
                context.startService(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.error("CORE", "startService error: $e")
                // The error code sent is the enum ordinal, so reordering Code.Boost changes the
                // number that listeners receive.
                BoostSession.boostListenerStub.onFailure(Code.Boost.START_VPN_FAILED.ordinal, e.toString())
            }
        }
    }

    @JvmStatic
    @Throws(RemoteException::class)
    fun stopBoost(gid: GameId, gameName: String?, listener: OnRemoteCloseListener) {
        val context = AppContextHolder.getContext()
        val bundle = Bundle()
        bundle.putString("command", "close")
        bundle.putParcelable("gid", gid)
        bundle.putString("game_name", gameName)
        // The listener is stored before the stop request so it is in place for the reply. On
        // IllegalArgumentException it is cleared again and notified directly with
        // CONTENT_PROVIDER_START_ERROR; other exceptions propagate to the caller.
        BoostSession.remoteCloseListener = listener
        try {
            BoostProcessBinderProvider.BoostProcessStarter.stopBoost(context, bundle)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            BoostSession.remoteCloseListener = null
            listener.onFailure(Code.Boost.CONTENT_PROVIDER_START_ERROR.ordinal, "stop boost failed: $e")
        }
    }

    @JvmStatic
    fun getBoostData(): BoostData? = BoostSession.boostData

    /**
     * Returns the session data only when its gid equals id. For example, passing null gives null
     * unless the stored data's gid is itself null.
     */
    @JvmStatic
    fun getBoostData(id: GameId?): BoostData? =
        if (BoostSession.boostData?.gid == id) BoostSession.boostData else null

    @JvmStatic
    fun getBoostRules(): BoostRules? = RouteManager.instance?.boostProxy?.boostRules

    @JvmStatic
    fun getGameIdInBoostProcess(): GameId? = RouteManager.instance?.let { it.boostProxy.boostRules?.gid }

    @JvmStatic
    fun getBoostProxy(): BoostProxy? = RouteManager.instance?.boostProxy

    /**
     * Returns 0L when there is no RouteManager instance.
     */
    @JvmStatic
    fun getBoostTimeInBoostProcess(): Long = RouteManager.instance?.let { it.boostProxy.boostRules.beginTime } ?: 0L

    /**
     * @param routeManager SProxy Operator IP
     * @return 返回排序后的QoSIP
     */
    @JvmStatic
    fun getQoSIPList(routeManager: String?): MutableList<Map.Entry<QoSIPPriority, String>>? {
        // The result is null when no RouteManager instance exists. Otherwise the map holds at most
        // three entries, one per priority key. The TPROXY entry appears only when tproxyTrafficIP
        // is non-null, and the routeManager argument is used only as the lookup key for getAccIp.
        return RouteManager.instance?.run {
            val map = mutableMapOf<QoSIPPriority, String>()
            MultiPathCache.tproxyTrafficIP?.run { map[QoSIPPriority.TPROXY] = this }
            val proxy = boostProxy
            map[QoSIPPriority.SPROXY_OPERATOR] = proxy.acc.getAccIp(routeManager)
            map[QoSIPPriority.SPROXY] = proxy.acc.ip
            // The entries are copied into a mutable list and ordered by QoSIPComparator, so the
            // list's order reflects priority, not insertion order.
            map.entries.toMutableList<Map.Entry<QoSIPPriority, String>>().apply { sortWith(QoSIPComparator()) }
        }
    }

    @JvmStatic
    fun getSniForWebViewBoost(target: String): String? {
        var sni: String? = null
        BoostProcessConnector.Holder.getInstance().let { connector ->
            try {
                // Stays null when no manager is bound or when getProcessInfo throws.
                sni = connector.getProcessManager()?.getProcessInfo(target)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return sni
    }

    @JvmStatic
    fun checkVpnProcessBoosting(): Boolean {
        // Only RemoteException is caught here; any other exception from isBoosting propagates.
        // Without a manager the result is false.
        var value: Boolean
        BoostProcessConnector.Holder.getInstance().let { connector ->
            try {
                value = connector.getProcessManager()?.isBoosting() ?: false
            } catch (e: RemoteException) {
                e.printStackTrace()
                value = false
            }
        }
        return value
    }

    @JvmStatic
    fun isVpnRunning(): Boolean {
        // Sends the same isBoosting query as checkVpnProcessBoosting, with the same false
        // defaults.
        var value: Boolean
        BoostProcessConnector.Holder.getInstance().let { connector ->
            try {
                value = connector.getProcessManager()?.isBoosting() ?: false
            } catch (e: RemoteException) {
                e.printStackTrace()
                value = false
            }
        }
        return value
    }

    @JvmStatic
    fun isBoostProcess(): Boolean {
        return BoostProcessConnector.Holder.getInstance().isProviderProcess()
    }

    @JvmStatic
    fun isBoostProcessDied(): Boolean {
        // Reports true whenever the connector has flagged that it needs to rebind.
        return BoostProcessConnector.Holder.getInstance().needsRebind
    }

    @JvmStatic
    fun startBoostProcessForSyncState() {
        // DispatchLambda runs on a new thread named "start_process", so the caller does not block
        // while the process is started.
        BoostProcessConnector.Holder.getInstance().let { connector ->
            thread(name = "start_process") { DispatchLambda(0, connector).invoke() }
        }
    }



    /**
     * 主进程连接是否died
     *
     * @return boolean true-died false-not died
     */
    @JvmStatic
    fun isMainProcessLinkDied(): Boolean {
        // A missing MainProcessClient instance counts as died, so the default here is true.
        return MainProcessClient.instance?.isBinderDied ?: true
    }

    @JvmStatic
    fun setOnBoostStateChangedListener(listener: OnBoostStateChangedListener?) {
        // Passing null clears the listener, exactly as removeOnBoostStateChangedListener does.
        BoostSession.stateListener = listener
    }

    @JvmStatic
    fun setOnBoostListener(listener: OnRemoteBoostListener) {
        BoostSession.remoteBoostListener = listener
    }

    @JvmStatic
    fun removeOnBoostStateChangedListener() {
        BoostSession.stateListener = null
    }

    @JvmStatic
    fun addIPBlacklist(ip: String?) {
        BoostProcessConnector.Holder.getInstance().let { connector ->
            try {
                // The IP, which may be null, is forwarded to stopApp; nothing happens when no
                // manager is bound.
                connector.getProcessManager()?.stopApp(ip)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 设置进程状态监听
     *
     * @param listener ProcessStateListener
     */
    @JvmStatic
    fun setProcessStateListener(listener: ProcessStateListener) {
        // Replaces any previously set listener on the connector singleton.
        BoostProcessConnector.Holder.getInstance().let {
            it.stateListener = listener
        }
    }


    @JvmStatic
    fun mockStartBoostProcess() {
        val context = AppContextHolder.getContext()
        val contentResolver = context.contentResolver
        // Calls the provider's "debug" method with no argument or extras. An unknown provider URI
        // throws IllegalArgumentException, which is only printed; SecurityException is also
        // logged.
        try {
            contentResolver.call(Uri.parse(BoostProcessBinderProvider.contentUri), "debug", null, null)
        } catch (iae: IllegalArgumentException) {
            iae.printStackTrace()
        } catch (se: SecurityException) {
            se.printStackTrace()
            Logger2.error("CORE", "mockStartBoostProcess: start content provider failed2: $se")
        }
    }

    @JvmStatic
    fun printTCPConnectionsInfo() {
        Divider.printTCPConnectionsInfo()
    }

    @JvmStatic
    fun triggerNdkCrash() {
        Divider.triggerNdkCrash()
    }

    @JvmStatic
    fun onDualChannelStateChanged(enable: Boolean) {
        BoostProcessConnector.Holder.getInstance().let { connector ->
            try {
                // Only RemoteException is caught here, unlike most of the other manager calls in
                // this object.
                connector.getProcessManager()?.setBoostEnabled(enable)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun getAllTProxyLogs(): MutableList<TProxyLog> {
        return MultiPathCache.tProxyLogs
    }

    @JvmStatic
    fun clearTProxyLogs() {
        // Empties MultiPathCache.tProxyLogs in place rather than replacing the list.
        MultiPathCache.tProxyLogs.clear()
    }

    @JvmStatic
    fun hearthstoneInstantDrop(policy: String) {
        BoostProcessConnector.Holder.getInstance().let { connector ->
            try {
                // The policy string is forwarded unchanged to addToBoost; failures are printed and
                // dropped.
                connector.getProcessManager()?.addToBoost(policy)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    @JvmStatic
    fun startBoostedEcho(gid: String, taskIds: List<String>) {
        BoostProcessConnector.Holder.getInstance().let { connector ->
            try {
                // The gid and task IDs are forwarded unchanged to addWhiteList; nothing happens
                // when no manager is bound.
                connector.getProcessManager()?.addWhiteList(gid, taskIds)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
