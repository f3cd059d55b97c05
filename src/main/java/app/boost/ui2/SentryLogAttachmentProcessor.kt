/*
 * Sentry event processor that adds diagnostics to events before they are sent. For an event with a
 * throwable, it drops a crash marker file when running in the boost process, or logs a fatal event
 * when divider2.so frames appear outside it. It then always dumps recent logcat to a private file
 * and attaches it. When an OutOfMemoryError shows up in the exception types or the logcat text and
 * Wi-Fi is connected, it also attaches a CSV of thread-name counts and a fresh hprof heap dump.
 * Transactions pass through untouched.
 */
package app.boost.ui2

import android.content.Context
import android.os.Debug
import files.FileDeleter
import app.log.EventLogger
import app.system.AppContextHolder
import app.system.NetworkUtils
import com.sybetro.BoostKit
import com.melviza.booster.core.GbApplication
import com.melviza.booster.model.log.othersLog
import io.sentry.Attachment
import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.protocol.SentryTransaction
import java.io.File

class SentryLogAttachmentProcessor(private val application: GbApplication) : EventProcessor {
    // 附加最近的 logcat；检测到 OOM 时再附加线程统计和 hprof 堆转储
    override fun process(event: SentryEvent, hint: Hint): SentryEvent {
        val context = application as Context
        event.throwable?.let {
            var stackTraceXMLCrashIfBoosterProcess = false
            event.exceptions?.let { exceptions->
                exceptions.firstOrNull()?.type?.let {
                    // Case-insensitive match, so a first exception type such as
                    // "IllegalStateException" or "Throwable" counts, but only inside the boost
                    // process.
                    if (it.lowercase().run { contains("exception") || contains("throwable") } && BoostKit.isBoostProcess()) {
                        // Leaves an empty vpn_crashed file in the cache directory; createNewFile
                        // does nothing if the file already exists.
                        File(AppContextHolder.getContext().cacheDir, "vpn_crashed").createNewFile()
                        stackTraceXMLCrashIfBoosterProcess = true
                    }
                }
            }

            if (!stackTraceXMLCrashIfBoosterProcess) {
                // Looks only at the first exception's frames; a null exception list, stack trace
                // or frames gives false.
                val stackTraceHasNativeCodeMarkers = event.exceptions?.firstOrNull()?.stacktrace?.frames?.any {
                    it?.`package`?.contains("divider2.so") ?: false
                } ?: false

                // The native-fatal log fires only outside the boost process, so a crash already
                // marked above is never logged twice.
                if (!BoostKit.isBoostProcess() && stackTraceHasNativeCodeMarkers) {
                    EventLogger.logEvent(othersLog("VPN_NATIVE_FATAL"))
                }
            }
        }

        // Exact match on the exception's type.
        val isOOM = event.exceptions?.any {
            it.type == "OutOfMemoryError"
        } ?: false

        // Seeded with the exact-type result, so when the exception is already an OutOfMemoryError
        // the logcat lines are copied without being scanned.
        var isHaveOOMInLogcat = isOOM
        try {
            // Runs logcat for its last 1000 lines at Info level and above, with time zones, and
            // copies them line by line into files/logcat.log.
            Runtime.getRuntime().exec("logcat -t 1000 -v zone *:I").inputStream.use { input ->
                context.openFileOutput("logcat.log", Context.MODE_PRIVATE).use { output ->
                    input.bufferedReader().use { reader ->
                        output.writer().use { writer ->
                            val regex = "(?i).*out[_ ]of[_ ]memory.*".toRegex()
                            var line = reader.readLine()
                            while (line != null) {
                                // After the first hit the flag stays true; scanning stops, but
                                // every remaining line is still copied.
                                if (!isHaveOOMInLogcat) {
                                    isHaveOOMInLogcat = regex.containsMatchIn(line) || line.contains("ThrowOutOfMemoryError")
                                }
                                writer.append(line).appendLine()
                                line = reader.readLine()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Added even when the dump failed, pointing at whatever logcat.log is in filesDir.
        hint.addAttachment(Attachment(context.filesDir.path + "/logcat.log", "logcat.txt", "text/plain"))

        // The thread CSV and the heap dump are built only on Wi-Fi.
        if (isHaveOOMInLogcat && NetworkUtils.isWifiConnected(context)) {
            var threadCsv: File? = null
            // Counts live threads per name and sorts ascending by count; for threads main, pool-1
            // and pool-1 the text is "thread_name,count\nmain,1\npool-1,2".
            val threadNames = Thread.getAllStackTraces().keys
                    .filterNotNull()
                    .map { it.name to 1 }
                    .groupBy(
                        keySelector = { it.first },
                        valueTransform = { it.second }
                    )
                    .mapValues { it.value.size }
                    .toList()
                    .sortedBy { it.second }
                    .joinToString(separator = "\n", prefix = "thread_name,count\n") { (name, count) ->
                        "$name,$count"
                    }
            try {
                // If writeText throws, the assignment never happens and threadCsv stays null, so
                // no CSV is attached.
                threadCsv = File(context.filesDir, "threads.csv").apply {
                    writeText(threadNames)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            threadCsv?.let { file ->
                hint.addAttachment(Attachment(file.absolutePath, file.name, "text/plain"))
            }

            var hprofFile: File? = null
            try {
                val hprofDir = File(AppContextHolder.getContext().cacheDir.path + "/hprof")
                if (hprofDir.exists() || hprofDir.mkdirs()) {
                    // Clears earlier dumps so the directory keeps only the newest oom.hprof.
                    hprofDir.listFiles()?.forEach { FileDeleter.delete(it) }
                    hprofFile = File(hprofDir, "oom.hprof").apply {
                        // If dumpHprofData throws, hprofFile stays null and the attachment below
                        // is skipped.
                        Debug.dumpHprofData(absolutePath)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            hprofFile?.let { file ->
                hint.addAttachment(Attachment(file.absolutePath, file.name, "application/octet-stream"))
            }
        }
        // The same event instance is always returned, so no event is dropped here.
        return event
    }

    override fun process(transaction: SentryTransaction, hint: Hint): SentryTransaction {
        return transaction
    }
}
