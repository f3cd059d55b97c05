package mimezo

/**
 * The TProxy a destination is boosted through, as the VPN's echo reports it; host and port are
 * kept as given.
 */
class ProxyTarget(val host: String, val port: Int) : ProbeTarget() {
    override val type: ProbeType
        get() = ProbeType.TPROXY

}
