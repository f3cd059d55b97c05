package mimezo

/**
 * Always reports ProbeType.SPROXY; host and port are kept as given.
 */
class ProxyTarget(val host: String, val port: Int) : ProbeTarget() {
    override val type: ProbeType
        get() = ProbeType.SPROXY

}
