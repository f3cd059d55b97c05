package app.speedtest2

/**
 * Receives the curve speed-test results of one boosted game from BoostSpeedTestManager: the
 * results so far while the round runs, the round's final results, and results taken away. Each
 * listener gets its own copies.
 */
interface BoostSpeedTestListener {
    fun onResultsUpdated(results: ArrayList<CurveSpeedTestResult>)

    fun onResultsReady(results: ArrayList<CurveSpeedTestResult>)

    fun onResultsRemoved(results: ArrayList<CurveSpeedTestResult>)
}
