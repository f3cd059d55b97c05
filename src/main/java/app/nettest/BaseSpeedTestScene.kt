/*
 * Receives speed test tasks for one scene, keeps the shared task queue free of tasks already
 * recorded as done or unsupported, and uploads finished results. scheduleTasks copies the group id
 * onto the new tasks and appends them to tasks. It then trims the stored done and unsupported id
 * sets in TaskStateStore down to seq numbers still in the queue, drops those tasks from the queue,
 * and posts AppActionRunnable(0, this) after the given delay. uploadResult turns a task's results
 * into one JSON body and sends it through NetworkRequester on a non-VPN network, posting
 * UiActionRunnable(0, this) if the upload fails. Subclasses supply start.
 */
package app.nettest

import com.sybetro.utils.LimitQueue
import app.boost.ui2.MainHandler
import okhttp3.Headers
import app.log.HttpUtil
import app.log.Logger2
import app.log.NetworkCallback
import app.log.NetworkRequester
import app.log.UploadRequestAction
import app.network.NetworkType
import app.upload.UploadLog
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ps.speedometer.business.nettask.NetSpeedTestTaskResult
import mimezo.DualChannelManager
import mimezo.ProxyTarget

abstract class BaseSpeedTestScene(val scene: GroupState) {
    /**
     * Task queue filled and pruned by scheduleTasks and handed to IdleTaskHandler by TaskRunnable
     * type 0; it is created with the argument 100.
     */
    val tasks = LimitQueue<SpeedTestTask2>(100)
    
    abstract fun start()
    
    /**
     * gid may be null and is copied onto every new task; delay is the number of milliseconds
     * before AppActionRunnable is posted on MainHandler.
     */
    fun scheduleTasks(gid: String?, newTasks: List<SpeedTestTask2>, delay: Long) {
        val count = newTasks.size
        Logger2.log("NetSpeedTestTask", "There are $count $scene speed test tasks from server, gid: $gid")
        for (task in newTasks) {
            task.gid = gid
        }
        
        // Combine existing tasks with new ones
        tasks.addAll(newTasks)
        
        // Get completed and unsupported task sequence numbers
        val completedTasks = TaskStateStore.getDoneIds()
        val unsupportedTasks = TaskStateStore.getUnsupportedIds()
        val expiredTasks = ArrayList<Int>()
        
        // Check for expired completed tasks
        val taskList = tasks
        // A stored id is expired when no queued task has that seq. Example: done ids {3, 7} and
        // queued seqs {3, 5} give expired {7}, so the saved done set becomes {3}.
        for (completedTask in completedTasks) {
            val seqNumbers = taskList.associate { it.seq to null }.keys
            if (completedTask !in seqNumbers) expiredTasks.add(completedTask)
        }
        
        // Check for expired unsupported tasks
        val unsupportedExpired = ArrayList<Int>()
        for (unsupportedTask in unsupportedTasks) {
            val seqNumbers = taskList.associate { it.seq to null }.keys
            if (unsupportedTask !in seqNumbers) unsupportedExpired.add(unsupportedTask)
        }
        // An id present in both stored sets is added here twice; the toSet calls below collapse
        // the duplicate.
        expiredTasks.addAll(unsupportedExpired)
        
        Logger2.log("NetSpeedTestTask", "There are ${completedTasks.size} completed $scene speed test tasks, $completedTasks")
        Logger2.log("NetSpeedTestTask", "There are ${unsupportedTasks.size} unsupported $scene speed test tasks")
        Logger2.log("NetSpeedTestTask", "There are ${expiredTasks.size} expired $scene speed test tasks")
        
        // Clean up expired tasks
        completedTasks.removeAll(expiredTasks.toSet())
        unsupportedTasks.removeAll(expiredTasks.toSet())
        
        // Both sets are written back whole, replacing the stored ones, with ids as strings because
        // SharedPreferences stores only string sets.
        val prefs = TaskStateStore.getPrefs()
        val prefsEditor = prefs.edit()
        val completedSet = completedTasks.mapTo(HashSet()) { it.toString() }
        prefsEditor.putStringSet("task_done", completedSet).apply()
        
        val editorPrefs = TaskStateStore.getPrefs().edit()
        val unsupportedSet = unsupportedTasks.mapTo(HashSet()) { it.toString() }
        editorPrefs.putStringSet("task_unsupported", unsupportedSet).apply()
        
        // Remove completed and unsupported tasks from the queue
        val doneTasks = taskList.filter { it.seq in completedTasks }
        // Continuing the example, the task with seq 3 is dropped and only seq 5 stays queued;
        // unsupported seqs are removed the same way on the next line.
        tasks.removeAll(doneTasks.toSet())
        tasks.removeAll(taskList.filter { it.seq in unsupportedTasks }.toSet())
        
        // taskList is the same object as tasks, so this count is taken after the removals.
        Logger2.log("NetSpeedTestTask", "There are ${taskList.size} unfinished $scene speed test tasks, delay $delay ms start task")
        MainHandler.postDelayed(AppActionRunnable(0, this), delay)
    }
    
