/*
 * Relays speed test results and errors to whatever callback host holds at that moment, dropping
 * them when it is null, and always reports not ready.
 */
package app.nettest

import app.callback.AbstractSpeedTestCallback
import com.ps.speedometer.model.BaseResult

class SceneResultCallback(val host: SceneResultHolder) : AbstractSpeedTestCallback<BaseResult>() {
    override fun onResults(results: ArrayList<BaseResult>, completed: Boolean) {
        host.callback?.onResults(results, completed)
    }
    
    override fun onError(ex: Exception) {
        host.callback?.onError(ex)
    }
    
    override fun isReady(): Boolean = false
}
