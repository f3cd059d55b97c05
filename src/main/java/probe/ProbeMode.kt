package probe

/**
 * How a trace route probes the hops: ICMP echo or UDP datagrams.
 */
enum class ProbeMode {
    ICMP,
    UDP
}
