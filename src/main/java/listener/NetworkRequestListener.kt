package listener

import trace.NetworkTrace

/**
 * A request that wants to know how its connection went. OkHttpStack asks shouldTrace before it
 * sends the request and calls onTraceFinished once it is done, on success and failure alike.
 */
interface NetworkRequestListener {
    fun shouldTrace(direct: Boolean): Boolean

    fun onTraceFinished(networkTrace: NetworkTrace)
}
