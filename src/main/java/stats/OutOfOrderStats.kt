package stats

/**
 * Counts of one proxy address on one network, added up over the boost: packets received, packets
 * lost and packets that came out of order. They are logged when the VPN stops.
 */
data class OutOfOrderStats(val proxy: String, val network: String) {
    var recvCount = 0
    var lossCount = 0
    var outOfOrderCount = 0
}
