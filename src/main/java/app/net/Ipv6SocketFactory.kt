package app.net

import com.google.android.gms.internal.measurement.R1_2
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.SocketFactory

/**
 * Sockets from the platform default factory for IPv6 only: the no-argument overload, which OkHttp
 * uses, binds the socket to the IPv6 wildcard address, so it can only connect to IPv6 addresses.
 */
class Ipv6SocketFactory : SocketFactory() {
    private val delegate: SocketFactory

    init {
        delegate = SocketFactory.getDefault()
    }

    override fun createSocket(): Socket {
        val socket = delegate.createSocket()
        // Binds to an ephemeral port on the IPv6 wildcard address; callers must not bind again,
        // since Socket.bind throws once bound.
        socket.bind(InetSocketAddress(InetAddress.getByName("::"), 0))
        R1_2.e?.debug("Ipv6SocketFactory", "createSocket() bound to IPv6")
        return socket
    }

    override fun createSocket(host: String?, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        R1_2.e?.debug("Ipv6SocketFactory", "createSocket(host: String?, port: Int) called")
        // Fails with NullPointerException if the delegate returns null; the same holds in the
        // overloads below.
        return socket!!
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localHost, localPort)
        R1_2.e?.debug("Ipv6SocketFactory", "createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int) called")
        return socket!!
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        R1_2.e?.debug("Ipv6SocketFactory", "createSocket(host: InetAddress?, port: Int) called")
        return socket!!
    }

    override fun createSocket(host: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localAddress, localPort)
        R1_2.e?.debug("Ipv6SocketFactory", "createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int) called")
        return socket!!
    }

    companion object {
        // Lazily initialize the singleton instance of Ipv6SocketFactory
        private val lazyInstance: Lazy<Ipv6SocketFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Ipv6SocketFactory()
        }

        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: Ipv6SocketFactory by lazyInstance
    }
}
