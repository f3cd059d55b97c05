/*
 * Suspending wrapper that returns the file produced by LogExportActivity.exportLog for the given
 * activity.
 */
package com.melviza.booster.ui.activity

import java.io.File

class LogExportCoroutine(
    private val activity: LogExportActivity,
) {
    suspend fun run(): File = LogExportActivity.exportLog(activity)
}
