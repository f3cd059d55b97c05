package com.google.android.gms.internal.measurement;

import dns.ProxyLogger;

/**
 * Holds the logger of the http-dns proxy and the network stack; null until HttpDnsInitializer sets
 * it, so callers write through {@code R1_2.e?.}.
 */
public final class R1_2 {
    public static ProxyLogger e;

    private R1_2() {
    }
}
