package app.nettest

import app.callback.AbstractSpeedTestCallback
import app.speedtest.SpeedTestExecutor
import com.ps.speedometer.model.BaseResult

/**
 * One scene's speed test: the executor that runs it, and the callback its results are handed to
 * (through SceneResultCallback).
 */
class SceneResultHolder {
    lateinit var executor: SpeedTestExecutor<BaseResult>

    var callback: AbstractSpeedTestCallback<BaseResult>? = null

    fun setListener(listener: AbstractSpeedTestCallback<BaseResult>) {
        callback = listener
    }
}
