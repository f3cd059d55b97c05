package dns;

/**
 * Holds the logger of the http-dns proxy and the network stack; null until HttpDnsInitializer sets
 * it, so callers write through {@code ProxyLog.logger?.}.
 */
public final class ProxyLog {
    public static ProxyLogger logger;

    private ProxyLog() {
    }
}
