/*
 * Captures recent logcat output into app-private files and compresses it. gzipLogcat calls
 * dumpLogcat to write logcat.log, then streams that file through gzip into logcat.log.gz and
 * returns its path under filesDir.
 */
package app.file

import android.content.Context
import app.system.AppContextHolder
import java.io.File
import java.io.FileInputStream
import java.util.zip.GZIPOutputStream

fun gzipLogcat(): File {
    val outputFile = "logcat.log.gz"
    AppContextHolder.getContext().openFileOutput(outputFile, Context.MODE_PRIVATE).use { output ->
        val logFile = dumpLogcat()
        val input = FileInputStream(logFile)
        input.use { fileInput ->
            val gzipOutput = GZIPOutputStream(output)
            gzipOutput.use { gzip ->
                val buffer = ByteArray(1024)
                while (true) {
                    val length = fileInput.read(buffer)
                    // read returns -1 at end of stream, which ends the copy loop.
                    if (length <= 0) {
                        break
                    }
                    gzip.write(buffer, 0, length)
                }
            }
        }
    }
    return File(AppContextHolder.getContext().filesDir.path + "/" + outputFile)
}

fun dumpLogcat(): File {
    try {
        val process = Runtime.getRuntime().exec("logcat -t 1000 *:I")
        process.inputStream.use { input ->
            AppContextHolder.getContext().openFileOutput("logcat.log", Context.MODE_PRIVATE)
                .use { output ->
                    input.copyTo(output)
                }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The path is returned even when the dump failed, so the file may be missing or partial.
    return File(AppContextHolder.getContext().filesDir.path + "/logcat.log")
}
