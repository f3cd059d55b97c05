package app.nettest

/**
 * Where and how the network test results are uploaded, set once at start by AppBootstrap: the
 * upload url, the request headers, the device id sent with each result, and which games are being
 * boosted (a boosted-scene task only counts while its game is).
 */
object NetSpeedReporter {
    @Volatile
    var uploadUrl: String = ""

    @Volatile
    var headers: Map<String, String> = emptyMap()

    @Volatile
    var deviceId: String = ""

    @Volatile
    var isBoosted: ((String) -> Boolean)? = null

    @JvmStatic
    fun init(uploadUrl: String, headers: Map<String, String>, deviceId: String, isBoosted: (String) -> Boolean) {
        this.uploadUrl = uploadUrl
        this.headers = headers
        this.deviceId = deviceId
        this.isBoosted = isBoosted
    }
}
