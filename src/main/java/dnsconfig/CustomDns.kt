package dnsconfig

/**
 * Hosts that are reached without SNI, each under the address (or CNAME) it is sent to instead;
 * the filter may exempt a host at run time. HttpDnsInitializer builds it for the core API host.
 */
class CustomDns(
    val hosts: List<String>,
    val hostAddresses: Map<String, String>,
    val filter: (String) -> Boolean
)
