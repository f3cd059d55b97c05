package app.net

/** Sockets that connect over IPv4 only (see FamilySocketFactory). */
class Ipv4SocketFactory : FamilySocketFactory("0.0.0.0", "IPv4", "Ipv4SocketFactory") {
    companion object {
        // Lazily initialize the singleton instance of Ipv4SocketFactory
        private val lazyInstance: Lazy<Ipv4SocketFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Ipv4SocketFactory()
        }

        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: Ipv4SocketFactory by lazyInstance
    }
}
