/*
 * Keeps the current boost and the local listeners, and exposes two binder stubs that pass remote
 * boost and close callbacks on to whichever listeners are set at that moment. currentBoost links
 * the two stubs: it is set on the first success and cleared when the matching game closes.
 */
package com.sybetro.process

import android.os.ParcelFileDescriptor

import com.sybetro.listener.OnBoostStateChangedListener
import com.sybetro.model.GameId
import com.sybetro.process.model.BoostData

import app.log.Logger2 as Logger

/**
 * 远程监听器持有者
 */
object RemoteListenerHolder {
    var currentBoost: BoostData? = null
    val boostStub = RemoteBoostListenerStub()
    val closeStub = RemoteCloseListenerStub()
    var boostListener: OnRemoteBoostListener? = null
    var stateListener: OnBoostStateChangedListener? = null
    var closeListener: OnRemoteCloseListener? = null

    class RemoteBoostListenerStub : OnRemoteBoostListener.Stub() {
        override fun onSuccess(data: BoostData) {
            val previous = currentBoost
            currentBoost = data
            // Only the first success after currentBoost was cleared reaches the listeners. Later
            // successes, while a boost is still recorded, are only logged as a second node.
            if (previous != null) {
                Logger.info("CORE", "Second node connected ${data.acc.ip}:${data.acc.port}")
            } else {
                boostListener?.onSuccess(data)
                stateListener?.onBoostSuccess(data)
            }
        }

        override fun onFailure(code: Int, message: String?) {
            boostListener?.onFailure(code, message)
        }

        override fun fetchBoostConfig(): ParcelFileDescriptor? {
            return boostListener?.fetchBoostConfig()
        }
    }

    class RemoteCloseListenerStub : OnRemoteCloseListener.Stub() {

        override fun onClosing() {
            closeListener?.onClosing()
        }

        override fun onClosed(id: GameId) {
            if (id == currentBoost?.gid) {
                currentBoost = null
            }
            closeListener?.onClosed(id)
            stateListener?.onBoostStopped(id)
            // The close listener is dropped after onClosed or onFailure, so a caller must set it
            // again before the next close.
            closeListener = null
        }

        override fun onFailure(code: Int, message: String?) {
            closeListener?.onFailure(code, message)
            closeListener = null
        }

    }
}
