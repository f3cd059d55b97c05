package app.nettest

import app.log.Logger2

/**
 * The idle scene: network test tasks the server hands out while no game is boosted
 * (SpeedTestTaskCallback schedules them).
 */
object SpeedTestManager : BaseSpeedTestScene(GroupState.IDLE) {

    fun scheduleTasks(tasks: List<SpeedTestTask2>, delay: Long) {
        scheduleTasks(null, tasks, delay)
    }

    /**
     * Reached when the queue has run dry.
     */
    override fun start() {
        Logger2.debug("NetSpeedTestTask", "$scene speed test tasks are all done")
    }
}
