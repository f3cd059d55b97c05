/*
 * Handles the result of an asynchronous log upload. When trackRequest is set, each outcome first
 * decrements HttpUtil's in-flight counter, which stops the network request at zero. A 2xx response
 * logs, settles the task and posts a new TaskRunnable to the main handler. Any other code or an IO
 * failure goes to callback.onError.
 */
package app.log

import app.nettest.TaskRunnable
import app.nettest.TaskStateStore
import app.nettest.UploadSuccessCallback
import app.boost.ui2.MainHandler
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class UploadCallback(
    val trackRequest: Boolean,
    val callback: UploadSuccessCallback,
) : Callback {
    override fun onResponse(call: Call, response: Response) {
        if (trackRequest) HttpUtil.onRequestFinished()
        // The body is never read, so the response is closed at once; the code and message stay
        // readable after closing.
        response.close()

        // 检查响应码是否为 2xx（成功状态码范围）
        val isSuccessful = response.code in 200..299
        
        if (isSuccessful) {
            val logRuntime = callback.owner
            Logger2.info(tag = "NetSpeedTestTask", msg = "${logRuntime.scene} speed test completed, upload success, start next task")
            val task = callback.task
            // Category 0 and unknown categories are marked done by seq, and category 1 is left
            // open. For example, a category 5 task is marked done and also logged as a warning.
            when (task.category) {
                0 -> {
                    TaskStateStore.markDone(task.seq)
                }
                1 -> {
                    Logger2.info("NetSpeedTestTask", "${logRuntime.scene} speed test(${task.seq}) is a long time task, don`t set done")
                }
                else -> {
                    TaskStateStore.markDone(task.seq)
                    Logger2.warn("NetSpeedTestTask", "${logRuntime.scene} speed test completed, unknown category ${task.category}")
                }
            }
            MainHandler.postDelayed(TaskRunnable(0, logRuntime), 0)
        } else {
            callback.onError(Exception("message: ${response.message}, code: ${response.code}"))
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        if (trackRequest) HttpUtil.onRequestFinished()
        callback.onError(e)
    }
}
