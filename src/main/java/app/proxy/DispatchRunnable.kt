/*
 * Runs one of several actions chosen by kind, casting target and payload to the types that action
 * needs, so each kind must be paired with matching objects. Kind 0 hands a Socket to a ProxyConfig
 * and swallows whatever it throws, printing the trace only in debug mode; kind 3 passes a
 * Throwable to SpeedTestTask.relayFailure; any other kind logs a retry click for a BoostErrorCode
 * and a Game's gid.
 */
package app.proxy

import com.sybetro.task.SpeedTestTask
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogRetryClickLog
import app.log.EventLogger
import java.net.Socket

class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {


    override fun run() {
        when (this.kind) {
            0 -> {
                val cfg = this.target as ProxyConfig
                val sock = this.payload as Socket?
                try {
                    // A null socket fails here, inside the try, so it is swallowed like any other
                    // handler error.
                    cfg.handleClient(sock!!)
                } catch (t: Throwable) {
                    if (cfg.debug) {
                        t.printStackTrace()
                    }
                }
            }
            3 -> {
                val task = this.target as SpeedTestTask
                val err = this.payload as Throwable
                SpeedTestTask.relayFailure(task, err)
            }
            else -> {
                // Reached for every kind but 0 and 3. The payload is cast before the target.
                val gid = (this.payload as Game).gid
                val code = this.target as BoostErrorCode
                EventLogger.logEvent(ErrorCodeDialogRetryClickLog(code, gid))
            }
        }
    }
}
