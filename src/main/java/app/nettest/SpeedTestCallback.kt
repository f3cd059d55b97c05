/*
 * Receives the outcome of one speed-test run for a task in a scene. On error it counts the
 * failure, then either puts the task back on the scene's tasks queue or, at the tenth failure,
 * adds its seq to the persisted unsupported set. On results it appends the round's list to
 * task.results and uploads once the count reaches rounds.
 */
package app.nettest

import com.ps.speedometer.business.nettask.NetSpeedTestTaskResult
import app.log.Logger2
import app.callback.AbstractSpeedTestCallback

class SpeedTestCallback(
    val group: BaseSpeedTestScene,
    val task: SpeedTestTask2
) : AbstractSpeedTestCallback<NetSpeedTestTaskResult>() {

    override fun onError(error: Exception) {
        with(group) {
            Logger2.info("NetSpeedTestTask", "$scene speed test failed, $error")
            with(task) {
                failCount++
                Logger2.debug(
                    "NetSpeedTestTask",
                    "The current $scene speed test task " +
                            "($seq) has failed $failCount times, and the " +
                            "maximum number of failures allowed is " +
                            "10"
                )
                // failCount lives on the task object, so it carries over across requeues: failures
                // 1 to 9 go back on the queue, and failure 10 stops requeueing.
                if (failCount >= 10) {
                    val editor = TaskStateStore.getPrefs().edit()
                    // The stored ids are read, the seq is added, and the whole set is written back
                    // as strings under task_unsupported.
                    val unsupportedTasks = TaskStateStore.getUnsupportedIds()
                    unsupportedTasks.add(seq)
                    editor.putStringSet(
                        "task_unsupported",
                        unsupportedTasks.map { it.toString() }.toSet()
                    ).apply()
                } else {
                    Logger2.debug("NetSpeedTestTask", "wait for next speed test")
                    tasks.offer(this)
                }
            }
        }
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun onResults(
        results: ArrayList<NetSpeedTestTaskResult>,
        cancelByBoost: Boolean
    ) {
        val task = task
        with(group) {
            // Each call adds one round; with rounds = 3, the third call makes isFinished true and
            // triggers the upload.
            task.results.add(results as ArrayList<Any>)
            if (task.isFinished()) {
                this.uploadResult(task)
            } else {
                Logger2.debug("NetSpeedTestTask", "wait for next round speed test result")
            }
            // cancelByBoost changes only the log message; the round has already been added and
            // possibly uploaded above.
            if (cancelByBoost) {
                Logger2.warn(
                    "NetSpeedTestTask", "Because of boost stop, $scene " +
                            "speed test task ${task.seq} has completed " +
                            "${task.results.size} rounds, the data is " +
                            "discarded and recorded to the database"
                )
            } else {
                Logger2.debug(
                    "NetSpeedTestTask",
                    "$scene speed test task ${task.seq} completed " +
                            "round ${task.results.size} and recorded to the database"
                )
            }
        }
    }
}
