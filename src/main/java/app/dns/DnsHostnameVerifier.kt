/*
 * Accepts a TLS hostname only when it equals dnsServer and the platform's default verifier also
 * accepts it for the session.
 */
package app.dns

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * 用于http dns请求验证
 */
class DnsHostnameVerifier(private val dnsServer :String) :HostnameVerifier{
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        if (hostname == null || session == null || dnsServer != hostname) {
            return false
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
