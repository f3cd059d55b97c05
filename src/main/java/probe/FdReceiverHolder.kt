package probe

import android.content.Context
import android.net.LocalServerSocket
import android.net.LocalSocket
import com.ps.booster.traceroute.TraceRoute
import java.io.FileDescriptor
import java.io.IOException
import kotlin.concurrent.thread

/**
 * The traceroute child process cannot protect its own sockets from the VPN. It sends each socket
 * it opens over the local socket "<package>.traceroute" and waits for one byte back; the receiver
 * protects the descriptor through TraceRoute.protect first. Tasks registered here run once the
 * receiver listens.
 */
object FdReceiverHolder {
    private val tasks = LinkedHashMap<Any, ProbeTask>()
    private var server: LocalServerSocket? = null

    @Synchronized
    fun register(owner: Any, task: ProbeTask) {
        tasks[owner] = task
    }

    @Synchronized
    fun unregister(owner: Any) {
        tasks.remove(owner)
    }

    /**
     * Starts the receiver if it is not listening yet, then starts the pending tasks.
     */
    fun openReceiver(context: Context) {
        val pending: List<ProbeTask>
        synchronized(this) {
            if (server == null) {
                try {
                    val socket = LocalServerSocket(context.packageName + ".traceroute")
                    server = socket
                    thread(name = "traceroute-fd", isDaemon = true) { accept(socket) }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            pending = tasks.values.toList()
            tasks.clear()
        }
        pending.forEach { it.run() }
    }

    private fun accept(socket: LocalServerSocket) {
        while (true) {
            val client = try {
                socket.accept()
            } catch (e: IOException) {
                e.printStackTrace()
                synchronized(this) { server = null }
                return
            }
            thread(name = "traceroute-fd-client", isDaemon = true) { serve(client) }
        }
    }

    private fun serve(client: LocalSocket) {
        client.use {
            val input = it.inputStream
            val output = it.outputStream
            try {
                while (input.read() != -1) {
                    val fds: Array<FileDescriptor>? = it.ancillaryFileDescriptors
                    var protected = fds != null && fds.isNotEmpty()
                    fds?.forEach { fd ->
                        val pfd = android.os.ParcelFileDescriptor.dup(fd)
                        protected = TraceRoute.protect(pfd.fd) && protected
                        pfd.close()
                        try {
                            android.system.Os.close(fd)
                        } catch (e: android.system.ErrnoException) {
                            e.printStackTrace()
                        }
                    }
                    output.write(if (protected) 1 else 0)
                    output.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
