/*
 * A single binder stub that relays remote boost callbacks to one primary listener and to a set of
 * extra listeners. Failures go to the primary when it is set, and otherwise to every listener in
 * the set; successes go to both.
 */
package boost.callback

import android.os.ParcelFileDescriptor
import app.speedtest2.BoostSpeedTestManager
import com.sybetro.model.GameId
import com.sybetro.process.OnRemoteBoostListener
import com.sybetro.process.model.BoostData
import com.sybetro.task.BaseSpeedTestTask

object BoostListenerHub : OnRemoteBoostListener.Stub() {

    val listeners = LinkedHashSet<OnRemoteBoostListener>()

    var listener: OnRemoteBoostListener? = null

    override fun fetchBoostConfig(): ParcelFileDescriptor {
        // Throws NullPointerException when no primary listener is set.
        return listener!!.fetchBoostConfig()
    }

    override fun onFailure(errorCode: Int, errorMsg: String?) {
        if (listener == null) {
            for (listener in listeners) {
                listener.onFailure(errorCode, errorMsg)
            }
        } else {
            listener?.onFailure(errorCode, errorMsg)
        }
    }

    override fun onSpeedTestResultChanged(
        gid: GameId,
        result: BaseSpeedTestTask.Result
    ) {
        listener?.onSpeedTestResultChanged(gid, result)
        // The accelerator IP and rear delay for the game's local id are recorded whether or not a
        // listener is set, and acc must be non-null.
        BoostSpeedTestManager.updateEchoIp(
            gid.toLocalId(), result.task.acc!!.ip,
            result.task.acc!!.rearDelay, null,
            null, null, null
        )
    }

    override fun onSuccess(data: BoostData?) {
        listener?.onSuccess(data)
        for (listener in listeners) {
            listener.onSuccess(data)
        }
    }
}
