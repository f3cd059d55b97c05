package mimezo

/**
 * The kind of server a speed test probes.
 */
enum class ProbeType {
    SPROXY
}
