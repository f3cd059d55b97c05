/*
 * Runs the bundled traceroute executable against one host and an optional port, streaming its
 * output to a TraceListener. The command is the executable path plus the host, with a port flag
 * added only for a positive port. Start failures are reported and end run. Otherwise the process
 * is stored on the TraceRoute for stop(), and a "traceroute" thread forwards each line until end
 * of stream, then reports completion. All callbacks are skipped once route.stopped is true.
 */
package com.ps.booster.traceroute

import probe.ProbeTask
import probe.TraceListener

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import kotlin.concurrent.thread

class PortProcessRunner(
    private val file: File,
    private val route: TraceRoute,
    private val listener: TraceListener,
    private val host: String,
    private val port: Int
) :
    ProbeTask {
    override fun run() {
        val command = mutableListOf(file.absolutePath)
        command.add(host)
        // A port of 0 or below adds no -p flag; e.g. port 443 gives [path, host, "-p", "443"].
        if (port > 0) {
            command.add("-p")
            command.add(port.toString())
        }
        val process: Process? = try {
            val processBuilder = ProcessBuilder(command)
            processBuilder.redirectErrorStream(true)
            processBuilder.start()
        } catch (e: Exception) {
            e.printStackTrace()
            if (!route.stopped) {
                listener.onFailure(e)
            }
            // Returning from the catch leaves route.process unchanged instead of setting it to
            // null.
            return
        }
        route.process = process
        thread(name = "traceroute") {
            route.process?.let {
                val bufferedReader = BufferedReader(InputStreamReader(it.inputStream))
                var line: String?
                // Read to the end of the output, so lines printed just before the process exits arrive too.
                while (true) {
                    (bufferedReader.readLine() ?: break).also { line = it }.let { outLine ->
                        if (!route.stopped) {
                            // The line is forwarded only while the route has not been stopped.
                            listener.onOutput(outLine)
                        }
                    }
                }
                if (!route.stopped) {
                    // This runs once the output reaches end of stream.
                    listener.onComplete()
                }
            }
        }
    }
}
