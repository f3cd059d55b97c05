/*
 * Echo proxy setting; DIRECT has type "direct", no address and port 0.
 */
package app.echo

data class EchoProxy(
    val proxyType: String,
    val proxyAddr: String? = null,
    val port: Int = 0
) {
    companion object {
        @JvmField
        val DIRECT = EchoProxy("direct")
    }
}
