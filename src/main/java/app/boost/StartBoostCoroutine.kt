/*
 * Handles one start command in the boost process. It first makes sure there is a live main-process
 * boost client and a stage client; without them it returns. It then fetches the boost config over
 * a file descriptor and validates it. Next it moves the controller to BOOST_CONFIG_TRANSFORM and
 * starts a single shared state observer. Last it transforms the config and collects the
 * transformer's results.
 */
package app.boost

import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.boost2.BoostConfigTransformSuspend
import app.boost2.BoostConfigTransformer
import app.log.Logger2
import com.sybetro.model.BoostConfig
import com.sybetro.model.Code
import com.sybetro.model.State
import com.sybetro.model.VpnProcessState
import com.sybetro.process.BoostStageClient
import com.sybetro.process.OnRemoteBoostListener
import com.sybetro.process.RemoteBoostClient
import com.sybetro.utils.MultiPathCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class StartBoostCoroutine(
    private val controller: BoostController,
    private val extras: Bundle
) {

    suspend fun run() {
        var client: RemoteBoostClient? = null
        val listenerBinder = extras.getBinder("boost_stage_listener")
        val rbc = RemoteBoostClient.instance
        // The existing client is reused only while its binder is alive; otherwise the old one is
        // unlinked and replaced with one built from the boost_listener binder.
        if (rbc != null && !rbc.isBinderDied) {
            client = rbc
        } else {
            // Missing or dead main process listener: bind a fresh one
            val boostBinder = extras.getBinder("boost_listener")
            RemoteBoostClient.instance?.unlink()
            RemoteBoostClient.instance = RemoteBoostClient(boostBinder, "Main Process boost listener")
            client = RemoteBoostClient.instance
        }
        // A stage client needs a live boost client and a boost_stage_listener binder. Without them
        // the error is logged and run returns with no state change.
        val processStageClient: BoostStageClient?
        if (client != null && !client.isBinderDied && listenerBinder != null) {
            processStageClient = BoostStageClient(listenerBinder, "Boost Process stage listener")
        } else {
            processStageClient = null
            Logger2.i(
                "CORE",
                "Boost Process start command error, params: $client ${client?.isBinderDied}"
            )
        }
        if (processStageClient == null) {
            return
        }
        var config: BoostConfig? = null
        try {
            RemoteBoostClient.instance?.let { boostClient ->
                var pfd: ParcelFileDescriptor? = null
                try {
                    // A failed cast or fetch is printed. pfd then stays null and config stays
                    // null.
                    val listener = boostClient.service as OnRemoteBoostListener?
                    pfd = listener?.fetchBoostConfig()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The descriptor is closed once BoostConfig.from has read it, even if reading fails.
                pfd?.let {
                    try {
                        config = BoostConfig.from(it)
                    } finally {
                        it.close()
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.i("CORE", "fetch boost config from main process failed: $e")
            e.printStackTrace()
        }
        val finalConfig = config
        // A missing or invalid config is reported to the main process as PARAMS_ERROR before any
        // state update, and the boost does not start.
        if (finalConfig == null || !finalConfig.checkValid()) {
            RemoteBoostClient.instance?.reportFailure(Code.Boost.PARAMS_ERROR.ordinal, "boost config invalid")
            return
        }
        controller.updateState(VpnProcessState(State.BOOST_CONFIG_TRANSFORM))
        Logger2.log(
            "CORE",
            "Start the game boost: " + extras.getString("game_name") + "(" + finalConfig.gameId +
                "), smart boost v1 = ${finalConfig.pseudoBoost} smart boost v2 = ${finalConfig.smartBoost}"
        )
        MultiPathCache.checkReady(finalConfig, processStageClient)

        // Collecting a StateFlow never completes, so the observer runs in its own scope instead of
        // blocking run(). The observer of a previous start is cancelled first.
        synchronized(StartBoostCoroutine) {
            // Locking on the companion lets only one start at a time swap the shared observer.
            observerJob?.cancel()
            observerJob = CoroutineScope(Dispatchers.IO).launch {
                ObserveStateCoroutine(controller, processStageClient).run()
            }
        }

        // transformToBoostProxy is called before its channel is read. The channel is wrapped in a
        // flow and collected by BoostResultCollector, and run suspends until that collection ends.
        val transformer = BoostConfigTransformer(controller, finalConfig)
        transformer.transformToBoostProxy()
        val busFlow = transformer.channel
        flow(BoostConfigTransformSuspend(busFlow, transformer)).collect(
            BoostResultCollector(finalConfig, controller, transformer)
        )
    }

    companion object {
        /**
         * Shared by all starts so the next start can cancel the previous observer.
         */
        private var observerJob: Job? = null
    }
}
