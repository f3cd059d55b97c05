package mimezo

/**
 * How a probed destination is reached: directly, or through the boost's SProxy or TProxy; label
 * is the name the uploaded results give it.
 */
enum class ProbeType(val label: String) {
    DIRECT("direct"),
    SPROXY("sproxy"),
    TPROXY("tproxy")
}
