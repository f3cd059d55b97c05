/*
 * Holds the main process's view of the current boost: the last BoostData and the listeners it
 * forwards to. It also holds two binder stubs, which BoostProcessStarter sends to the boost
 * process. The boost stub forwards to remoteBoostListener, and it informs stateListener only on
 * the first success. The close stub clears boostData when the closed id matches, then drops
 * remoteCloseListener after onClosed or onFailure.
 */
package com.sybetro.process

import android.os.ParcelFileDescriptor
import com.sybetro.listener.OnBoostStateChangedListener
import com.sybetro.model.GameId
import com.sybetro.process.model.BoostData
import com.sybetro.task.BaseSpeedTestTask
import app.log.Logger2

object BoostSession {
    var remoteBoostListener: OnRemoteBoostListener? = null
    var remoteCloseListener: OnRemoteCloseListener? = null
    var boostData: BoostData? = null
    var stateListener: OnBoostStateChangedListener? = null

    val boostListenerStub = object : OnRemoteBoostListener.Stub() {
        // boostData is always replaced. Listeners hear only about the first success after a null
        // state; later successes only log the new node.
        override fun onSuccess(data: BoostData) {
            val lastBoosting = boostData
            boostData = data
            if (lastBoosting == null) {
                remoteBoostListener?.onSuccess(data)
                stateListener?.onBoostSuccess(data)
            } else {
                Logger2.debug("CORE", "Second node connected ${data.acc?.ip}:${data.acc?.port}")
            }
        }

        override fun fetchBoostConfig(): ParcelFileDescriptor? {
            val boosted = boostData
            // Returns null when no remoteBoostListener is set.
            return remoteBoostListener?.fetchBoostConfig()
        }

        override fun onFailure(code: Int, msg: String?) {
            remoteBoostListener?.onFailure(code, msg)
        }

        override fun onSpeedTestResultChanged(gid: GameId, result: BaseSpeedTestTask.Result?) {
            val boosted = boostData
            remoteBoostListener?.onSpeedTestResultChanged(gid, result)
        }
    }

    val closeListenerStub = object : OnRemoteCloseListener.Stub() {
        override fun onClosing() {
            val boosted = boostData
            remoteCloseListener?.onClosing()
        }

        override fun onClosed(id: GameId) {
            val previous = boostData?.gid
            // A close for a different gid leaves boostData alone, yet stateListener is still
            // notified below.
            if (id == previous) {
                this@BoostSession.boostData = null
            }
            val currentData = boostData
            remoteCloseListener?.onClosed(id)
            stateListener?.onBoostStopped(id)
            // Dropping the listener makes each close listener receive at most one onClosed or
            // onFailure.
            remoteCloseListener = null
        }

        override fun onFailure(code: Int, msg: String?) {
            val failBoostId = boostData
            remoteCloseListener?.apply {
                onFailure(code, msg)
            }
            remoteCloseListener = null
        }
    }
}
