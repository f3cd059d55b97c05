package mimezo

/**
 * The IP version of a speed-test destination.
 */
enum class AddressFamily {
    IPV4,
    IPV6
}
