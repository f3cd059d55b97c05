package probe

/**
 * Receives a trace route's output line by line, then either onComplete or onFailure.
 */
interface TraceListener {
    fun onOutput(output: String)

    fun onComplete()

    fun onFailure(throwable: Throwable)
}
