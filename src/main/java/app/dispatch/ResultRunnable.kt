package app.dispatch

import com.sybetro.task.BaseSpeedTestTask
import com.sybetro.task.LoopSpeedTestTask

/**
 * Hands a finished measurement back to its task on the thread it is posted to. Kind 2 is a loop
 * speed test's result, which the task passes on to its listener.
 */
class ResultRunnable(
    private val kind: Int,
    private val task: Any,
    private val result: Any
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> LoopSpeedTestTask.deliverResult(task as LoopSpeedTestTask, result as BaseSpeedTestTask.Result)
            else -> throw IllegalArgumentException("no result delivery of kind $kind")
        }
    }
}
