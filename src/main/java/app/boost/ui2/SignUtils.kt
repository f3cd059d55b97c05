package app.boost.ui2

/**
 * When the boost list was last requested from the server (elapsedRealtime, 0 before the first
 * request); the game list reuses its cached list until the server's cache time has passed.
 */
object SignUtils {
    @JvmStatic
    var lastRequestTime = 0L
}
