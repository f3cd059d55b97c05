/*
 * Starts an external trace executable in either ICMP or UDP mode and passes the running process to
 * TraceRouteOutputReader on a background task. The process is stored on the shared route, so a
 * failed start leaves it null and stops the run before any reader is launched.
 */
package com.ps.booster.traceroute

import threading.CorruptionHandler
import probe.TraceListener
import tracing.TraceMode
import tracing.TraceRouteOutputReader
import tracing.TraceTask
import java.io.File

class TraceRouteIcmpTask(val mode: TraceMode, val file: File, val host: String, val route: TraceRoute, val listener: TraceListener): TraceTask {
    override fun run() {
        // ICMP mode passes "-I host"; every other mode passes "-U host -p 9999", so the port is
        // fixed at 9999 and not configurable.
        val command = if (mode == TraceMode.ICMP) {
            listOf(file.absolutePath, "-I", host)
        } else {
            listOf(file.absolutePath, "-U", host, "-p", "9999")
        }
        route.process = try {
            // 启动命令进程，合并错误流
            val processBuilder = ProcessBuilder(command)
            processBuilder.redirectErrorStream(true)  // 合并错误流到标准输出流
            processBuilder.start()
        } catch (e: Exception) {
            e.printStackTrace()
            // A start failure is reported only if the route has not been stopped.
            if (!route.stopped) {
                listener.onFailure(e)
            }
            null
        }
        // Null here means the start failed above, so no reader is launched.
        if (route.process == null) {
            return
        }
        val task = TraceRouteOutputReader(0, route, listener)
        CorruptionHandler.launch(name = "traceroute", block = task)
    }
}
