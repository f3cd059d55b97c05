/*
 * Builds an export file with LogExportCoroutine on the Default dispatcher. It then shares the file
 * as application/zip through the clicked view's context. If the coroutine returns null, it shows a
 * failure toast instead.
 */
package com.melviza.booster.ui.activity

import android.view.View
import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.boost.ui2.ToastUtils

internal suspend fun zipExportCoroutine(
    activity: LogExportActivity,
    view: View
) {
    @Suppress("UNCHECKED_CAST")
    val file = withContext(Dispatchers.Default, LogExportCoroutine(activity, null) as suspend CoroutineScope.() -> File?)
    if (file != null) {
        LogExportActivity.shareFile(activity, view.context, file, "application/zip")
    } else {
        ToastUtils.showText(
            "Feedback log export failed!",
            true
        )
    }
}
