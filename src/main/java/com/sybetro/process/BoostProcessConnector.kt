/*
 * Keeps the single handle this process holds to the boost process's manager binder.
 * reconnectMainProcess runs the starter handshake, binds the returned manager, restores
 * BoostSession.boostData and tells stateListener. A death recipient on the manager binder sets
 * needsRebind, clears boostData and reports the death. getProcessManager drops a dead proxy, and
 * inside the provider's own process it uses the local stub instead.
 */
package com.sybetro.process

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.IBinder
import com.sybetro.process.interf.ProcessStateListener
import com.sybetro.process.model.BoostData
import app.log.Logger2
import app.system.AppContextHolder

class BoostProcessConnector {
    private var processManager: BoostProcessManager? = null
    /**
     * True only when this process's name equals the process name declared for the provider. It is
     * false if the lookup fails or the current name is unknown, and it is computed once.
     */
    private val providerProcessCheck = lazy {
        try {
            val providerName = ComponentName(
                AppContextHolder.context,
                BoostProcessBinderProvider::class.java
            )
            val providerInfo =
                AppContextHolder.packageManager.getProviderInfo(
                    providerName,
                    PackageManager.GET_META_DATA
                )
            val currentProcessName = AppContextHolder.currentProcessName
            currentProcessName != null && currentProcessName == providerInfo.processName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }
    /**
     * Unlike providerProcessCheck it has no catch, so a NameNotFoundException would be thrown on
     * first access.
     */
    private val boostProcessName by lazy {
        val providerName = ComponentName(
            AppContextHolder.context,
            BoostProcessBinderProvider::class.java
        )
        val providerInfo =
            AppContextHolder.packageManager.getProviderInfo(
                providerName,
                PackageManager.GET_META_DATA
            )
        providerInfo.processName
    }
    /**
     * Starts true, is cleared by a successful bind, and is set again when the manager binder dies.
     */
    var needsRebind = true
    var stateListener: ProcessStateListener? = null

    /**
     * A single recipient object is reused so that unlinkToDeath on rebind matches the instance
     * that was linked.
     */
    private val deathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            processManager?.asBinder()?.unlinkToDeath(this, 0)
            needsRebind = true
            val lastBoostId = BoostSession.boostData
            Logger2.warn("CORE", "Boost Process callback binder died, boostedId = ${BoostSession.boostData?.gid}")
            BoostSession.boostData = null
            stateListener?.onBoostProcessDied()
        }

    }

    fun bindProcessManager(binder: IBinder?) {
        binder?.run {
            // A dead binder is ignored, which leaves both processManager and needsRebind
            // unchanged.
            if (isBinderAlive) {
                needsRebind = false
                val recipient = deathRecipient
                // Detaches the recipient from the previous manager before linking the new one, so
                // a death of the old binder cannot trigger it.
                processManager?.asBinder()?.apply {
                    unlinkToDeath(recipient, 0)
                }
                linkToDeath(recipient, 0)
                this.let {
                    // A non-null local interface means the binder belongs to this process, so it
                    // is used directly; otherwise calls go through a proxy around the remote
                    // binder.
                    val iInterface = queryLocalInterface("com.sybetro.process.IBoostProcessManager")
                    val proxy = if (iInterface != null && iInterface is BoostProcessManager)
                        iInterface
                    else
                        BoostProcessManager.BoostProcessManagerStub.BoostProcessManagerProxy().apply {
                            remote = it
                        }
                    processManager = proxy
                }
            }
        }
    }

    fun getProcessManager(): BoostProcessManager? {
        // Clears the manager both when none is held and when its binder is no longer alive.
        if (processManager?.asBinder()?.isBinderAlive != true) {
            processManager = null
        }
        // In the provider's process the local stub always wins and replaces any proxy.
        if (isProviderProcess()) {
            processManager = BoostProcessManagerStub.processManagerHolder.value
        }
        return processManager
    }

    fun isProviderProcess() = providerProcessCheck.value


    /**
     * A null bundle from the starter, for example after a caught resolver error, leaves all state
     * unchanged.
     */
    fun reconnectMainProcess() {
        try {
            val b = BoostProcessBinderProvider.BoostProcessStarter.startBoostProcess()
            b?.run {
                // Needed so that getParcelable can unmarshal BoostData.
                classLoader = BoostData::class.java.classLoader
                bindProcessManager(getBinder("process_manager"))
                val boosted = getParcelable<BoostData>("boost_data")
                if (boosted == null) {
                    Logger2.warn("CORE", "Boost process running, but boosted id == null")
                } else {
                    BoostSession.boostData = boosted
                    stateListener?.onMainProcessReboot(boosted)
                }
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            Logger2.warn("CORE", "cannot bind boost process")
        }
    }


    /**
     * A lazy, synchronised singleton: getInstance and get return the same object.
     */
    companion object Holder {
        /**
         * 单例
         */
        @get:JvmName("lazyInstance")
        private val instance: BoostProcessConnector by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BoostProcessConnector() }

        @JvmStatic
        fun getInstance(): BoostProcessConnector = instance

        @JvmStatic
        fun get(): BoostProcessConnector = instance
    }
}
