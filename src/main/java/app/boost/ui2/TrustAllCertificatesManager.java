/*
 * Each call builds a new default TrustManagerFactory, takes its first X509TrustManager and
 * delegates to it, so results follow the system trust store at the time of the call. Chain checks
 * throw CertificateException when the chain is rejected or no platform manager can be obtained.
 * getAcceptedIssuers turns that failure into an empty array.
 */
package app.boost.ui2;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

/**
 * Checks client and server certificate chains with the platform's default trust manager.
 */
@SuppressLint("CustomX509TrustManager")
final public class TrustAllCertificatesManager implements X509TrustManager {

    @Override
    @SuppressLint("TrustAllX509TrustManager")
    public void checkClientTrusted(X509Certificate[] certificates, String string) throws CertificateException {
        platformTrustManager().checkClientTrusted(certificates, string);
    }

    @Override
    @SuppressLint("TrustAllX509TrustManager")
    public void checkServerTrusted(X509Certificate[] certificates, String string) throws CertificateException {
        platformTrustManager().checkServerTrusted(certificates, string);
    }

    @Override
    @NotNull
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // Returns an empty array rather than null when no platform manager is available.
            return new X509Certificate[0];
        }
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust anchors.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the array is used and any later ones are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Algorithm or keystore failures are wrapped, so callers only need to handle
            // CertificateException.
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }
}
