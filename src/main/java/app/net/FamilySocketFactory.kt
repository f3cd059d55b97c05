package app.net

import dns.ProxyLog
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory

/**
 * Sockets from the platform default factory for one address family only: the no-argument overload,
 * which OkHttp uses, binds the socket to that family's wildcard address, so it can only connect to
 * addresses of the family. Ipv4SocketFactory and Ipv6SocketFactory are its two instances.
 */
abstract class FamilySocketFactory(
    private val wildcard: String,
    private val family: String,
    private val tag: String
) : SocketFactory() {
    private val delegate: SocketFactory

    init {
        delegate = SocketFactory.getDefault()
    }

    override fun createSocket(): Socket {
        val socket = delegate.createSocket()
        // Binds to an ephemeral port on the wildcard address; callers must not bind again,
        // since Socket.bind throws once bound.
        socket.bind(InetSocketAddress(InetAddress.getByName(wildcard), 0))
        ProxyLog.logger?.debug(tag, "createSocket() bound to $family")
        return socket
    }

    override fun createSocket(host: String?, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        ProxyLog.logger?.debug(tag, "createSocket(host: String?, port: Int) called")
        // Fails with NullPointerException if the delegate returns null; the same holds in the
        // overloads below.
        return socket!!
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localHost, localPort)
        ProxyLog.logger?.debug(tag, "createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int) called")
        return socket!!
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        ProxyLog.logger?.debug(tag, "createSocket(host: InetAddress?, port: Int) called")
        return socket!!
    }

    override fun createSocket(host: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localAddress, localPort)
        ProxyLog.logger?.debug(tag, "createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int) called")
        return socket!!
    }
}
