package app.net

/** Sockets that connect over IPv6 only (see FamilySocketFactory). */
class Ipv6SocketFactory : FamilySocketFactory("::", "IPv6", "Ipv6SocketFactory") {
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
