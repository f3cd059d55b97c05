package app.nettest

import app.callback.AbstractSpeedTestCallback
import app.speedtest.SpeedTestExecutor
import kotlin.jvm.internal.Ref.BooleanRef
import app.system.AppContextHolder
import com.ps.booster.traceroute.TraceRoute
import com.ps.speedometer.business.nettask.NetSpeedTestTaskResult
import mimezo.PingConfig
import mimezo.SpeedTestTask2 as PingTask
import kotlin.concurrent.thread

/**
 * The "TR" network test: a traceroute to each destination, one after another on its own thread,
 * instead of pings (protocol 10000). TracerouteCollector fills each destination's result with the
 * traceroute output; the listener gets all of them at the end, or the first error.
 */
class TrSpeedTestTask(config: PingConfig) :
    SpeedTestExecutor<NetSpeedTestTaskResult>(10000, config, NetSpeedTestTaskResult::class.java) {

    private val tasks = ArrayList<PingTask>()

    val resultMap = LinkedHashMap<PingTask, NetSpeedTestTaskResult>()

    var errorListener: AbstractSpeedTestCallback<NetSpeedTestTaskResult>? = null

    /**
     * A traceroute opens its own sockets, so there is nothing to set up here.
     */
    override fun initSenders(allTasks: Set<PingTask>): Boolean = allTasks.isNotEmpty()

    override fun addTask(task: PingTask) {
        tasks.add(task)
    }

    override fun setListener(listener: AbstractSpeedTestCallback<NetSpeedTestTaskResult>) {
        super.setListener(listener)
        errorListener = listener
    }

    override fun start() {
        running = true
        thread(name = "TRSpeedTest") {
            val context = AppContextHolder.getContext()
            for (task in tasks) {
                if (!running) {
                    break
                }
                resultMap[task] = NetSpeedTestTaskResult(task)
                val doneFlag = BooleanRef()
                synchronized(task) {
                    TraceRoute(context).start(task.dest.host, task.dest.port, TracerouteCollector(this, task, doneFlag))
                    while (!doneFlag.element) {
                        (task as Object).wait()
                    }
                }
            }
            running = false
            errorListener?.onResults(ArrayList(resultMap.values), false)
        }
    }
}
