/*
 * Runs one command from a Bundle in the boost process. It first reports the PARSE_REQUEST_PARAMS
 * state to the controller, then dispatches on the "command" string. HandleCommandCoroutine wraps
 * this as a suspend function of CoroutineScope, so it can be launched as a coroutine body.
 */
package com.sybetro.core

import android.os.Bundle
import app.boost.BoostController
import app.log.Logger2
import com.sybetro.model.GameId
import com.sybetro.model.State
import com.sybetro.model.VpnProcessState
import com.sybetro.process.RemoteCloseListenerProxy
import dispatch.IoDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun handleCommand(controller: BoostController, msg: Bundle) {
    val state = VpnProcessState(State.PARSE_REQUEST_PARAMS)
    controller.updateState(state)

    val command = msg.getString("command")

    when (command) {
        "start" -> {
            // startBoost runs on the IO dispatcher, and handleCommand suspends until it returns.
            withContext(IoDispatchers.ioDispatcher) {
                controller.startBoost(msg)
            }
        }
        "crash" -> {
            // A missing crash_type reads as false, so the native crash path is taken.
            val type = msg.getBoolean("crash_type")
            if (type) {
                throw Throwable("force vpn process crash")
            }
            Divider.triggerNdkCrash()
        }
        "close" -> {
            val gid = msg.getParcelable<GameId>("gid")
            val process = RemoteCloseListenerProxy.instance
            // Stopping needs a parcelled gid and a live remote close listener; otherwise only an
            // error is logged.
            if (gid != null && process != null && !process.isBinderDied) {
                Logger2.info("CORE", "Stop the game boost: ${msg.getString("game_name")}($gid)")
                controller.stopBoost(gid, process)
            } else {
                Logger2.error(
                    "CORE",
                    "Boost Process close command error, params: $gid " +
                            "$process ${process?.isBinderDied}"
                )
            }
        }
        else -> {
            Logger2.i("CORE", "Boost Process unknown command: $command.")
            // A null or unknown command ends in a thrown Throwable.
            throw Throwable("force vpn process crash, unknown command: $command")
        }
    }
}

/**
 * Runs one command bundle of the boost process through the controller, as a coroutine body.
 */
class HandleCommandCoroutine(
    private val controller: BoostController,
    private val msg: Bundle
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handleCommand(controller, msg)
    }
}
