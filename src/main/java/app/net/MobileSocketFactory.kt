package app.net

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory
import app.network.NetworkType
import network.NetworkMonitor

/**
 * Sockets from the platform default factory, each passed to NetworkMonitor.bindSocket with MOBILE
 * before being returned.
 */
class MobileSocketFactory : SocketFactory() {
    private val delegate: SocketFactory

    init {
        delegate = getDefault()
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket {
        val socket = delegate.createSocket()
        // This socket is still unconnected, so bindSocket runs before any connect by the caller.
        NetworkMonitor.bindSocket(NetworkType.MOBILE, socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: String?, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        // The delegate has already connected to host and port here, so bindSocket runs after the
        // connection exists.
        NetworkMonitor.bindSocket(NetworkType.MOBILE, socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localHost, localPort)
        NetworkMonitor.bindSocket(NetworkType.MOBILE, socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress?, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        NetworkMonitor.bindSocket(NetworkType.MOBILE, socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket(address, port, localAddress, localPort)
        NetworkMonitor.bindSocket(NetworkType.MOBILE, socket)
        return socket
    }

    companion object {
        // Lazily initialize the singleton instance of MobileSocketFactory
        private val lazyInstance: Lazy<MobileSocketFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MobileSocketFactory()
        }

        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: MobileSocketFactory by lazyInstance
    }
}
