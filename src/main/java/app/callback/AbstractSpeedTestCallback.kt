package app.callback

/**
 * What a speed-test executor reports to: each round's results, or the error that ended the test.
 * isReady tells the executor whether the multi-tunnel sockets may be used for this test.
 */
abstract class AbstractSpeedTestCallback<T> {
    abstract fun onError(error: Exception)

    abstract fun onResults(results: ArrayList<T>, allComplete: Boolean)

    abstract fun isReady(): Boolean
}
