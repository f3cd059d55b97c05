/*
 * A content provider that connects the main process and the boost process.
 * BoostProcessStarter.startBoostProcess calls method "@" with up to three binders from the main
 * process. The provider stores each binder in a singleton wrapper, replacing any earlier one, and
 * replies with the process-manager binder. When a RouteManager instance exists, the reply also
 * carries a BoostData snapshot. BoostProcessStarter.stopBoost calls "stop_boost". That path either
 * runs HandleCommandCoroutine on the IO dispatcher, or, when no VPN helper is set, reports closing
 * and closed straight back to the close listener.
 */
package com.sybetro.process

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.sybetro.core.HandleCommandCoroutine
import com.sybetro.model.GameId
import com.sybetro.process.model.BoostData
import com.sybetro.service.DividerVpnService3
import com.sybetro.Utils
import dispatch.IoDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.log.Logger2
import app.vpn.route.RouteManager
import app.system.AppContextHolder

class BoostProcessBinderProvider : ContentProvider() {
    companion object {
        /**
         * Both starter methods run Uri.parse on this string on every call, so the authority comes
         * from the "binder_authority" metadata value read when the companion is initialised.
         */
        val contentUri: String = "content://${Utils.getMetaValue("binder_authority")}"

    }

    /**
     * Returns true with no setup, because all of the work happens in call.
     */
    override fun onCreate(): Boolean {
        Logger2.debug("CORE", "BoostProcessBinderProvider onCreate")
        return true
    }

