package app.net

import com.google.android.gms.internal.measurement.R1_2
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory

/**
 * Sockets from the platform default factory for IPv4 only: the no-argument overload, which OkHttp
 * uses, binds the socket to the IPv4 wildcard address, so it can only connect to IPv4 addresses.
 */
class Ipv4SocketFactory : SocketFactory() {
    private val delegate: SocketFactory

    init {
        delegate = SocketFactory.getDefault()
    }

    override fun createSocket(): Socket {
        val socket = delegate.createSocket()
        // Binds to an ephemeral port on the IPv4 wildcard address; callers must not bind again,
        // since Socket.bind throws once bound.
        socket.bind(InetSocketAddress(InetAddress.getByName("0.0.0.0"), 0))
        R1_2.e?.debug("Ipv4SocketFactory", "createSocket() bound to IPv4")
        return socket
    }

    override fun createSocket(host: String?, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        R1_2.e?.debug("Ipv4SocketFactory", "createSocket(host: String?, port: Int) called")
        // Fails with NullPointerException if the delegate returns null; the same holds in the
        // overloads below.
        return socket!!
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localHost, localPort)
        R1_2.e?.debug("Ipv4SocketFactory", "createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int) called")
        return socket!!
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        R1_2.e?.debug("Ipv4SocketFactory", "createSocket(host: InetAddress?, port: Int) called")
        return socket!!
    }

    override fun createSocket(host: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localAddress, localPort)
        R1_2.e?.debug("Ipv4SocketFactory", "createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int) called")
        return socket!!
    }

    companion object {
        // Lazily initialize the singleton instance of Ipv4SocketFactory
        private val lazyInstance: Lazy<Ipv4SocketFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Ipv4SocketFactory()
        }

        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: Ipv4SocketFactory by lazyInstance
    }
}
