package trace

/**
 * What one traced request went through: the host's own address, and the code and message of the
 * answer it got through the http-dns proxy or through the address the app resolved itself.
 * OkHttpStack fills it in and hands it to the request's NetworkRequestListener when it finishes.
 */
data class NetworkTrace(
    val host: String,
    var hostIp: String = "",
    var proxyCode: Int = 0,
    var proxyMessage: String = "",
    var resolvedIp: String = "",
    var resolvedCode: Int = 0,
    var resolvedMessage: String = "",
    var success: Boolean = false,
)
