/*
 * Server entry mapped from JSON keys such as sni_ip and port_map, with value equality over all
 * five fields.
 */
package obteza

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObteZaServer(
    @Expose @SerializedName("sni_ip")
    private var ip: String,
    @Expose @SerializedName("sni_port")
    private var port: Int,
    @Expose @SerializedName("sni_crypt")
    private var encrypt: Int,
    @Expose @SerializedName("obfs_key")
    private var key: Int,
    portMap: LinkedHashMap<String, Int>,
) {
    /**
     * Typed as Map, though it is filled from the constructor's LinkedHashMap.
     */
    @Expose
    @SerializedName("port_map")
    private var portMap: Map<String, Int> = portMap

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObteZaServer) return false

        if (ip != other.ip) return false
        if (port != other.port) return false
        if (encrypt != other.encrypt) return false
        if (key != other.key) return false
        // Map equality compares entries, not insertion order, so maps holding the same pairs in
        // another order are equal.
        if (portMap != other.portMap) return false

        return true
    }

    /**
     * Combines the same five fields as equals with the factor 31, so equal servers hash alike.
     */
    override fun hashCode(): Int {
        var result = ip.hashCode()
        result = 31 * result + port
        result = 31 * result + encrypt
        result = 31 * result + key
        result = 31 * result + portMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "ObteZaServer(ip=$ip, port=$port, encrypt=$encrypt, key=$key, portMap=$portMap)"
    }
}
