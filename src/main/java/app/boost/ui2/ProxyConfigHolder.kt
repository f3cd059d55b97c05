package app.boost.ui2

import android.os.ParcelFileDescriptor
import com.sybetro.model.GameId
import com.sybetro.process.OnRemoteBoostListener
import com.sybetro.process.model.BoostData
import com.sybetro.task.BaseSpeedTestTask

/**
 * Remote boost listener that stops the boost when the boost process reports a failure.
 */
class ProxyConfigHolder : OnRemoteBoostListener.Stub() {
    override fun onSuccess(result: BoostData?) {
    }

    /**
     * Any failure code stops the current boost; null means no particular game.
     */
    override fun onFailure(code: Int, message: String?) {
        BoostController.stopBoost(null, true)
    }

    override fun onSpeedTestResultChanged(
        gid: GameId,
        result: BaseSpeedTestTask.Result?
    ) {
    }

    /**
     * Supplies no boost config.
     */
    override fun fetchBoostConfig(): ParcelFileDescriptor? {
        return null
    }
}
