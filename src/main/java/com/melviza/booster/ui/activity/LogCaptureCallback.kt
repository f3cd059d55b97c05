package com.melviza.booster.ui.activity

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import traceroute.LaunchContext
import traceroute.TraceRouteListener

import app.boost.ui2.ToastUtils

import kotlin.jvm.internal.Ref

/**
 * Collects traceroute output line by line and shares it as a text file once the run ends.
 */
internal class LogCaptureCallback(private val holder: Ref.ObjectRef<LaunchContext?>, private val activity: LogExportActivity) : TraceRouteListener {
    private val buffer = StringBuilder()
    override fun onError(exception: Exception) {
        exception.printStackTrace()
        ToastUtils.showText(
            exception.message,
            true
        )
    }

    override fun onLine(line: String) {
        buffer.appendLine(line)
    }

    override fun onEnded() {
        // Skipped when no LaunchContext has been stored.
        holder.element?.stop()
        // Tied to the activity lifecycle, so the save and share are cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            val text = buffer.toString()
            val file = withContext(Dispatchers.IO) { traceRouteLogSaveCoroutine(activity, text) }
            // A failed save shares nothing and shows no message.
            if (file != null) {
                LogExportActivity.shareFile(activity, activity, file, "text/plain")
            }
        }
    }
}
