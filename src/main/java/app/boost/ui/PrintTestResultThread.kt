/*
 * Formats speed test results into one report line per result and logs them on a background thread.
 * The first five lines go to the log one by one. The whole report is then bzip2-compressed and
 * Base64-encoded into a shell command that restores the text. Results without an acc node are
 * skipped.
 */
package app.boost.ui

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream
import android.util.Base64
import app.log.Logger2
import com.sybetro.task.BaseSpeedTestTask.Result
import java.io.ByteArrayOutputStream
import java.io.IOException

class PrintTestResultThread(
    private val results: ArrayList<Result>
) : Thread("PrintTestResult") {

    override fun run() {
        val sb = StringBuilder()
        var count = 0

        for (result in results) {
            // A skipped result does not count toward the five lines logged one by one.
            val accItem = result.task.acc ?: continue

            val host = accItem.ip
            val port = accItem.port
            val frontPing = result.ping
            val rearDelay = accItem.rearDelay
            // Every ping figure adds the node's rear delay; for example, a rearDelay of 30 and a
            // ping of 20 give a total of 50.
            val totalPing = rearDelay + frontPing
            val maxPing = rearDelay + result.maxPing
            val minPing = rearDelay + result.minPing
            val avgPing = rearDelay + result.averagePing
            val lossRate = result.lossRate
            val finalScore = result.score
            val feedbackStr = accItem.asFeedbackString()

            val line = "Speed test results (node:$host:$port, total delay:$totalPing, max/min/average delay:$maxPing/$minPing/$avgPing, packet loss rate:$lossRate, final score:$finalScore) => $feedbackStr"

            // The post-increment compares before counting, so only the first five lines are logged
            // one by one.
            if (count++ < 5) {
                Logger2.logLine("BOOST", line)
            }

            sb.append(line).append('\n')
        }

        val content = sb.toString()
        var base64str: String? = null

        try {
            val byteOut = ByteArrayOutputStream()
            BZip2CompressorOutputStream(byteOut).use { bzip2 ->
                bzip2.write(content.toByteArray(charset("UTF-8")))
            }
            byteOut.toByteArray().let {
                // Running the logged command through base64 and bzip2 prints the report text
                // again.
                base64str = "echo " + Base64.encodeToString(it, Base64.NO_WRAP) + " | base64 --decode | bzip2 -cd"
            }
        } catch (e: IOException) {
            // On an IOException base64str stays null, so the full report is not logged.
            e.printStackTrace()
        }

        sb.setLength(0)

        base64str?.let {
            Logger2.logLine("BOOST", "Full speed measurement results:")
            Logger2.logLine("BOOST", it)
        }
    }
}
