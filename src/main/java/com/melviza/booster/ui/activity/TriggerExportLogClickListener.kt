package com.melviza.booster.ui.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ViewClickListener
import java.io.File

/**
 * The tools screen's export button: zips the app's logs off the main thread and hands the zip to
 * the share sheet. A failed export shares nothing.
 */
class TriggerExportLogClickListener(private val activity: LogExportActivity) : ViewClickListener() {
    override fun onViewClick(view: View) {
        activity.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            val file = withContext(Dispatchers.Default, LogExportCoroutine(activity, null) as suspend CoroutineScope.() -> File?)
            if (file != null) {
                LogExportActivity.shareFile(activity, activity, file, "application/zip")
            }
        }
    }
}
