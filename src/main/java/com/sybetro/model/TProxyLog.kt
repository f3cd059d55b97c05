/*
 * Immutable record of one logged connection: the sproxy, tproxy and target addresses, protocol and
 * direction, front and rear RTTs for both the sproxy and the tproxy, gid, the direct-path RTT and
 * ip, and a caching flag. The explicit equals and hashCode cover all thirteen properties in
 * declaration order, so two logs match only when every field matches.
 */
package com.sybetro.model

data class TProxyLog(
    val sproxyAddr: String,
    val tproxyAddr: String,
    val targetAddr: String,
    val protocol: String,
    val direction: String,
    val sproxyFrontRTT: Int,
    val sproxyRearRTT: Int,
    val tproxyFrontRTT: Int,
    val tproxyRearRTT: Int,
    val gid: String,
    val directRTT: Int,
    val directIp: String,
    val enableCache: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TProxyLog) return false
        if (this.sproxyAddr != other.sproxyAddr) return false
        if (this.tproxyAddr != other.tproxyAddr) return false
        if (this.targetAddr != other.targetAddr) return false
        if (this.protocol != other.protocol) return false
        if (this.direction != other.direction) return false
        if (this.sproxyFrontRTT != other.sproxyFrontRTT) return false
        if (this.sproxyRearRTT != other.sproxyRearRTT) return false
        if (this.tproxyFrontRTT != other.tproxyFrontRTT) return false
        if (this.tproxyRearRTT != other.tproxyRearRTT) return false
        if (this.gid != other.gid) return false
        if (this.directRTT != other.directRTT) return false
        if (this.directIp != other.directIp) return false
        if (this.enableCache != other.enableCache) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds each field in with the multiplier 31. Int overflow simply wraps, which is harmless
        // for a hash.
        var result = sproxyAddr.hashCode()
        result = 31 * result + tproxyAddr.hashCode()
        result = 31 * result + targetAddr.hashCode()
        result = 31 * result + protocol.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + sproxyFrontRTT
        result = 31 * result + sproxyRearRTT
        result = 31 * result + tproxyFrontRTT
        result = 31 * result + tproxyRearRTT
        result = 31 * result + gid.hashCode()
        result = 31 * result + directRTT
        result = 31 * result + directIp.hashCode()
        // The Boolean contributes 1 for true and 0 for false, so two logs differing only in
        // enableCache hash differently.
        result = 31 * result + (if (enableCache) 1 else 0)
        return result
    }
}
