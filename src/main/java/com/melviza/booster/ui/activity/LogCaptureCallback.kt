/*
 * Collects traceroute output into a text buffer and, when the trace completes, saves and shares
 * it. Each output line is appended with a newline. On completion the held TraceRoute is stopped
 * and the buffered text is written to a file on the IO dispatcher. If a file comes back, it is
 * shared as plain text. A failure prints its stack trace and shows the exception message as a
 * toast.
 */
package com.melviza.booster.ui.activity

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.ps.booster.traceroute.TraceRoute
import probe.TraceListener
import java.io.File

import app.boost.ui2.ToastUtils

import kotlin.jvm.internal.Ref

internal class LogCaptureCallback(private val holder: Ref.ObjectRef<TraceRoute?>, private val activity: LogExportActivity) : TraceListener {
    private val buffer = StringBuilder()
    override fun onFailure(exception: Throwable) {
        exception.printStackTrace()
        ToastUtils.showText(
            exception.message,
            true
        )
    }

    override fun onOutput(line: String) {
        buffer.appendLine(line)
    }

    override fun onComplete() {
        // Skipped when no TraceRoute has been stored.
        holder.element?.stop()
        // The save runs in the activity's lifecycle scope, so it is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch {
            val text = buffer.toString()
            @Suppress("UNCHECKED_CAST")
            val file = withContext(Dispatchers.IO, TraceRouteLogSaveCoroutine(activity, text, null) as suspend CoroutineScope.() -> File?)
            if (file != null) {
                LogExportActivity.shareFile(activity, activity, file, "text/plain")
            }
        }
    }
}
