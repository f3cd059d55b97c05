/*
 * Handles one queued speed-test task per idle pass of the looper it was added to. It polls the
 * scene's queue, and when the queue is empty it calls the scene's start. Otherwise it either
 * re-uploads a task whose rounds are all recorded, or builds an ICMP, UDP or TR pinger for it,
 * wires a SpeedTestCallback, and starts it. Each handler instance handles a single task, so
 * further tasks need a fresh handler added, as UiActionRunnable type 0 does.
 */
package app.nettest

import android.os.MessageQueue
import com.sybetro.utils.LimitQueue
import app.log.Logger2
import mimezo.PingConfig
import mimezo.SpeedTestTask2 as SpeedTestTask2Item

class IdleTaskHandler(
    val group: BaseSpeedTestScene,
    val queue: LimitQueue<SpeedTestTask2>
) : MessageQueue.IdleHandler {

    override fun queueIdle(): Boolean {
        return with(this.group) {
            val task = this@IdleTaskHandler.queue.poll()
            when {
                task == null -> {
                    Logger2.debug("NetSpeedTestTask", "There is no $scene speed test task now")
                    this.start()
                }

                else -> {
                    Logger2.debug(
                        "NetSpeedTestTask",
                        "$scene speed test task(${task.seq}) start"
                    )
                    val callback = SpeedTestCallback(this, task)
                    // isFinished is true when the result count equals rounds, for example 3 lists
                    // for rounds = 3, so only the upload is repeated and no probes are sent.
                    if (task.isFinished()) {
                        Logger2.info(
                            "NetSpeedTestTask",
                            "$scene re-upload speed test results"
                        )
                        this.uploadResult(task)
                    } else {
                        // A boosted-scene task (with a gid) keeps its probes out of the VPN; each
                        // round sends the task's packets, rounds apart by its interval in seconds.
                        val config = PingConfig(
                            isSerial = true,
                            requireProtect = task.gid != null,
                            timeout = 2_000,
                            roundCount = task.rounds,
                            roundInterval = task.intervalTime * 1_000,
                            taskInterval = 0L,
                        )
                        Logger2.debug(
                            "NetSpeedTestTask",
                            "$scene speed test, the " +
                                    "protocol is ${task.protocol}, $config, ${task.destinations}"
                        )
                        // The match ignores case, though SpeedTestTask2.isValid accepts only the
                        // exact upper-case names; any other value throws IllegalArgumentException
                        // out of queueIdle.
                        val runnable = when (val protocol = task.protocol.uppercase()) {
                            "ICMP" -> IcmpSpeedTestTask(config, task)
                            "UDP" -> UdpSpeedTestTask(config, task)
                            "TR" -> TrSpeedTestTask(config)
                            else -> throw IllegalArgumentException()
                        }
                        runnable.setListener(callback)
                        // Each destination becomes its own probe item carrying the task's packet
                        // count, so two machines with 5 packets give two items of 5.
                        for (destination in task.destinations) {
                            runnable.addTask(
                                SpeedTestTask2Item(
                                    destination,
                                    task.packets,
                                    false,
                                    null
                                )
                            )
                        }
                        runnable.start()
                    }
                }
            }
            // returning false removes this idle handler from the queue
            false
        }
    }
}
