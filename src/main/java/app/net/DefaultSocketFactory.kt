/*
 * Wraps the platform default SocketFactory and logs each socket creation through ProxyLog.logger
 * when a logger is set. Every overload hands creation to that factory and returns its socket, and
 * the no-argument form also binds the socket locally before returning it. One shared instance is
 * reached through the lazily built companion property.
 */
package app.net

import dns.ProxyLog
import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

class DefaultSocketFactory : SocketFactory() {
    private val delegate: SocketFactory

    init {
        delegate = SocketFactory.getDefault()
    }

    override fun createSocket(): Socket {
        val socket = delegate.createSocket()
        // Binding to null picks an ephemeral port and a local address, so the returned socket is
        // already bound and a second bind call on it throws SocketException.
        socket.bind(null)
        ProxyLog.logger?.debug("DefaultSocketFactory", "createSocket() protect : " + false)
        return socket
    }

    override fun createSocket(host: String?, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        ProxyLog.logger?.debug("DefaultSocketFactory", "createSocket(host: String?, port: Int) called")
        // The delegate's result is a platform type, and the !! throws NullPointerException if it
        // is ever null.
        return socket!!
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localHost, localPort)
        ProxyLog.logger?.debug("DefaultSocketFactory", "createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int) called")
        return socket!!
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        ProxyLog.logger?.debug("DefaultSocketFactory", "createSocket(host: InetAddress?, port: Int) called")
        return socket!!
    }

    override fun createSocket(host: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localAddress, localPort)
        ProxyLog.logger?.debug("DefaultSocketFactory", "createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int) called")
        return socket!!
    }

    companion object {
        // Lazily initialize the singleton instance of DefaultSocketFactory
        private val lazyInstance: Lazy<DefaultSocketFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DefaultSocketFactory()
        }

        val instance: DefaultSocketFactory by lazyInstance
    }
}
