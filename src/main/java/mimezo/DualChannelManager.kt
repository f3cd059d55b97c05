package mimezo

/**
 * The SProxy a destination is boosted through, as the VPN's echo reports it (ip and port).
 */
class DualChannelManager(val host: String, val port: Int) : ProbeTarget() {
    override val type: ProbeType
        get() = ProbeType.SPROXY
}
