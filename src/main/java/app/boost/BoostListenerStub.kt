/*
 * Receives boost callbacks over the remote boost interface and relays them. A success is passed on
 * to the remote client's service. A failure stops the boost for the configured game, logs it
 * through DividerConfig and reports it to the remote client. The controller, config and result are
 * fixed at construction; BoostResultCollector creates one stub per built tunnel and passes it to
 * BoostDataBuilder.
 */
package app.boost

import android.os.ParcelFileDescriptor
import com.sybetro.core.DividerConfig
import com.sybetro.model.BoostConfig
import com.sybetro.model.BoostResult
import com.sybetro.model.Code
import com.sybetro.model.GameId
import com.sybetro.process.OnRemoteBoostListener
import com.sybetro.process.RemoteBoostClient
import com.sybetro.process.RemoteCloseListenerProxy
import com.sybetro.process.model.BoostData
import com.sybetro.task.BaseSpeedTestTask

class BoostListenerStub(private val owner: BoostController, private val boostConfig: BoostConfig, private val boostResult: BoostResult) : OnRemoteBoostListener.Stub() {
    override fun onSpeedTestResultChanged(gid: GameId, result: BaseSpeedTestTask.Result?) {

    }

    override fun fetchBoostConfig(): ParcelFileDescriptor? {
        return null
    }

    override fun onSuccess(data: BoostData?) {
        // Nothing happens when no remote client instance exists, and an exception from the
        // cross-process call is printed and swallowed so it never reaches the caller.
        RemoteBoostClient.instance?.let {
            try {
                (it.service as OnRemoteBoostListener?)?.onSuccess(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stops the boost before logging and reporting. The remote client and the failure log both
     * get this code.
     */
    override fun onFailure(code: Int, message: String?) {
        owner.stopBoost(boostConfig.gameId, RemoteCloseListenerProxy.instance)
        // The code is looked up in Code.Boost by ordinal, so callers must pass an ordinal of that
        // enum, as the collector does with DIVIDER_ERROR.ordinal.
        DividerConfig.handleBoostFailed(
            boostConfig.gameId.remoteId,
            "acc_start",
            DividerConfig.boostGlobalConfig.multiTunnelEnabled.invoke(boostConfig.gameId, boostConfig.dualChannelFreeLimit),
            Code.Boost.values()[code],
            message
        )
        RemoteBoostClient.instance?.reportFailure(code, message)
    }

}
