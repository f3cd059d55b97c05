package com.melviza.booster.ui.activity

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.boost.ui2.ToastUtils

/**
 * Builds the export off the main thread; a null file means failure and shows a toast instead of
 * sharing.
 */
internal suspend fun zipExportCoroutine(
    activity: LogExportActivity,
    view: View
) {
    val file = withContext(Dispatchers.Default) { logExportCoroutine(activity) }
    if (file != null) {
        LogExportActivity.shareFile(activity, view.context, file, "application/zip")
    } else {
        ToastUtils.showText(
            "Feedback log export failed!",
            true
        )
    }
}
