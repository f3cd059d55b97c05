/*
 * Saves one JSON report file when this app's own process is not responding. reportAnr reads the
 * system's error-state list, serializes the main thread's stack into a JSON array string and
 * compares it with lastStack, so a stack that was already saved is not saved again on later calls.
 * The stack frames then decide whether a report is written, and the last step is filling an
 * AnrReportData and passing it to ReportFiles.save.
 */
package anr

import sdk.AppContextHolder
import app.instrument.AnrReportData
import app.instrument.ReportFiles
import app.tasks.StartupTask
import android.app.ActivityManager
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Process
import org.json.JSONArray
import java.util.concurrent.Executors

object AnrReporter {

    private val uid = Process.myUid()
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * JSON stack string of the last saved report; it changes only when a report is actually built.
     */
    private var lastStack = ""
    private val recentReports = StartupTask(5)

    fun reportAnr(am: ActivityManager) {
        // A null list means no process is in an error state, so the method returns at once.
        for (e in am.processesInErrorState ?: return) {
            if (e.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) continue
            // Entries from other apps are skipped by comparing with this process's uid.
            if (e.uid != uid) continue
            val main = Looper.getMainLooper().thread
            val stack = main.stackTrace
            val now = JSONArray().run {
                for (s in stack) {
                    put(s.toString())
                }
                toString()
            }
            if (now != lastStack) {
                val frames = main.stackTrace ?: continue
                // check if blocked in/out auto tracked onclick
                for (s in frames) {
                    // The first frame that passes isValidFrame and is not a skipped tap handler
                    // triggers the report, and the loop then breaks. If no frame qualifies,
                    // nothing is saved and lastStack stays unchanged.
                    if (!ReportFiles.isValidFrame(s)) continue
                    val cls = s.className
                    if ((cls.startsWith("com.facebook.appevents.codeless") ||
                                cls.startsWith("com.facebook.appevents.suggestedevents")) &&
                        (s.methodName.run {
                            startsWith("onClick") ||
                                    startsWith("onItemClick") ||
                                    startsWith("onTouch")
                        })
                    )
                        continue // skip

                    lastStack = now
                    AnrReportData().apply {
                        type = AnrReportData.ReportType.AnrReport
                        appVersion = try {
                            val context = AppContextHolder.getContext()
                            val pm = context.packageManager
                            val info = pm.getPackageInfo(context.packageName, 0)
                            info?.versionName
                        } catch (e: PackageManager.NameNotFoundException) {
                            null
                        }
                        shortMessage = e.shortMsg
                        stackTrace = now
                        // Seconds, so two reports in the same second get the same file name.
                        timestamp = System.currentTimeMillis() / 1000
                        fileName = "anr_log_${timestamp}.json"
                        if (isValid()) {
                            ReportFiles.save(fileName, this.toString())
                        }
                    }
                    break
                }
            }
        }
    }
}
