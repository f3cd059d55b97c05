/*
 * Handles the speed test task response: when it carries tasks, the session config is loaded and
 * the tasks are scheduled with the configured idle delay.
 */
package app.boost.ui

import app.net.options.GbResponseHandler
import app.boost.ui2.AppSessionStore
import app.nettest.SpeedTestManager
import app.log.Logger2
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.model.response.NetSpeedTestTaskResponse
import com.android.volley.VolleyError

class SpeedTestTaskCallback : GbResponseHandler<GbNetworkResponse>() {
    override fun handleSuccess(response: GbNetworkResponse) {
        // Any other response type throws ClassCastException here.
        response as NetSpeedTestTaskResponse
        if (response.tasks.isNotEmpty()) {
            AppSessionStore.loadConfig()

            // A missing config or delay gives 0.
            val idleTaskDelayTime = AppSessionStore.config?.speedTestTaskDelayTime ?: 0L
            Logger2.log("NETWORK", "idle speed test task delay time: $idleTaskDelayTime")
            SpeedTestManager.scheduleTasks(response.tasks, idleTaskDelayTime)
        }
    }

    override fun handleError(error: VolleyError) {
        // Request errors are only printed, and nothing is scheduled.
        error.printStackTrace()
    }

    override fun handleFailure(r: FailureResponse<GbNetworkResponse>): Boolean {
        return false
    }

}