    /**
     * The "@" branch returns its own bundle. Every other method, "stop_boost" included, ends at
     * super.call, which by default returns null from ContentProvider.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        Logger2.debug("CORE", "BoostProcessBinderProvider call $method")
        when (method) {
            "@" -> {
                extras?.apply {
                    // Each binder key is optional, and a missing key leaves the current wrapper
                    // for that role in place.
                    getBinder("main_process_link")?.let { link ->
                        MainProcessClient.instance?.apply {
                            Logger2.warn("CORE", "Main process link rebind")
                            // Unlinking first removes the old wrapper's death recipient and clears
                            // its binder, so only the new link is watched.
                            unlink()
                        }
                        MainProcessClient.instance = MainProcessClient(link, "Main process linker")
                    }
                    getBinder("boost_listener")?.let { listener ->
                        RemoteBoostClient.instance?.unlink()
                        RemoteBoostClient.instance = RemoteBoostClient(listener, "Main Process boost listener")
                    }
                    getBinder("close_boost_listener")?.let { listener ->
                        RemoteCloseListenerProxy.instance?.unlink()
                        RemoteCloseListenerProxy.instance = RemoteCloseListenerProxy(listener, "Main Process boost stop listener")
                    }
                }
                // process_manager is always put in the reply, but boost_data appears only when
                // RouteManager.instance is non-null. reconnectMainProcess handles the missing case
                // by logging a warning.
                return Bundle().apply {
                    putBinder("process_manager", BoostProcessManagerStub.processManagerHolder.value)
                    RouteManager.instance?.apply {
                        val data = boostProxy.boostRules
                        Logger2.debug("CORE", "BoostProcessBinderProvider putParcelable")
                        // multiPathConfig and uZoneBoost can be null, and the two flags built from
                        // them fall back to false in that case.
                        val mp = data.multiPathConfig
                        val uzone = data.uZoneBoost
                        putParcelable(
                            "boost_data",
                            BoostData(
                                data.gid,
                                data.dualChannelFreeLimit,
                                boostProxy.acc,
                                data.beginTime,
                                data.gamePing,
                                data.echoPing,
                                data.smartBoost,
                                data.dualChannel,
                                boostProxy.dualChannel,
                                data.vendingBackgroundBoost,
                                data.blockDoT,
                                data.enableMultiPathAcc,
                                mp != null && mp.enableMultiIngress,
                                data.boostIconState,
                                uzone != null && uzone.tlsHook,
                                data.accPercent,
                                data.lossRate,
                                data.ping
                            )
                        )
                    }
                }
            }
            "stop_boost" -> {
                // When extras are null, the whole stop request is ignored. The class loader is set
                // so that getParcelable can unmarshal the GameId parcelable.
                extras?.let { stopBundle ->
                    stopBundle.classLoader = GameId::class.java.classLoader
                    stopBundle.getBinder("close_boost_listener")?.let { listener ->
                        RemoteCloseListenerProxy.instance?.unlink()
                        RemoteCloseListenerProxy.instance = RemoteCloseListenerProxy(listener, "Main Process boost stop listener")
                    }
                    // A null sHelper means there is no active boost, so the provider plays the
                    // close sequence itself and the main process still gets its callbacks.
                    if (DividerVpnService3.sHelper == null) {
                        Logger2.error("CORE", "call stop boost, but current not in boosting")
                        val gid = stopBundle.getParcelable<GameId>("gid")
                        val listener = RemoteCloseListenerProxy.instance
                        // The reply is sent only when a gid was sent, a close listener is
                        // registered, and that listener's binder has not died.
                        if (gid == null || listener == null || listener.isBinderDied) {
                            Logger2.warn(
                                "CORE",
                                "Boost Process close command error, params: $gid $listener ${listener?.isBinderDied}"
                            )
                        } else {
                            // Sending closing before closed matches the order the close stub in
                            // BoostSession expects; its onClosed clears boostData and drops the
                            // listener.
                            listener.notifyClosing()
                            listener.notifyClosed(gid)
                        }
                    } else {
                        DividerVpnService3.sHelper?.apply {
                            // A new scope on the IO dispatcher lets the binder call return at
                            // once, and the stop command runs outside this call.
                            CoroutineScope(IoDispatchers.ioDispatcher).launch(
                                block = HandleCommandCoroutine(this, stopBundle)
                            )
                        }
                    }
                }
            }
        }
        return super.call(method, arg, extras)


    }

    /**
     * Runs on the calling side and builds the requests that the provider's call method handles.
     */
    object BoostProcessStarter {
        /**
         *  binderService启动过程:
         *  MainProcess创建binder, 传递到BoostProcess, 并传递binder manager回来
         *  之后通过AIDL通信
         */
        fun startBoostProcess(): Bundle? {
            // Calling through the resolver makes Android start the process that hosts the provider
            // if it is not already running.
            val resolver = AppContextHolder.context.contentResolver
            Logger2.debug("CORE", "BoostProcessBinderProvider startBoostProcess")
            try {
                val provider = Uri.parse(contentUri)
                val bundle = Bundle()
                bundle.apply {
                    putBinder("main_process_link", MainProcessLinkImpl.instance)
                    putBinder("boost_listener", BoostSession.boostListenerStub.asBinder())
                    putBinder("close_boost_listener", BoostSession.closeListenerStub.asBinder())
                }
                // The reply holds process_manager and possibly boost_data. On a caught exception
                // the method returns null instead.
                return resolver.call(provider, "@", null, bundle)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                Logger2.error("CORE", "startBoostProcess: start content provider failed1: $e")
            } catch (e: SecurityException) {
                e.printStackTrace()
                Logger2.error("CORE", "startBoostProcess: start content provider failed2: $e")
            }
            return null
        }

        /**
         * Adds the close-listener binder to the caller's own params bundle before sending it. Only
         * SecurityException is caught here, so other exceptions from the call reach the caller.
         */
        fun stopBoost(context: Context, params: Bundle) {
            params.putBinder("close_boost_listener", BoostSession.closeListenerStub.asBinder())
            try {
                context.contentResolver.call(Uri.parse(contentUri), "stop_boost", null, params)
            } catch (e: SecurityException) {
                e.printStackTrace()
                Logger2.error("CORE", "stopBoost: start content provider failed2: $e")
            }
        }
    }

    /**
     * query, getType, insert, delete and update do nothing; the provider is used only through
     * call.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

}
