/*
 * Provides TLS behaviour for Android. It picks socket adapters that are supported at runtime, and
 * TLS configuration and protocol selection each go to the first adapter that matches a given
 * socket. The certificate cleaner uses X509TrustManagerExtensions when the trust manager accepts
 * it, and otherwise uses the parent's cleaner. Cleartext permission is asked of the platform
 * policy for each hostname.
 */
package app.tls

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import http.Protocol
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import adapter.Android29SocketAdapter
import adapter.BouncyCastleProvider
import adapter.ConscryptProvider
import adapter.ExtensionsCertificateCleaner
import adapter.Jdk9Provider
import adapter.ReflectionSocketAdapter
import cleaner.CertificateCleaner

class AndroidSocketPlatform : HeartBeatResult() {

    // Adapters that are available at runtime, in order of preference
    val adapters = listOfNotNull(
        if (HeartBeatResult.isAndroid() && Build.VERSION.SDK_INT >= 29) Android29SocketAdapter() else null,
        ReflectionSocketAdapter(ConscryptProvider.factory),
        ReflectionSocketAdapter(Jdk9Provider.factory),
        ReflectionSocketAdapter(BouncyCastleProvider.factory)
    )
        .filter { it.isSupported() }

    override fun buildCertificateCleaner(trustManager: X509TrustManager): CertificateCleaner {
        // The extensions constructor throws IllegalArgumentException for an unsupported trust
        // manager. That exception becomes null here, which selects the parent's cleaner.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }

        return extensions?.let { ExtensionsCertificateCleaner(trustManager, it) }
                ?: super.buildCertificateCleaner(trustManager)
    }

    override fun configureTls(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // The list order sets priority. If no adapter matches the socket, configuration is skipped
        // without error.
        adapters
            .firstOrNull { it.matchesSocket(sslSocket) }
            ?.configureTls(sslSocket, hostname, protocols)
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? {
        // The result is null when no adapter matches the socket, or when the matching adapter
        // reports no protocol.
        return adapters
            .firstOrNull { it.matchesSocket(sslSocket) }
            ?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextPermitted(hostname: String): Boolean {
        // Asking per hostname lets a host-specific cleartext rule in the app's security policy
        // override the default.
        val networkSecurityPolicy = NetworkSecurityPolicy.getInstance()
        return networkSecurityPolicy.isCleartextTrafficPermitted(hostname)
    }

    companion object {

        /**
         * Evaluated once, when the companion object is initialized. It uses the same Android API
         * 29+ condition that gates the Android 29 adapter.
         */
        val SUPPORTS_TLS_EXTENSIONS = isAndroid() && Build.VERSION.SDK_INT >= 29
    }
}
