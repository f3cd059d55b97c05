/*
 * Runs an external executable against a host and hands the started process to a background task.
 * run builds the argument list, starts the process with stderr merged into stdout, stores it on
 * the shared route, then launches ProbeAction; start failures end the run early.
 */
package com.ps.booster.traceroute

import app.netspeed.probe.ProbeAction
import threading.CorruptionHandler
import probe.TraceListener
import tracing.TraceTask
import java.io.File

class TraceRouteBinaryTask(val file: File, val route: TraceRoute, val listener: TraceListener, val host: String, val port: Int): TraceTask {
    override fun run() {
        val command = mutableListOf<String>()
        command += file.absolutePath
        command += host
        // The port flag is only added for positive ports: host and port 80 gives [path, host,
        // "-p", "80"], while port 0 gives just [path, host].
        if (port > 0) {
            command += "-p"
            command += port.toString()
        }
        val process = try {
            // 启动命令进程，合并错误流
            val processBuilder = ProcessBuilder(command)
            processBuilder.redirectErrorStream(true)  // 合并错误流到标准输出流
            processBuilder.start()
        } catch (e: Exception) {
            e.printStackTrace()
            // The failure is reported only while the route is still active, so a stopped route
            // gets no onFailure call.
            if (!route.stopped) {
                listener.onFailure(e)
            }
            return
        }
        route.process = process
        val task = ProbeAction(1, route, listener)
        CorruptionHandler.launch(name = "traceroute", block = task)
    }
}
