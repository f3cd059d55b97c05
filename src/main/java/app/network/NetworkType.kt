package app.network

/**
 * The network a socket or request goes out on. The first five are stored by name in the event
 * log (EventLogInsertAdapter maps them by ordinal), so their order stays; IPV4 and IPV6 pick the
 * address family of a request, NONE and VPN the network a descriptor is bound to.
 */
enum class NetworkType {
    DEFAULT,
    MOBILE,
    WIFI,
    WIFI2,
    NOT_VPN,
    NONE,
    VPN,
    IPV4,
    IPV6
}
