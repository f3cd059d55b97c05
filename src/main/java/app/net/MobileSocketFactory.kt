/*
 * Creates plain sockets and hands each to NetworkMonitor.bindSocket with NetworkType.MOBILE before
 * any local bind or connect. Each overload builds an unconnected socket from the platform default
 * factory and passes it to bindSocket. It then binds the given local address if one is asked for,
 * and connects to the target. The no-argument form returns the socket unconnected for the caller
 * to connect. A shared instance comes from the lazily built companion property.
 */
package app.net

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory
import app.network.NetworkType
import network.NetworkMonitor

class MobileSocketFactory : SocketFactory() {
    private val delegate: SocketFactory

    init {
        delegate = getDefault()
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket {
        val socket = delegate.createSocket()
        NetworkMonitor.bindSocket(NetworkType.MOBILE, socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: String?, port: Int): Socket {
        val socket = delegate.createSocket()
        // The socket is created unconnected, so bindSocket runs before it connects to host and port.
        NetworkMonitor.bindSocket(NetworkType.MOBILE, socket)
        // getByName resolves the host name and throws UnknownHostException on failure; a null host
        // resolves to the loopback address.
        socket.connect(InetSocketAddress(InetAddress.getByName(host), port))
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket()
        NetworkMonitor.bindSocket(NetworkType.MOBILE, socket)
        // A local port of 0 lets the system pick an ephemeral port, and a null localHost binds the
        // wildcard address.
        socket.bind(InetSocketAddress(localHost, localPort))
        socket.connect(InetSocketAddress(InetAddress.getByName(host), port))
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress?, port: Int): Socket {
        val socket = delegate.createSocket()
        NetworkMonitor.bindSocket(NetworkType.MOBILE, socket)
        socket.connect(InetSocketAddress(host, port))
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket()
        NetworkMonitor.bindSocket(NetworkType.MOBILE, socket)
        socket.bind(InetSocketAddress(localAddress, localPort))
        socket.connect(InetSocketAddress(address, port))
        return socket
    }

    companion object {
        // Lazily initialize the singleton instance of MobileSocketFactory
        private val lazyInstance: Lazy<MobileSocketFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MobileSocketFactory()
        }

        val instance: MobileSocketFactory by lazyInstance
    }
}
