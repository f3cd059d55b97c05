package mimezo

/**
 * A server a speed test probes; its type says how the replies are read.
 */
abstract class ProbeTarget {
    abstract val type: ProbeType
}
