/*
 * Exports logs when the user clicks on the log export screen. Each click is logged, but the export
 * runs only if no file is cached yet or the cached file was deleted. The export runs off the main
 * thread, and the result is stored in the shared ContextHolder so later clicks skip it.
 */
package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.R
import com.melviza.booster.model.log.saveOthersLog
import listener.ViewClickListener
import kotlin.Pair
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import holder.ContextHolder
import app.boost.ui2.ToastUtils

class ExportLogClickListener(
    private val fileRef: ContextHolder<File?>,
    private val activity: LogExportActivity,
) : ViewClickListener() {
    override fun onViewClick(
        view: View,
    ) {
        saveOthersLog("API_DOWN_PAGE_CLICK", Pair("button_type", 0))
        val holder = fileRef
        val file = holder.value
        // While an export is still running the holder is still empty, so a second click starts
        // another export.
        if (file == null || !file.exists()) {
            val exportActivity = activity
            exportActivity.lifecycleScope.launch {
                ExportLogCoroutine(holder, exportActivity).run()
            }
        }
    }
    private class ExportLogCoroutine(
        private val fileHolder: ContextHolder<File?>,
        private val activity: LogExportActivity,
    ) {
        suspend fun run() {
            @Suppress("UNCHECKED_CAST")
            val file = withContext(Dispatchers.Default, LogExportCoroutine(activity, null) as suspend CoroutineScope.() -> File?)
            // The holder and toast are updated after resuming on the lifecycleScope's main
            // dispatcher.
            fileHolder.value = file
            ToastUtils.showToast(R.string.download_completed)
        }
    }
}