    fun uploadResult(task: SpeedTestTask2) {
        val resultJson = JsonObject().apply {
            addProperty("seq", task.seq)
            addProperty("device_id", NetSpeedReporter.deviceId)
            
            val resultsArray = JsonArray()
            
            // Iterate through all results
            for (resultGroup in task.results) {
                // Each entry of task.results must be a List; the element type is not checked by
                // this cast, so a wrong element fails only when it is used as a
                // NetSpeedTestTaskResult.
                @Suppress("UNCHECKED_CAST")
                resultGroup as List<NetSpeedTestTaskResult>
                for (result in resultGroup) {
                    val resultObject = JsonObject().apply {
                        addProperty("protocol", task.protocol.uppercase())
                        
                        // Set domain or IP
                        if (result.task.dest.isDomainName()) {
                            // Domain destinations report both the name and its resolved address;
                            // IP destinations put the host in ip and leave domain out.
                            addProperty("domain", result.task.dest.host)
                            addProperty("ip", result.task.dest.resolvedAddress)
                        } else {
                            addProperty("ip", result.task.dest.host)
                        }
                        
                        // Set latency values
                        addProperty("min_latency", result.minDelay)
                        addProperty("max_latency", result.maxDelay)
                        addProperty("avg_latency", result.avgDelay)
                        
                        // Build latency list
                        val latencies = JsonArray()
                        for (delay in result.delays) {
                            latencies.add(delay.toLong())
                        }
                        // Latencies are sent as the JSON text of the array rather than a nested
                        // array, e.g. delays of 12 and 15 become the string "[12,15]".
                        addProperty("latencies", latencies.toString())
                        
                        // Set other metrics
                        addProperty("packet_loss", result.lossRate)
                        addProperty("network_interface", result.networkType)
                        addProperty("latency_jitter", result.deviation)
                        addProperty("proxy", result.proxyInfo?.type?.label)
                        
                        // Handle proxy information
                        val proxyInfo = result.proxyInfo
                        // Only ProxyTarget and DualChannelManager add proxy_addr and proxy_port;
                        // any other proxy type, or no proxy, leaves both out, while proxy still
                        // carries the label or null.
                        if (proxyInfo is ProxyTarget) {
                            addProperty("proxy_addr", proxyInfo.host)
                            addProperty("proxy_port", proxyInfo.port)
                        } else if (proxyInfo is DualChannelManager) {
                            addProperty("proxy_addr", proxyInfo.host)
                            addProperty("proxy_port", proxyInfo.port)
                        }
                        
                        // Set completion time and traceroute result
                        addProperty("complete_time", result.completeTime)
                        addProperty("traceroute", result.tracerouteResult)
                    }
                    resultsArray.add(resultObject)
                }
            }
            
            add("results", resultsArray)
        }.toString()
        
        // Upload the results
        val uploadRequest = UploadLog(NetSpeedReporter.uploadUrl, resultJson, NetSpeedReporter.headers)
        Logger2.log("NetSpeedTestTask", "$scene speed test completed, start upload: ${NetSpeedReporter.uploadUrl}")
        
        val callback = object : UploadSuccessCallback(this, task) {
            override fun onError(e: Exception) {
                Logger2.error("NetSpeedTestTask", "speed test task upload failed: $e")
                // this@BaseSpeedTestScene is needed because a plain this inside the object is the
                // callback; the runnable is posted with no delay.
                MainHandler.postDelayed(UiActionRunnable(0, this@BaseSpeedTestScene), 0L)
            }
        }
        
        // Each header name and value goes through base64IfInvalid with its own predicate, and the
        // result is asserted non-null.
        val headersBuilder = Headers.Builder()
        for ((key, value) in NetSpeedReporter.headers) {
            headersBuilder.add(
                HttpUtil.base64IfInvalid(key, HttpUtil.VisibleAsciiPredicate)!!,
                HttpUtil.base64IfInvalid(value, HttpUtil.HeaderValuePredicate)!!
            )
        }
        val headers = headersBuilder.build()
        val requestAction = UploadRequestAction(uploadRequest, headers, true, callback)
        try {
            // Exceptions thrown while requesting the network go to the same onError as
            // asynchronous failures, so both paths log and post UiActionRunnable.
            NetworkRequester.requestNetwork(5000L, NetworkType.NOT_VPN, NetworkCallback(requestAction, callback))
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onError(e)
        }
    }
}
