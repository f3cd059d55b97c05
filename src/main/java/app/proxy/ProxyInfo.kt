/*
 * Holds a proxy host and port, and its hash and string also account for four fixed extra fields.
 */
package app.proxy

data class ProxyInfo(val host: String, val port: Int) {
    // The hash also covers the fixed values obfuscateKey=0, hasHeader=false, headerIp=null, headerPort=-1.
    override fun hashCode(): Int {
        var result = host.hashCode()
        result = 31 * result + port
        // The fixed fields add after each multiply by 31: 0 here and for headerIp, false's hash
        // next, and -1 last.
        result = 31 * result
        result = 31 * result + false.hashCode()
        result = 31 * result
        result = 31 * result - 1
        return result
    }

    override fun toString(): String {
        return "ProxyInfo(host=$host, port=$port, obfuscateKey=0, hasHeader=false, headerIp=null, headerPort=-1)"
    }
}
