/*
 * Runs a round-based probe test over a set of tasks. start launches a sender thread that resolves
 * each task's address family and lets the subclass open its IPv4 and IPv6 channels. It then sends
 * each task's pingTimes probes per round, in registration order. Before the first probe it starts
 * one receiver thread per open channel; receivers match replies to probes by sequence and record
 * the delays in each task's PacketWindow. dispatchRound runs under the executor's monitor, which
 * the sender and receivers share: it reports one result per task to the listener, slides the
 * windows and advances round. The test ends after roundCount rounds, on a network change or on an
 * error, and the sender thread closes the sockets when it exits.
 */
package app.speedtest

import android.system.OsConstants
import app.callback.AbstractSpeedTestCallback
import app.dns.DomainRegistry
import app.log.Logger2
import app.network.NetworkType
import com.ps.speedometer.model.BaseResult
import mimezo.AddressFamily
import mimezo.BindNetworkException
import mimezo.PacketWindow
import mimezo.PingConfig
import mimezo.ProbeChannel
import mimezo.ResultHolder
import mimezo.SendDataCache
import mimezo.SpeedTestTask2
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.concurrent.thread

abstract class SpeedTestExecutor<T : BaseResult>(
    val protocol: Int,
    val config: PingConfig,
    val resultClass: Class<T>
) {

    /**
     * Every registered task in call order, duplicates included. dispatchResults gives each one its
     * own result, built from the window of the taskStates key with the same host and port.
     */
    private val taskList = ArrayList<SpeedTestTask2>()
    /**
     * One PacketWindow per accepted task, kept in insertion order so probes go out in registration
     * order. Receivers and dispatchRound touch it only while holding the executor's monitor.
     */
    val taskStates = LinkedHashMap<SpeedTestTask2, PacketWindow>()

    /** A default inner calculator */
    private val calculator = SendDataCache()

    private var listener: AbstractSpeedTestCallback<T>? = null

    var ipv4Sender: ProbeChannel? = null
    var ipv6Sender: ProbeChannel? = null

    /**
     * Round being sent, starting at 1. resetRound stops the test once it passes config.roundCount;
     * for example, roundCount 3 runs rounds 1, 2 and 3.
     */
    var round: Int = 1
    /**
     * Read and cleared by the sender thread and by both receiver loops, hence volatile. The
     * receiver loops exit once it is false.
     */
    @Volatile
    var running: Boolean = false
    /**
     * Makes the sender start the receiver threads only once, just before its first probe.
     */
    var receiverStarted = false

    /**
     * Opens the channels for the address families present in allTasks. Returning false makes start
     * report an error and stop.
     */
    abstract fun initSenders(allTasks: Set<SpeedTestTask2>): Boolean

    open fun addTask(task: SpeedTestTask2) {
        registerTask(task, true)
    }

    /**
     * Register task
     */
    fun registerTask(task: SpeedTestTask2, checkDuplicate: Boolean) {
        // Added before the duplicate check. A task whose host and port are already registered
        // still gets its own result, computed from the existing window.
        taskList.add(task)
        if (checkDuplicate) {
            for (dest in taskStates.keys) {
                if (dest.dest.host == task.dest.host
                    && dest.dest.port == task.dest.port
                ) {
                    // Duplicate
                    return
                }
            }
        }

        // A key equal to task keeps its window, so registering it again does not reset collected
        // data.
        if (taskStates[task] == null) {
            // Not registered
            if (config.networkType !== NetworkType.DEFAULT && task.supportMultiTunnel) {
                // Multi-tunnel tasks are accepted only when the config's network type is the
                // DEFAULT instance; the comparison is by identity.
                throw IllegalStateException("config illegal")
            }
            taskStates[task] = PacketWindow(task.pingTimes)
        }
    }


    /**
     * Checked before every probe. Returning true makes sendTask report a network change, so that
     * round is dispatched with networkChanged set and the test stops.
     */
    protected open fun isAborted() = false

    /**
     * Whether this test may use the multi-tunnel sockets; the listener decides unless a subclass
     * knows better.
     */
    protected open fun checkGid(): Boolean = listener?.isReady() == true

    fun stopReceivers() {
        ipv4Sender?.closeSockets()
        ipv6Sender?.closeSockets()
    }

    /**
     * Reset 1 round status
     */
    open fun resetRound(networkChanged: Boolean) {
        // clear receive window data
        for (window in taskStates.values) {
            // Every per-network map is cleared, so a window holds only the round now being
            // collected.
            window.apply {
                allResults.clear()
                wifi2Results?.clear()
                mobileResults?.clear()
                wifiResults?.clear()
            }
        }
        // reset send round count
        round++
        // check if need to run next round
        if (networkChanged || round > config.roundCount) {
            // A network change ends the test at once. Otherwise it ends after round roundCount;
            // for example, roundCount 2 stops when round becomes 3. Until then the thread sleeps
            // roundInterval ms, if positive, while still holding the monitor, because
            // dispatchRound calls this.
            running = false
        } else {
            // run next round
            config.roundInterval.takeIf { it > 0 }?.let { Thread.sleep(it) }
        }
    }

    open fun setListener(listener: AbstractSpeedTestCallback<T>) {
        this.listener = listener
    }


    /**
     * Dispatch to next round
     */
    fun dispatchRound(taskNum: Int, networkChanged: Boolean, rebind: Boolean) {
        // The receivers lock the same monitor while recording replies. So each round is dispatched
        // by whichever thread gets there first, and recording never overlaps a dispatch.
        synchronized(this) {
            // Only the sender passes rebind = true, after a round's probes are out. It waits up to
            // config.timeout for a receiver's notify, then dispatches whatever has arrived.
            // Receivers pass false and dispatch only when every window is complete.
            if (rebind) {
                (this as Object).wait(config.timeout.toLong())
            } else {
                // check if all task has received results.
                if (taskStates.isNotEmpty()) {
                    for ((dest, window) in taskStates) {
                        val allValidData = window.allResults
                            .filterValues { it.delay > -1 }

                        // For example, pingTimes 4 with 3 replies whose delay is above -1 returns
                        // here. The round stays open for more replies or for the sender's timeout.
                        if (allValidData.size != dest.pingTimes) {
                            return
                        }
                    }
                }
            }

            // check if all task has sent data of taskNum round
            if (taskStates.isNotEmpty()) {
                for ((key, value) in taskStates) {
                    // sendCount holds the round last dispatched (dispatchResults sets it), so a
                    // window behind taskNum means this round is dispatched and reset now, once.
                    if (value.sendCount < taskNum) {
                        // send next round
                        dispatchResults(networkChanged)
                        // This may end the test or sleep roundInterval. The notify that follows
                        // wakes the sender if it is still waiting.
                        resetRound(networkChanged)

                        (this as Object).notify()
                        return
                    }
                }
            }


            // send round finished
            Logger2.info(
                TAG,
                "${PingTestTask2.nameOf(protocol)} SpeedTest round $taskNum dispatched."
            )
            (this as Object).notify()
        }
    }

    /**
     * Returns the earliest registered task with this tag, or null if none matches.
     */
    fun findTaskByTag(tag: Int): SpeedTestTask2? {
        return taskStates.keys.firstOrNull { it.tag == tag }
    }

    /**
     * Start test
     */
    open fun start() {
        // Set before the thread starts so the send loop is entered. Tasks are read by the new
        // thread, so they are expected to be registered before start.
        running = true
        Logger2.debug(TAG, PingTestTask2.nameOf(protocol) + " SpeedTest start")
        // The whole test, setup included, runs on this maximum-priority thread; start itself
        // returns at once.
        thread(name = "${PingTestTask2.nameOf(protocol)}SpeedTest", priority = 10) {
            try {
                // Resolves every task and opens sockets. False means no channel's sockets were
                // created.
                if (!prepareTasks(this, taskStates.keys)) {
                    running = false
                    stopReceivers()
                    listener?.onError(Exception("FileDescriptor invalid."))
                } else {
                    Logger2.debug(
                        TAG,
                        PingTestTask2.nameOf(protocol) + " SpeedTest start send"
                    )
                    var networkChanged: Boolean
                    // The label lets an unresolvable host leave both loops at once.
                    protocol@ while (running) {
                        var taskNum = round
                        networkChanged = false

                        // Send pack in list order
                        var index = 0
                        for (task in taskStates.keys) {
                            try {
                                if (!receiverStarted) {
                                    receiverStarted = true
                                    startReceivers(this)
                                }
                                // True when isAborted cut the task short; the rest of this round's
                                // tasks are then skipped.
                                networkChanged = sendTask(this, task)
                            } catch (e: UnknownHostException) {
                                e.printStackTrace()
                                running = false
                                listener?.onError(e)
                                break@protocol
                            }


                            // index counts probes since the last group gap. For example, with
                            // threshold 10 and tasks of 4 pings, the gap comes after the third
                            // task (12 probes), and the count restarts from 0.
                            index += task.pingTimes
                            if (networkChanged) {
                                break
                            }

                            // paused
                            config.groupGapSleepTime.takeIf {
                                it > 0 && index >= config.groupGapThreshold
                            }?.let {
                                Thread.sleep(it)
                                index = 0
                            }

                            // Delay between last and next host
                            if (config.isSerial && config.taskInterval > 0) {
                                // Applies only in serial mode, and after every task, including the
                                // round's last one.
                                Thread.sleep(config.taskInterval)
                            }
                        }
                        // Blocks until a receiver completes the round or the timeout passes, then
                        // dispatches the round itself if no receiver did.
                        dispatchRound(taskNum, networkChanged, true)
                    }
                }
            } catch (e: Exception) {
                // Any other exception raised on this thread, including BindNetworkException from
                // sendTask, ends the test and is passed to the listener.
                e.printStackTrace()
                running = false
                listener?.onError(e)
            } finally {
                stopReceivers()
            }
        }
    }

    /**
     * Dispatch this round's results
     */
    protected open fun dispatchResults(networkChanged: Boolean) {
        // Nothing is reported once running is false, such as after an error.
        if (!running) {
            return
        }
        val allResults = ArrayList<T>()
        for (key in taskStates.keys) {
            for (task in taskList) {
                // Every taskList entry with this window's host and port gets a result, so
                // duplicates share its data and its resolved address.
                if (key.dest.host == task.dest.host
                    && key.dest.port == task.dest.port
                ) {
                    // resultClass needs a public constructor taking a SpeedTestTask2;
                    // getConstructor throws otherwise.
                    val resultClass = resultClass.getConstructor(SpeedTestTask2::class.java)
                    task.dest.resolvedAddress = key.dest.resolvedAddress
                    val hostname = key.dest.resolvedAddress ?: key.dest.host

                    val result = resultClass.newInstance(task)
                    val dataWindow = taskStates[key]!!
                    // A missing address, or one with no DomainRegistry entry, falls back to the
                    // default target.
                    val target = hostname?.let { DomainRegistry.targets[it] }
                        ?: DomainRegistry.defaultTarget

                    result.calcResult(dataWindow, networkChanged, target)
                    allResults.add(result)
                }
            }

            // sliding window
            taskStates[key]?.apply {
                // The window slides to its end. sendCount comes from the send stored at the new
                // start, or is 0 when that slot is empty.
                windowStart = windowEnd
                sendCount = this.allResults[windowStart]?.sendData?.round ?: 0
            }
        }
        // Called once per dispatched round with all results, in taskStates order and then taskList
        // order.
        listener?.onResults(allResults, networkChanged)
    }

    /**
     * Start receivers
     */
    protected fun startReceivers(executor: SpeedTestExecutor<T>) {
        val protocol = executor.protocol
        Logger2.debug(
            TAG,
            PingTestTask2.nameOf(protocol) + " SpeedTest start receive"
        )

        // A receiver thread is started only for a channel that initSenders created.
        if (executor.ipv4Sender != null) {
            thread(name = "${PingTestTask2.nameOf(protocol)}Recv4", priority = 10,
                block = ReceiveIpv4(executor))
        }

        if (executor.ipv6Sender != null) {
            thread(name = "${PingTestTask2.nameOf(protocol)}Recv6", priority = 10,
                block = ReceiveIpv6(executor))
        }
    }



    private companion object {

        private const val TAG = "Speedometer"

        /**
         * Reads the replies of one address family's sockets while the test runs, records each
         * one's delay in the window of the task whose probe it answers, and dispatches the round
         * once every task has its replies.
         */
        private abstract class ReplyReceiver(val executor: SpeedTestExecutor<*>) : () -> Unit {
            abstract fun channel(): ProbeChannel?

            override fun invoke() {
                // Loops while the test runs. The channel is read again on each pass, and a null
                // channel ends the thread.
                while (executor.running) {
                    val channel = channel() ?: return
                    val replies = channel.receiveReplies()
                    // An empty batch skips recording and dispatch and polls again.
                    if (replies.isEmpty()) {
                        continue
                    }
                    // Locked like dispatchRound, so replies are never recorded while a round is
                    // being dispatched and reset.
                    synchronized(executor) {
                        for (reply in replies) {
                            for (window in executor.taskStates.values) {
                                // Each reply's sequence is looked up in every window, and each
                                // window holding that sequence records it.
                                val sent = window.allResults[reply.sequence] ?: continue
                                // The delay is receive time minus the matched probe's send time.
                                // For example, sent at 1000 and received at 1042 gives 42.
                                val delay = reply.receiveTime - sent.sendData.sendTime
                                window.recordResult(reply.networkType, ResultHolder(sent.sendData, delay))
                            }
                        }
                    }
                    // Passing false makes dispatchRound require complete windows, so an incomplete
                    // round waits for more replies or for the sender's timeout.
                    executor.dispatchRound(executor.round, false, false)
                }
            }
        }

        private class ReceiveIpv4(executor: SpeedTestExecutor<*>) : ReplyReceiver(executor) {
            override fun channel() = executor.ipv4Sender
        }

        private class ReceiveIpv6(executor: SpeedTestExecutor<*>) : ReplyReceiver(executor) {
            override fun channel() = executor.ipv6Sender
        }

        /**
         * Resolve the address family of each task, then init senders
         */
        private fun prepareTasks(
            executor: SpeedTestExecutor<*>,
            allTasks: Set<SpeedTestTask2>
        ): Boolean {
            for (task in allTasks) {
                val ip = task.dest.resolve(executor.config.requireProtect).hostAddress
                // Address text containing ':' is treated as IPv6; anything else, including a null
                // host address, is treated as IPv4.
                val addressFamily = if (ip != null && ip.contains(":")) {
                    AddressFamily.IPV6
                } else {
                    AddressFamily.IPV4
                }
                task.dest.addressFamily = addressFamily
            }
            return executor.initSenders(allTasks)
        }

        /**
         * Send data
         */
        private fun sendTask(executor: SpeedTestExecutor<*>, task: SpeedTestTask2): Boolean {
            // Resolved on the task's first probe and reused for the rest of its probes in this
            // call.
            var destAddress: InetAddress? = null
            for (i in 0 until task.pingTimes) {
                // Returning true makes start treat the round as interrupted.
                if (executor.isAborted()) { // paused or other error
                    return true
                }
                val target = task.dest

                try {
                    if (destAddress == null) {
                        destAddress = target.resolve(executor.config.requireProtect)
                        // init hostname prop for pingTarget
                        val hostname = destAddress.hostAddress
                        if (hostname != null) {
                            // New addresses are given the default target so dispatchResults finds
                            // an entry; existing entries are kept.
                            if (!DomainRegistry.targets.containsKey(hostname)) {
                                DomainRegistry.targets[hostname] = DomainRegistry.defaultTarget
                            }
                        }
                    }
                    // Multi-tunnel is used only if checkGid allows it and the task supports it.
                    // The same flag goes into the send data and the probe.
                    val multiTunnel = executor.checkGid() &&
                            task.supportMultiTunnel
                    val taskData = executor.calculator.obtainSendData(task,
                        executor.round, multiTunnel)
                    // The probe is recorded in the task's window before it is sent.
                    executor.taskStates[task]?.recordSend(taskData)

                    var status = false
                    val data = taskData.key
                    val protocol = executor.protocol
                    // Names the protocol in the warnings below. For an unlisted protocol it
                    // throws, and the last catch turns that into a printed stack trace.
                    fun protocolName() = when (protocol) {
                        OsConstants.IPPROTO_ICMP -> "ICMP"
                        OsConstants.IPPROTO_UDP -> "UDP"
                        10000 -> "TR"
                        else -> throw IllegalArgumentException()
                    }
                    when (target.addressFamily) {
                        AddressFamily.IPV4 -> {
                            // A missing channel or a failed send gives false and is only logged;
                            // the loop goes on to the next probe.
                            status = executor.ipv4Sender != null &&
                                    executor.ipv4Sender!!.sendProbe(destAddress!!,
                                        target.port, data, multiTunnel)
                            if (!status) {
                                Logger2.warn(
                                    TAG,
                                    "${protocolName()} ipv4 speed test, sending data abnormal"
                                )
                            }
                        }
                        AddressFamily.IPV6 -> {
                            status = executor.ipv6Sender != null &&
                                    executor.ipv6Sender!!.sendProbe(destAddress!!,
                                        target.port, data, multiTunnel)
                            if (!status) {
                                Logger2.warn(
                                    TAG,
                                    "${protocolName()} ipv6 speed test, sending data abnormal"
                                )
                            }
                        }
                    }
                } catch (e: UnknownHostException) {
                    // Resolution and binding failures propagate up to start; any other error skips
                    // only this probe.
                    throw e
                } catch (e: BindNetworkException) {
                    throw e
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return false
        }

    }
}
