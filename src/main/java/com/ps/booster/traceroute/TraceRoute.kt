/*
 * Entry point for traceroute runs, with one of two back ends chosen at construction. With
 * useVersion2, the traceroute2 native library is loaded, and the JNI traceroute call runs on a
 * plain thread, returning all output as one string. Otherwise libtraceroute.so in nativeLibraryDir
 * is run as a process by ModeProcessRunner or PortProcessRunner. That runner is registered with
 * FdReceiverHolder under this instance before openReceiver is called. stop marks the instance
 * stopped, unregisters it and destroys any process. Listener callbacks check that flag. The
 * companion holds one process-wide fd-protect callback.
 */
package com.ps.booster.traceroute

import probe.FdReceiverHolder
import probe.ProbeMode
import probe.TraceListener

import android.content.Context

import androidx.annotation.Keep

import java.io.File

import kotlin.concurrent.thread

@Keep
class TraceRoute(private val context: Context, private val useVersion2: Boolean = false) {


    companion object {
        /**
         * This field lives in the companion, so it is shared by all instances; the last
         * setProtectMethod call wins, and it stays null until one is made.
         */
        private var protectMethod: ((Int) -> Boolean)? = null

        @Keep
        @JvmStatic
        fun protect(fd: Int): Boolean {
            // With no method set, protect reports false for every fd.
            return protectMethod?.invoke(fd) ?: false
        }

        @JvmStatic
        fun setProtectMethod(method: (Int) -> Boolean) {
            protectMethod = method
        }
    }
    /**
     * This is only called when useVersion2 is true, the one case in which init loads the
     * traceroute2 library.
     */
    external fun traceroute(host: String, port: Int): String

    init {
        if (useVersion2) {
            System.loadLibrary("traceroute2")
        }
    }
    @JvmField
    var process: Process? = null
    @JvmField
    var stopped = false

    fun start(host: String, mode: ProbeMode, listener: TraceListener) {
        if (useVersion2) {
            // The native back end rejects ICMP mode, reporting a failure unless already stopped.
            if (mode == ProbeMode.ICMP) {
                if(!stopped) listener.onFailure(Throwable("not supports icmp mode"))
                return
            }
            thread {
                // The blocking native call receives port 0 here, and its whole result is delivered
                // as a single onOutput followed by onComplete.
                val output = traceroute(host, 0)
                if (!stopped) {
                    listener.onOutput(output)
                    listener.onComplete()
                }
            }
        } else {
            val file = File(context.applicationInfo.nativeLibraryDir, "libtraceroute.so")
            if (!file.exists() && !stopped) {
                // The message lists the directory's entries; if list() returns null, the template
                // prints "null".
                listener.onFailure(
                    IllegalStateException(
                        "${file.absolutePath} is not existed, nativeLibraryDir content: ${
                            File(context.applicationInfo.nativeLibraryDir).list()?.joinToString()
                        }"
                    )
                )
                return
            }
            if (file.isDirectory && !stopped) {
                listener.onFailure(IllegalStateException("${file.absolutePath} is directory"))
                return
            }
            // run() is not called here; the runner is handed to FdReceiverHolder, keyed by this
            // instance.
            FdReceiverHolder.register(this, ModeProcessRunner(mode, file, host, this, listener))
            FdReceiverHolder.openReceiver(context)
        }
    }

    fun start(host: String, port: Int, listener: TraceListener) {
        // Unlike the mode-based start, this path does not check for ICMP, and it passes the port
        // straight to the native call.
        if (useVersion2) {
            thread {
                val output = traceroute(host, port)
                if (!stopped) {
                    listener.onOutput(output)
                    listener.onComplete()
                }
            }
        } else {
            val file = File(context.applicationInfo.nativeLibraryDir, "libtraceroute.so")
            if (!file.exists() && !stopped) {
                listener.onFailure(
                    IllegalStateException(
                        "${file.absolutePath} is not existed, nativeLibraryDir content: ${
                            File(context.applicationInfo.nativeLibraryDir).list()?.joinToString()
                        }"
                    )
                )
                return
            }
            if (file.isDirectory && !stopped) {
                listener.onFailure(IllegalStateException("${file.absolutePath} is directory"))
                return
            }
            FdReceiverHolder.register(this, PortProcessRunner(file, this, listener, host, port))
            FdReceiverHolder.openReceiver(context)
        }
    }

    fun stop() {
        // The flag is set before destroying, so anything the reader thread reports afterwards is
        // suppressed; with the native back end, process is null and the running call is not
        // interrupted.
        stopped = true
        FdReceiverHolder.unregister(this)
        process?.destroy()
    }
}
