/*
 * Takes the last line of /proc/cpuinfo as the chipset name, returning "unknown" when the file is
 * empty or cannot be read.
 */
@file:JvmName("SystemInfoLogKt")

package com.melviza.booster.model.log

import java.io.File
import app.boost.ui2.FeedbackReporter

internal fun chipsetName(): String {
    try {
        val lines = File("/proc/cpuinfo").readLines()
        if (lines.isNotEmpty()) {
            val last = lines.last()
            return if (last.startsWith("Hardware\t:")) {
                // The 10-character "Hardware\t:" label is cut off and the rest trimmed; other last
                // lines come back unchanged.
                last.substring(10).trim()
            } else last
        }
    } catch (t: Exception) {
        t.printStackTrace()
        FeedbackReporter.report(t)
    }

    return "unknown"
}
