/*
 * Supplies an SSLSocketFactory from a TLS SSLContext on Conscrypt's OpenSSLProvider, set up with
 * the default key managers, trust managers and random source.
 */
package app.net

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import org.conscrypt.OpenSSLProvider

internal object ConscryptSslContextFactoryCreator : () -> SSLSocketFactory {
    override fun invoke(): SSLSocketFactory = SSLContext.getInstance("TLS", OpenSSLProvider()).apply { // Use Conscrypt provider
        init(null, null, null)
    }.socketFactory
}
