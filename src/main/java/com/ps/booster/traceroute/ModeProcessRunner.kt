/*
 * Runs the bundled traceroute executable for one host in ICMP or UDP mode and streams its output
 * to a TraceListener. run starts the process with stderr merged into stdout and stores it on the
 * owning TraceRoute, so stop() can destroy it. Output lines are then read on a background thread.
 * Every listener callback first checks route.stopped, so a stopped route gets no failure, output
 * or completion calls through these checks.
 */
package com.ps.booster.traceroute

import probe.ProbeMode
import probe.ProbeTask
import probe.TraceListener

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import kotlin.concurrent.thread

class ModeProcessRunner(
    private val mode: ProbeMode,
    private val file: File,
    private val host: String,
    private val route: TraceRoute,
    private val listener: TraceListener
) :
    ProbeTask {
    override fun run() {
        // ICMP passes "-I"; any other mode passes "-U" with fixed port 9999, e.g. [path, "-U",
        // "example.com", "-p", "9999"].
        val command = if (mode == ProbeMode.ICMP) {
            listOf(file.absolutePath, "-I", host)
        } else {
            listOf(file.absolutePath, "-U", host, "-p", "9999")
        }
        val process: Process? = try {
            val processBuilder = ProcessBuilder(command)
            // Merging stderr means the tool's error text arrives through onOutput like normal
            // lines.
            processBuilder.redirectErrorStream(true)
            processBuilder.start()
        } catch (e: Exception) {
            e.printStackTrace()
            if (!route.stopped) {
                listener.onFailure(e)
            }
            null
        }
        // It is stored even when null, and a null process ends run here after any failure was
        // reported above.
        route.process = process
        if (route.process == null) {
            return
        }
        thread(name = "traceroute") {
            route.process?.let {
                val bufferedReader = BufferedReader(InputStreamReader(it.inputStream))
                var line: String?
                // Read to the end of the output, so lines printed just before the process exits arrive too.
                while (true) {
                    // readLine returns null at end of stream, which is the only way out of the
                    // loop.
                    line = bufferedReader.readLine() ?: break
                    if (line != null && !route.stopped) {
                        listener.onOutput(line)
                    }
                }
                if (!route.stopped) {
                    // Completion is reported when the output stream ends; the exit code is not
                    // read.
                    listener.onComplete()
                }
            }
        }
    }
}
