/*
 * Gathers traceroute output for one ping task, then on completion fills that task's result and
 * wakes a thread waiting on the task object. Completion and failure both set doneFlag under the
 * lock before notify, so a waiter that checks the flag under the same lock cannot miss the signal.
 */
package app.nettest

import kotlin.jvm.internal.Ref.BooleanRef
import probe.TraceListener
import mimezo.SpeedTestTask2 as PingTask
import java.util.Date
import java.util.TimeZone
import kotlin.text.endsWith

class TracerouteCollector(
    val task: TrSpeedTestTask,
    val lock: PingTask,
    val doneFlag: BooleanRef
) : TraceListener {
    
    val output = StringBuilder()
    
    override fun onFailure(throwable: Throwable) {
        // Throwables that are not Exceptions are wrapped before reaching errorListener.
        task.errorListener?.onError(throwable as? Exception ?: Exception(throwable))
        synchronized(lock) {
            doneFlag.element = true
            (lock as Object).notify()
        }
    }
    
    override fun onOutput(line: String) {
        output.append(line).append("\n")
    }
    
    override fun onComplete() {
        val taskResult = task.resultMap[lock]
        taskResult?.let { result ->
            // Adjust completion time to GMT+8
            val now = Date()
            // Example: with the device in GMT+0 the offset is minus 8 hours, so completeTime is
            // now plus 8 hours.
            val offset = TimeZone.getDefault().getOffset(now.time) - 
                        TimeZone.getTimeZone("GMT+8").getOffset(now.time)
            result.completeTime = Date(now.time - offset).time
            
            // Reset other fields
            result.isInterrupted = false
            result.delays = ArrayList()
            result.minDelay = -1L
            result.maxDelay = -1L
            result.avgDelay = -1L
            result.networkType = ""
            
            // Clean up traceroute result
            result.tracerouteResult =
                if (output.endsWith("\n")) {
                    // Strips the newline that onOutput added after the last line, e.g. "a\nb\n"
                    // becomes "a\nb".
                    output.subSequence(0, output.length - 1).toString()
                } else {
                    output.toString()
                }
        }
        
        synchronized(lock) {
            doneFlag.element = true
            (lock as Object).notify()
        }
    }
}
