package app.nettest

import com.ps.speedometer.business.nettask.NetSpeedTestTaskResult
import mimezo.PingConfig
import app.speedtest.IcmpSpeedTest

class IcmpSpeedTestTask(
    config: PingConfig,
    val task: SpeedTestTask2
) : IcmpSpeedTest<NetSpeedTestTaskResult>(config, NetSpeedTestTaskResult::class.java) {

    override fun checkGid(): Boolean {
        return with(task) {
            // True only when gid is non-null and the boosted-game hook is set and returns true; a
            // missing hook gives false.
            gid != null && NetSpeedReporter.isBoosted?.invoke(gid!!) ?: false
        }
    }
}
