package app.net

import java.net.Socket
import javax.net.ssl.SSLSocket

/**
 * TLS sockets like Tls12SocketFactory's whose handshakes send no server name (SNI), for hosts
 * that are reached without it. OkHttp layers TLS over its connected socket, so the override is
 * the layered createSocket.
 */
class NoSniSslSocketFactory : Tls12SocketFactory() {
    companion object {
        private val lazyInstance: Lazy<NoSniSslSocketFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NoSniSslSocketFactory()
        }

        @JvmStatic
        val instance: NoSniSslSocketFactory by lazyInstance
    }

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket {
        return super.createSocket(s, host, port, autoClose).apply {
            if (this is SSLSocket) {
                // An empty server name list leaves the SNI extension out of the ClientHello.
                sslParameters = sslParameters.apply { serverNames = emptyList() }
            }
        }
    }
}
