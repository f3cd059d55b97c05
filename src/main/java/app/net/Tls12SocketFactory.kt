/*
 * Produces TLS sockets from a Conscrypt-backed SSLSocketFactory and limits the enabled protocols
 * of each SSLSocket it creates to TLS 1.2 and TLS 1.3. The Conscrypt context is built on the first
 * call to any method through a lazy holder. Users of the shared instance all reach the same object
 * through the companion's lazily built instance property.
 */
package app.net

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

open class Tls12SocketFactory : SSLSocketFactory() {
    companion object {
        // Lazily create the shared instance only once, thread-safe
        private val lazyInstance: Lazy<Tls12SocketFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Tls12SocketFactory()
        }

        @JvmStatic
        val instance: Tls12SocketFactory by lazyInstance
    }

    /**
     * The creator object is itself a function that returns an SSLSocketFactory, so it serves
     * directly as the lazy initializer, which runs once under a lock by default.
     */
    private val sslFactory: Lazy<SSLSocketFactory> = lazy(ConscryptSslContextFactoryCreator)

    override fun createSocket(host: String?, port: Int): Socket {
        return sslFactory.value.createSocket(host, port).apply {
            // setEnabledProtocols throws IllegalArgumentException if the provider does not support
            // a listed protocol; a socket that is not an SSLSocket is returned untouched.
            if (this is SSLSocket) enabledProtocols = arrayOf("TLSv1.2", "TLSv1.3")
        }
    }

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket {
        return sslFactory.value.createSocket(host, port, localHost, localPort).apply {
            if (this is SSLSocket) enabledProtocols = arrayOf("TLSv1.2", "TLSv1.3")
        }
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        return sslFactory.value.createSocket(host, port).apply {
            if (this is SSLSocket) enabledProtocols = arrayOf("TLSv1.2", "TLSv1.3")
        }
    }

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket {
        return sslFactory.value.createSocket(address, port, localAddress, localPort).apply {
            if (this is SSLSocket) enabledProtocols = arrayOf("TLSv1.2", "TLSv1.3")
        }
    }

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket {
        return sslFactory.value.createSocket(s, host, port, autoClose).apply {
            if (this is SSLSocket) enabledProtocols = arrayOf("TLSv1.2", "TLSv1.3")
        }
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return sslFactory.value.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return sslFactory.value.supportedCipherSuites
    }
}
