package mimezo

/**
 * Which replies of a packet window to read: all of them, or those of one network.
 */
enum class RecordType {
    ALL,
    WIFI,
    WIFI2,
    MOBILE
}
