package app.nettest

import app.sync.TimeoutFlag
import app.traceroute.TracerouteCallback
import mimezo.PingTask
import java.util.Date
import java.util.TimeZone
import kotlin.text.endsWith

class TracerouteCollector(
    val task: DualChannelManager,
    val lock: PingTask,
    val doneFlag: TimeoutFlag
) : TracerouteCallback {
    
    val output = StringBuilder()
    
    override fun onError(error: Exception) {
        // Only the error listener is told; no result is filled, but the waiter on lock is still
        // released.
        task.errorListener?.onError(error)
        synchronized(lock) {
            doneFlag.done = true
            lock.notify()
        }
    }
    
    override fun onLine(line: String) {
        // Each line ends with a newline; onComplete trims the last one.
        output.append(line).append("\n")
    }
    
    override fun onComplete() {
        val taskResult = task.resultMap[lock]
        taskResult?.let { result ->
            // Adjust completion time to GMT+8
            val now = Date()
            // Shifts now to GMT+8 wall clock time as epoch ms. On a UTC device the offset is minus
            // 8 hours, so the saved time is 8 hours ahead.
            val offset = TimeZone.getDefault().getOffset(now.time) - 
                        TimeZone.getTimeZone("GMT+8").getOffset(now.time)
            result.setCompleteTime(Date(now.time - offset).time)
            
            // Reset other fields
            result.setInterrupted(false)
            // A traceroute run has no ping data, so the delay and network fields get empty or -1
            // values.
            result.setDelays(ArrayList())
            result.setMinDelay(-1L)
            result.setMaxDelay(-1L)
            result.setAvgDelay(-1L)
            result.setNetworkType("")
            
            // Clean up traceroute result
            result.setTracerouteResult(
                if (output.endsWith("\n")) {
                    output.subSequence(0, output.length - 1).toString()
                } else {
                    output.toString()
                }
            )
        }
        
        // The flag is set under the lock before notify, so a waiter checking it under the same
        // lock does not miss the wakeup. This runs even when resultMap has no entry for lock.
        synchronized(lock) {
            doneFlag.done = true
            lock.notify()
        }
    }
}
