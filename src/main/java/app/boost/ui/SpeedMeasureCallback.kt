/*
 * Receives the outcome of a speed test for a Boost screen. An error is logged with the time since
 * the fragment's startTime, and the VPN boost then starts on the main thread. Results are handed
 * to speedTestSuccess in the fragment's lifecycle scope.
 */
package app.boost.ui

import android.os.SystemClock
import app.log.Logger2
import app.callback.AbstractSpeedTestCallback
import com.melviza.booster.model.response.AccResponse
import com.ps.speedometer.model.BaseResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class SpeedMeasureCallback(
    private val fragment: BoostFragment,
    private val response: AccResponse,
    private val isFullTest: Boolean
) : AbstractSpeedTestCallback<BaseResult>() {

    override fun onError(throwable: Exception) {
        throwable.printStackTrace()

        val errMessage = throwable.toString()
        val endTime = SystemClock.elapsedRealtime()
        // The elapsed time is measured with elapsedRealtime, so startTime must come from the same
        // clock.
        val timeConsuming = endTime - fragment.startTime
        Logger2.i("BOOST", "Speed measurement failure:: $errMessage, time consuming: $timeConsuming ms")

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            BoostFragment.startVpnBoost(response, fragment)
        }
    }

    override fun isReady(): Boolean = false

    override fun onResults(speedTestResults: ArrayList<BaseResult>, isFinal: Boolean) {
        // Each delivery of results launches its own coroutine, whatever the value of isFinal.
        fragment.lifecycleScope.launch {
            speedTestSuccess(response, speedTestResults, isFullTest, fragment)
        }
    }
}
